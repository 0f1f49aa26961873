/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.garlavio.picking.data.picking.result;

public class AllPickingOrderResult {
}
