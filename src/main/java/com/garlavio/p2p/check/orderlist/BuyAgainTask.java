/*
 * Re-adds the goods of a past order to the shopping cart through a chain of asynchronous requests
 * and dialogs. buyAgain asks the server which items of the order are still in stock. If any are
 * not, a dialog lists them and the user may go on with the rest. getMerchantProductByIds then
 * loads product details and shows a dialog about minimum purchase quantities, whose confirm button
 * calls doBuyAgainWork. That method posts each product with a quantity from getProductStartNumber
 * and opens the cart on success, while a left-button dismissal ends the chain.
 */
package com.garlavio.p2p.check.orderlist;

import android.app.Dialog;
import android.content.Context;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.BaseRequestBean;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.check.R;
import com.garlavio.p2p.entity.Product;
import com.garlavio.p2p.entity.ProductModel;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.p2p.utils.ToastUtils;
import com.garlavio.p2p.views.dialog.CommonDialog;
import com.garlavio.p2p.views.dialog.DataListDialog;
import com.garlavio.p2p.views.dialog.DialogTemplate;
import com.garlavio.p2p.views.dialog.template.order.OrderLimitStartNumberDialogTemplate;
import com.garlavio.p2p.views.dialog.template.order.ProductListTemplate1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 再次购买工具类
 */
public class BuyAgainTask {

