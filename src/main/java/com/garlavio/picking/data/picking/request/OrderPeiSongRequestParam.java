package com.garlavio.picking.data.picking.request;

/**
 * Starts delivery of the order (配送).
 */
public class OrderPeiSongRequestParam extends OrderDetailRequestParam {
}
