/*
 * Sets up app-wide configuration before any screen starts. onCreate copies build constants into
 * the inherited static fields and then lets the base class initialise. If the current environment
 * has no base URL, it fills that environment with build defaults, then writes it back. It then
 * registers the scheme-based activity route table, sets up the browser router and finally connects
 * the print service, in that order.
 */
package com.garlavio.picking;

import android.app.Activity;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.campusapp.router.Router;
import cn.campusapp.router.router.IActivityRouteTableInitializer;

import com.calvatro.UpLevelActivity;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.debug.Environment;
import com.garlavio.p2p.login.forgetPsd1.ForgetPsdActivity;
import com.garlavio.p2p.login.forgetPsd2.ForgetPsdSecondActivity;
import com.garlavio.p2p.login.register1.RegisterFirstActivity;
import com.garlavio.p2p.login.register2.RegisterSecondActivity;
import com.garlavio.picking.after_sale.detail.AfterSaleDetailActivity;
import com.garlavio.picking.after_sale.verify.AfterSaleVerifyActivity;
import com.garlavio.picking.data.Injection;
import com.garlavio.picking.order.JHOrderDetailActivity;
import com.garlavio.picking.personal.JHAboutUsActivity;
import com.garlavio.picking.personal.JHLoginActivity;
import com.garlavio.picking.personal.JHMyInfoActivity;
import com.garlavio.picking.personal.JHSettingActivity;
import com.garlavio.picking.personal.MyStoreActivity;
import com.garlavio.picking.picking.detail.PickingOrderDetailActivity;
import com.garlavio.picking.picking.operation.JHCancelOrderActivity;
import com.garlavio.picking.picking.operation.OrderCheckActivity;
import com.garlavio.picking.picking.operation.OrderPickingActivity;
import com.garlavio.picking.picking.operation.ReplaceProductActivity;
import com.garlavio.picking.picking.operation.ScanGoodsActivity;

import java.util.Map;

import welsalor.PhotosShareActivity;

public class App extends OdyApplication {

    @Override
    protected void attachBaseContext(Context base) {
        // Installs MultiDex on the incoming base context so classes outside the primary dex file
        // can load; it runs before the superclass call, so the base class's attachment already
        // sees them.
        MultiDex.install(base);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        // These static fields are assigned before super.onCreate(), so the base class's
        // initialisation already sees this build's company id, scheme, version name and H5
        // address.
        COMPANYID = BuildConfig.COMPANYID;
        SCHEME = BuildConfig.SCHEME;
        VERSION_NAME = BuildConfig.VERSION_NAME;
        H5URL = BuildConfig.H5URL;
        // Unlike its neighbours, this code is a fixed literal rather than a build constant, so
        // every flavour uses the same value.
        IDENTITYTYPECODE = "31";
        super.onCreate();
        Environment environment = getCurrentEnvironment();
        // TextUtils.isEmpty treats null and an empty string alike, so either case triggers the
        // build defaults; a non-empty base URL leaves the base URL, H5 URL and company id as they
        // were, even if they differ from the build values.
        if (TextUtils.isEmpty(environment.getBaseUrl())) {
            environment.setBaseUrl(BuildConfig.BASEURL);
            environment.setH5Url(BuildConfig.H5URL);
            environment.setCompanyId(BuildConfig.COMPANYID);
        }
        // Written back in both cases, whether or not the defaults were just filled in.
        setCurrentEnvironment(environment);
        // Routes are registered under this build's scheme; each key comes from getRouterUrl(name),
        // and Map.put replaces an earlier entry, so registering a name twice keeps only the last
        // activity class.
        Router.initActivityRouter(getApplicationContext(), BuildConfig.SCHEME, new IActivityRouteTableInitializer() {
            @Override
            public void initRouterTable(Map<String, Class<? extends Activity>> registry) {
                registry.put(getRouterUrl("login"), JHLoginActivity.class);
                registry.put(getRouterUrl("setting"), JHSettingActivity.class);
                registry.put(getRouterUrl("main"), MainActivity.class);
                registry.put(getRouterUrl("MY_INFO"), JHMyInfoActivity.class);
                registry.put(getRouterUrl("ABOUT_US"), JHAboutUsActivity.class);
                registry.put(getRouterUrl("uplevel"), UpLevelActivity.class);
                registry.put(getRouterUrl("CHANGE_ENVIRONMENT"), JHChangeEnvironmentActivity.class);
                registry.put(getRouterUrl("JH_ORDER_DETAIL"), JHOrderDetailActivity.class);
                registry.put(getRouterUrl("my_store"), MyStoreActivity.class);
                registry.put(getRouterUrl("AFTER_SALE_DETAIL"), AfterSaleDetailActivity.class);
                registry.put(getRouterUrl("AFTER_SALE_VERIFY"), AfterSaleVerifyActivity.class);
                registry.put(getRouterUrl("fragment_login"), ForgetPsdActivity.class);
                registry.put(getRouterUrl("dsregisterfirst"), RegisterFirstActivity.class);
                registry.put(getRouterUrl("dsregistersecond"), RegisterSecondActivity.class);
                registry.put(getRouterUrl("dsforgetpsdsecond"), ForgetPsdSecondActivity.class);
                registry.put(getRouterUrl("photosShshare"), PhotosShareActivity.class);
                registry.put(getRouterUrl("ORDER_PICKING"), OrderPickingActivity.class);
                registry.put(getRouterUrl("ORDER_CHECK"), OrderCheckActivity.class);
                registry.put(getRouterUrl("SCAN_GOODS_PICKING"), ScanGoodsActivity.class);
                registry.put(getRouterUrl("REPLACE_PRODUCT"), ReplaceProductActivity.class);
                registry.put(getRouterUrl("ORDER_CANCEL"), JHCancelOrderActivity.class);
                registry.put(getRouterUrl("ORDER_DETAIL"), PickingOrderDetailActivity.class);
            }
        });
        Router.initBrowserRouter(getApplicationContext());
        initPrinter();
    }

    private void initPrinter() {
        // The print-operation repository from Injection connects its printer service with the
        // application itself as the context, after both routers are ready.
        Injection.providePrintOperationRepository().connectPrinterService(this);
    }
}
