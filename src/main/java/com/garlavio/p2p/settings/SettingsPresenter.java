/*
 * Call the settings screen makes to log the account out.
 */
package com.garlavio.p2p.settings;

public interface SettingsPresenter {
    void exitAccount();
}
