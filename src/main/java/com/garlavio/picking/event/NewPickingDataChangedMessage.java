/*
 * An event with no fields, posted by EventUtil. NewPickingFragment subscribes to it and refreshes
 * every list page when it arrives.
 */
package com.garlavio.picking.event;

public class NewPickingDataChangedMessage {//广播
}
