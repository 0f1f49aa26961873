/*
 * Saves a delivery mode for a merchant id and code.
 */
package com.garlavio.p2p.check.distribution;

 interface DistruibutionPresenter {
    public void saveDeliveryMode(String id,String cartCode);
}
