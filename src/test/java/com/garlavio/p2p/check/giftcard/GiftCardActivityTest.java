/*
 * Tests the gift card screen against the test backend: its two fragment tabs each load their own
 * card list, the own-cards tab orders its cards and opens nothing on tap, and after the activity
 * is recreated the second tab loads its single card again.
 */
package com.garlavio.p2p.check.giftcard;

import static com.garlavio.picking.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garlavio.p2p.check.R;
import com.garlavio.picking.AppTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class GiftCardActivityTest {
    private BackendServer server;

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void tabsShowOwnAndGivenCards() throws Exception {
        server = AppTestSupport.startBackend();
        AppTestSupport.loginStaff(server);
        ActivityController<GiftCardActivity> controller = Robolectric.buildActivity(GiftCardActivity.class).setup();
        GiftCardActivity activity = controller.get();
        List<Fragment> tabs = activity.getSupportFragmentManager().getFragments();
        assertEquals(2, tabs.size());
        RecyclerView own = tabs.get(0).getView().findViewById(R.id.recycler_list);
        RecyclerView given = tabs.get(1).getView().findViewById(R.id.recycler_list);
        // Both lists load asynchronously, so the test waits for four own cards and one given card
        // together.
        idleUntil(() -> own.getAdapter().getItemCount() == 4 && given.getAdapter().getItemCount() == 1);
        // active first, then used, expired, not activated
        own.measure(0, 0);
        // Measuring and laying out in a 1080 by 1920 frame makes the list create its row views;
        // until then getChildAt(0) has nothing to return.
        own.layout(0, 0, 1080, 1920);
        assertEquals("生日礼品卡", ((TextView) own.getChildAt(0).findViewById(R.id.tv_card_name)).getText().toString());
        // the consumer screen is not in the app: tapping a card opens nothing
        own.getChildAt(0).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // recreated by the system (rotation), each tab keeps its own list
        controller.recreate();
        List<Fragment> restored = controller.get().getSupportFragmentManager().getFragments();
        RecyclerView givenAgain = restored.get(1).getView().findViewById(R.id.recycler_list);
        // Waiting for any item and then asserting exactly one catches a restored tab that loads
        // its list twice or shows the other tab's cards.
        idleUntil(() -> givenAgain.getAdapter().getItemCount() > 0);
        assertEquals(1, givenAgain.getAdapter().getItemCount());
    }
}
