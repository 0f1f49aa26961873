package com.garlavio.p2p.base;

/**
 * What every screen (activity, fragment, popup) offers its presenter: loading, errors and closing.
 */
public interface BaseView {

    String getNetTAG();

    void showLoading();

    void hideLoading();

    void showErrorMessage(String msg);

    void showNetWorkError();

    void finishActivity();
}
