/*
 * An event type with no fields. Its class alone identifies what changed.
 */
package com.garlavio.picking.event;

public class DataChangedMessage {//广播
}
