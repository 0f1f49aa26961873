// Stand-in for the Sunmi printer demo's PrinterCallback helper (outside code, not served by any
// registry): the answer holder that AidlPrintApi fills from ICallback.onReturnString.
package com.sunmi.printerhelper.utils;

public interface PrinterCallback {

    /** The last text the printer answered, or null before any answer. */
    String getResult();

    /** Called with the text the printer answers. */
    void onReturnString(String result);
}
