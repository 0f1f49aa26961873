/*
 * Carries an array of mpIds as a plain public field, with no logic of its own.
 */
package com.garlavio.p2p.data;

public class CurrentPriceData {

    public String[] mpIds;

}
