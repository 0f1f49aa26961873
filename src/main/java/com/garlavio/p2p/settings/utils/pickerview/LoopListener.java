package com.garlavio.p2p.settings.utils.pickerview;

/**
 * Called when the wheel comes to rest on another item.
 */
public interface LoopListener {

    void onItemSelect(int item);
}
