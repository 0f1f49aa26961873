package com.garlavio.picking.data.picking.request;

/**
 * Confirms the customer received the order (签收).
 */
public class OrderQianShouRequestParam extends OrderDetailRequestParam {
}
