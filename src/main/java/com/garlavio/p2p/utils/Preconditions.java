/*
 * Returns the argument when it is non-null; otherwise throws a NullPointerException with no
 * message.
 */
package com.garlavio.p2p.utils;

public class Preconditions {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
