package com.garlavio.p2p.views.tablayout;

/**
 * One tab of {@link TabChooser}: its text, its icon (a state selector, shown selected for the
 * current tab) and whether the tab needs a logged-in user.
 */
public class TabChooserBean {

    /** The tab opens without a login check. */
    public static final int UN_CHECKLOGIN = 0;

    public String tabcontent;
    public int imagesrc;
    public int checkLogin = UN_CHECKLOGIN;
}
