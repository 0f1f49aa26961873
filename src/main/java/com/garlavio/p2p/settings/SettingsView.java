/*
 * Callbacks the settings presenter uses to close its popup and finish the screen.
 */
package com.garlavio.p2p.settings;

import com.garlavio.p2p.base.BaseView;

public interface SettingsView extends BaseView {
   void closePopwindow();

   void finishActivity();
}
