package com.garlavio.p2p;

/**
 * An entry of the home page's icon grid: a drawable resource and its title.
 */
public class HomePageRecycleBean {

    private final int icon;
    private final CharSequence title;

    public HomePageRecycleBean(int icon, CharSequence title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public CharSequence getTitle() {
        return title;
    }
}
