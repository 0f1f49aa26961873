/*
 * An event with no fields that EventUtil posts on the default EventBus. Only its type carries
 * meaning.
 */
package com.garlavio.picking.event;

public class CancelAfterVerificationDataChangedMessage {//广播
}
