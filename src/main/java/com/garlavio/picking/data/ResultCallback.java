/*
 * Picking-layer alias of OkHttpManager.ResultCallback that adds no members of its own.
 */
package com.garlavio.picking.data;

import com.garlavio.p2p.okhttputils.OkHttpManager;

public abstract class ResultCallback<T> extends OkHttpManager.ResultCallback<T> {
}
