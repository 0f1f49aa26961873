/*
 * Adds no members to AfterSaleOrderDetail; it only gives that class a second type name.
 */
package com.garlavio.picking.bean;

public class AfterSaleData extends AfterSaleOrderDetail {

}
