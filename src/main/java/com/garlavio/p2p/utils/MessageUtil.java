package com.garlavio.p2p.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.R;

/**
 * The "more" menu of a screen's title bar.
 */
public class MessageUtil {

    /**
     * Shows the menu under the anchor; "首页" opens the main screen on its first tab.
     */
    public static void setMegScan(Context context, View anchor) {
        PopupMenu menu = new PopupMenu(context, anchor);
        menu.getMenu().add(R.string.menu_home);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                Bundle bundle = new Bundle();
                bundle.putInt(Constants.GO_MAIN, 0);
                JumpUtils.ToActivity("main", bundle);
                return true;
            }
        });
        menu.show();
    }
}
