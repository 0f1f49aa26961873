/*
 * Static helpers that each post a new event object with no fields on the default EventBus.
 * NewPickingFragment responds to the new-picking event by refreshing all of its list pages.
 */
package com.garlavio.picking.event;

import org.greenrobot.eventbus.EventBus;

public class EventUtil {

    public static void sendNewPickingDataChangedMessage() {
        NewPickingDataChangedMessage newPickingDataChangedMessage = new NewPickingDataChangedMessage();
        EventBus.getDefault().post(newPickingDataChangedMessage);
    }

    public static void sendCancelAfterVerificationDataChangedMessage() {
        CancelAfterVerificationDataChangedMessage message = new CancelAfterVerificationDataChangedMessage();
        EventBus.getDefault().post(message);
    }
}
