/*
 * Home-page actions the view can ask its presenter to perform.
 */
package com.garlavio.p2p;

/**
 * 主页
 */
public interface HomePagePressenter {
    void getSummary();

    void getUserInfo();

    void getSignList();

    void doSign();

    void getMessageSummary();
}
