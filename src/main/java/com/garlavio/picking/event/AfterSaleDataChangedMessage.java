/*
 * An event type with no fields. Subscribers tell it apart only by its class.
 */
package com.garlavio.picking.event;

public class AfterSaleDataChangedMessage {//广播
}
