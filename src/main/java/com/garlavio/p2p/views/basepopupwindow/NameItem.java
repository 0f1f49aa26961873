package com.garlavio.p2p.views.basepopupwindow;

/**
 * An entry that a choose-one list shows by name.
 */
public interface NameItem {

    CharSequence getItemName();
}
