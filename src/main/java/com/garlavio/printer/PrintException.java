/*
 * Checked exception carrying only a detail message, declared by every print operation.
 */
package com.garlavio.printer;

public class PrintException extends Exception {

    public PrintException(String detailMessage) {
        super(detailMessage);
    }
}
