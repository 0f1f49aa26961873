package com.garlavio.picking.data.picking.request;

/**
 * Accepts the order for picking (接单).
 */
public class OrderReceivingRequestParam extends OrderDetailRequestParam {
}