    /**
     * The order code names the past order whose items are checked, and the user token read from
     * the app's stored values is sent as "ut".
     */
    public static void buyAgain(final Context context,String orderCode) {
        Map<String, String> requestData = new HashMap<>();
        requestData.put("ut", OdyApplication.getValueByKey(Constants.USER_LOGIN_UT, null));
        requestData.put("orderCode", orderCode);
        OkHttpManager.postAsyn("/api/my/order/getOrderStockState", new OkHttpManager.ResultCallback<OrderStockStateBean>() {

            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showStr(context.getString(R.string.purchase_failure));
            }

            @Override
            public void onResponse(OrderStockStateBean info) {
                // A null response or a null data block ends the flow without any message, and only
                // a code of "0" moves on.
                if (info == null) {
                    return;
                }
                if ("0".equals(info.code)) {
                    OrderStockStateBean.DataBean entityT = info.data;
                    if (entityT == null) {
                        return;
                    }
                    List<Product> unAvailableProducts = entityT.noAvailableProductList;
                    // With no out-of-stock items the user is not asked and details are fetched at
                    // once. Otherwise the available list is carried into the dialog so that its
                    // confirm button can continue with it.
                    if (unAvailableProducts == null || unAvailableProducts.isEmpty()) {
                        List<Product> availableProducts = entityT.availableProductList;
                        getMerchantProductByIds(context,availableProducts);
                    } else {
                        List<Product> availableProducts = entityT.availableProductList;
                        showUnavailableProductDialog(context,unAvailableProducts,availableProducts);
                    }
                }
            }

            @Override
            public void onFailed(String resultId, String message) {
                super.onFailed(resultId, message);
                // Server-reported failures show the server's own message instead of a fixed
                // string.
                ToastUtils.showShort(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }, requestData );
    }

    /**
     * 显示不可购买商品列表弹窗
     * @param context  上下文
     */
    private static void showUnavailableProductDialog(final Context context, List<Product> unAvailableProducts, final List<Product> availableProducts) {
        // The left button only closes the dialog and drops the purchase. The right button closes
        // it and continues with the items still available.
        ProductListTemplate1 dialogTemplate = new ProductListTemplate1(context);
        dialogTemplate.setOnBtnLeftClickListener(new DialogTemplate.OnBtnLeftClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
            }
        }).setOnBtnRightClickListener(new DialogTemplate.OnBtnRightClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                getMerchantProductByIds(context,availableProducts);
            }
        });
        DataListDialog.newInstance(context, unAvailableProducts,dialogTemplate).show();
    }

    /**
     * 根据商品ID对象列表获取商品信息
     */
    private static void getMerchantProductByIds(final Context context,
                                                final List<Product> availableProducts) {
        // This is also reached when the user confirms after every item turned out unavailable, so
        // the empty case ends here with a toast.
        if (availableProducts == null || availableProducts.isEmpty()) {
            ToastUtils.showStr(context.getString(R.string.no_available_purchase_product));
            return;
        }
        //商品ID列表（以字符串的形式表述）
        String productIds = "";
        // Builds a comma-separated id list: mpIds 101, 102 and 103 give "101,102,103". A comma
        // goes before each id after the first, so there is none at either end.
        for (int index = 0; index < availableProducts.size(); index++) {
            Product product = availableProducts.get(index);
            if (index > 0) {
                productIds += ",";
            }
            productIds += product.mpId;
        }
        Map<String, String> data = new HashMap<>();
        data.put("merchantProductIdList", productIds);
        // Unlike the other two requests, this one is sent as a JSON body and carries no user
        // token.
        OkHttpManager.postByJson("/back-product-web/api/product/getMerchantProductByIds.do", data, new OkHttpManager.ResultCallback<OrderProductBean>() {

            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showStr(context.getString(R.string.get_product_info_failure));
            }

            @Override
            public void onResponse(OrderProductBean entityT) {
                if (entityT == null) {
                    return;
                }
                if ("0".equals(entityT.code)) {
                    List<ProductModel> products = entityT.data;
                    // The server's product models, not the order's items, decide which products
                    // and quantities are added later. The order's list is passed along only for
                    // the emptiness check.
                    showOrderStartNumberDialog(context,availableProducts,products);
                }
            }

            @Override
            public void onFailed(String resultId, String message) {
                super.onFailed(resultId, message);
                ToastUtils.showShort(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 显示起购数量弹窗
     */
    private static void showOrderStartNumberDialog(final Context context, final List<Product> availableProducts,
                                                   final List<ProductModel> products) {
        OrderLimitStartNumberDialogTemplate orderLimitStartNumberDialogTemplate = new OrderLimitStartNumberDialogTemplate(context);
        // Held as the base type so that the chained listener setters come from DialogTemplate.
        DialogTemplate dialogTemplate = orderLimitStartNumberDialogTemplate;
        dialogTemplate.setOnBtnLeftClickListener(new DialogTemplate.OnBtnLeftClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
            }
        }).setOnBtnRightClickListener(new DialogTemplate.OnBtnRightClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                // Only the confirm button goes on to add the products to the cart.
                doBuyAgainWork(context,availableProducts,products);
            }
        });
        CommonDialog.newInstance(context, dialogTemplate).show();
    }

    /**
     * 执行再次购买操作
     */
    private static void doBuyAgainWork(final Context context, List<Product> availableProducts,
                                       List<ProductModel> products) {
        // Repeats the emptiness check on the order's items, even though the loop below reads only
        // the product models.
        if (availableProducts == null || availableProducts.isEmpty()) {
            ToastUtils.showStr(context.getString(R.string.no_available_purchase_product));
            return;
        }
        String skus = "";
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject;
        try {
            // Each model becomes {"mpId": id, "num": quantity}, and the whole array is sent as the
            // string value of "skus".
            for (ProductModel product : products) {
                int startNumber = getProductStartNumber(product);
                jsonObject = new JSONObject();
                jsonObject.put("mpId", product.id);
                jsonObject.put("num", startNumber);
                jsonArray.put(jsonObject);
            }
            skus = jsonArray.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, String> requestData = new HashMap<>();
        requestData.put("ut", OdyApplication.getValueByKey(Constants.USER_LOGIN_UT, null));
        requestData.put("skus", skus);
        OkHttpManager.postAsyn(Constants.ADD_SHOPPING, new OkHttpManager.ResultCallback<BaseRequestBean>() {

            @Override
            public void onError(Request request, Exception e) {
                ToastUtils.showStr(context.getString(R.string.add_to_shop_cart_failure));
            }

            @Override
            public void onResponse(BaseRequestBean entityT) {
                if (entityT == null) {
                    return;
                }
                // On a code of "0" a toast confirms the add and the user is sent to the cart page
                // under the key "shoppingCar". Any other code in a response does nothing here.
                if ("0".equals(entityT.code)) {
                    ToastUtils.showStr(context.getString(R.string.add_to_shop_cart_success));

                    //跳转到购物车
                    JumpUtils.ToActivity("shoppingCar");
                }
            }

            @Override
            public void onFailed(String resultId, String message) {
                super.onFailed(resultId, message);
                ToastUtils.showShort(message);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        }, requestData);
    }

    /**
     * Returns the smallest multiple of the order multiple that is at least the start quantity,
     * treating a start quantity or multiple of zero or less as 1.
     */
    private static int getProductStartNumber(ProductModel product) {
        int orderStartNum = product.orderStartNum;//起购数
        int orderMultiple = product.orderMultiple;//倍数
        if (orderStartNum <= 0) {
            orderStartNum = 1;
        }
        if (orderMultiple <= 0) {
            orderMultiple = 1;
        }
        // Starts from the floor quotient, raised to at least 1, and the loop below steps up one
        // multiple at a time. Start 5 and multiple 3 give 5/3 = 1, so 3, then 6 is returned. Start
        // 2 and multiple 5 give a quotient of 0, raised to 1, so 5 is returned.
        int multiple = orderStartNum / orderMultiple;
        multiple = multiple > 0 ? multiple : 1;
        int startNumber = orderMultiple * multiple;
        while (startNumber < orderStartNum) {
            startNumber += orderMultiple;
        }
        return startNumber;
    }
}
