/*
 * Tests the home page presenter's daily sign-in against the test backend, with a recording view in
 * place of a real screen. The view keeps what the presenter delivers in arrival order and counts
 * loading calls so the test can wait until loading has ended. The test signs in, reads the sign
 * list, then signs again and checks that the second call reaches the backend but delivers and
 * grants nothing.
 */
package com.garlavio.p2p;

import static com.garlavio.picking.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.garlavio.p2p.entity.MerchantDetailBean;
import com.garlavio.p2p.message.MessageCenterBean;
import com.garlavio.picking.AppTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;
import stubserver.CustomerApi;

@RunWith(RobolectricTestRunner.class)
public class HomePageImrpTest {
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    /** A home page view that keeps what the presenter hands it. */
    static class View implements HomePageView {
        /**
         * Holds, in arrival order, amount strings from doSign and data from getSignList; the
         * indexes 0 and 1 in the test depend on this order.
         */
        final List<Object> got = new ArrayList<>();
        /**
         * Rises on showLoading and falls on hideLoading, so zero means every shown loading has
         * been hidden again.
         */
        int loading;
        public String getNetTAG() { return "home"; }
        public void showLoading() { loading++; }
        public void hideLoading() { loading--; }
        public void showErrorMessage(String msg) { }
        public void showNetWorkError() { }
        public void finishActivity() { }
        public void getSummary(SummaryBean.Data data) { }
        public void getUserinfo(MerchantDetailBean.DataBean userInfo) { }
        public void getSignList(SigninListBean.Data data) { got.add(data); }
        public void doSign(String amount) { got.add(amount); }
        public void initMsgCount(MessageCenterBean.Data data) { }
        public Context getContext() { return RuntimeEnvironment.getApplication(); }
    }

    @Test
    public void signInGrantsTheAmountOnceADay() throws Exception {
        server = AppTestSupport.startBackend();
        long userId = AppTestSupport.loginStaff(server).getUserId();
        View view = new View();
        HomePageImrp presenter = new HomePageImrp(view);
        presenter.doSign();
        idleUntil(() -> view.got.size() == 1 && view.loading == 0);
        assertEquals("0.50", view.got.get(0));

        presenter.getSignList();
        idleUntil(() -> view.got.size() == 2);
        SigninListBean.Data signs = (SigninListBean.Data) view.got.get(1);
        assertEquals(1, signs.getIsSigned());
        assertEquals(3, signs.getContinueSignNum());

        // a second sign-in the same day grants nothing
        presenter.doSign();
        // The second sign-in adds nothing to the view, so only the backend's request count shows
        // it has finished.
        idleUntil(() -> server.requests(CustomerApi.USER_DO_SIGN).size() == 2 && view.loading == 0);
        assertEquals(2, view.got.size());
        assertEquals(new BigDecimal("0.50"), server.module(CustomerApi.class).signAmountTotal(userId));
    }
}
