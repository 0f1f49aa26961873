/*
 * Reports a print call's outcome through onSuccess or onFailure, with shared error codes and
 * messages.
 */
package com.garlavio.printer;

public interface PrintCallback {

    String ERROR_MESSAGE_UNKNOWN = "unknown";
    String ERROR_MESSAGE_SERVICE_UNCONNECTED = "服务未连接";
    int ERROR_CODE_UNKNOWN = -10;
    int ERROR_CODE_SERVICE_UNCONNECTED = -100;

    void onSuccess();

    void onFailure(int code, String msg);
}
