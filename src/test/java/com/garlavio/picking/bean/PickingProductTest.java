/*
 * Covers two small parts of the picking model: when a product counts as modified and how its
 * picking status toggles, and that the refresh helper posts a message that EventBus subscribers
 * receive. Products are built from JSON with Gson, so any field left out of the JSON keeps its
 * default value.
 */
package com.garlavio.picking.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.garlavio.picking.event.EventUtil;
import com.garlavio.picking.event.NewPickingDataChangedMessage;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PickingProductTest {

    @Test
    public void modifiedWhenRealCountDiffersOrSpreadIsPositive() {
        Gson gson = new Gson();
        PickingProduct same = gson.fromJson("{\"totalNumber\":3,\"realNumber\":3,\"priceSpread\":0}", PickingProduct.class);
        // priceSpread is left out here, so the modified flag can only come from the real count of
        // 2 against a total of 3.
        PickingProduct shortPicked = gson.fromJson("{\"totalNumber\":3,\"realNumber\":2}", PickingProduct.class);
        PickingProduct cheaper = gson.fromJson("{\"totalNumber\":3,\"realNumber\":3,\"priceSpread\":1.5}", PickingProduct.class);
        PickingProduct negative = gson.fromJson("{\"totalNumber\":3,\"realNumber\":3,\"priceSpread\":-1}", PickingProduct.class);
        assertFalse(same.isModified());
        assertTrue(shortPicked.isModified());
        assertTrue(cheaper.isModified());
        // A spread of -1 does not count; among these cases only a spread above 0 marks a product
        // as modified.
        assertFalse(negative.isModified());

        same.pickingComplete();
        assertTrue(same.isPickingStatusCompleted());
        same.pickingCancel();
        assertFalse(same.isPickingStatusCompleted());
    }

    public static class Listener {
        final List<Object> seen = new ArrayList<>();

        @Subscribe
        public void on(NewPickingDataChangedMessage message) {
            seen.add(message);
        }
    }

    @Test
    public void newPickingDataChangedReachesSubscribers() {
        Listener listener = new Listener();
        EventBus.getDefault().register(listener);
        try {
            EventUtil.sendNewPickingDataChangedMessage();
            // A plain @Subscribe method runs on the posting thread, so the delivery can be checked
            // right after the send with no idling.
            assertEquals(1, listener.seen.size());
        } finally {
            // Unregistering in finally keeps this listener off the shared default bus for later
            // tests, even when the assertion fails.
            EventBus.getDefault().unregister(listener);
        }
    }
}
