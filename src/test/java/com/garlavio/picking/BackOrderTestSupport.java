package com.garlavio.picking;

import android.app.Dialog;
import android.widget.TextView;

import com.garlavio.p2p.views.dialog.CommonDialog;

import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** Steps shared by the old picking flow's tests: the app's confirm dialogs. */
public final class BackOrderTestSupport {
    private BackOrderTestSupport() {
    }

    /** The last CommonDialog shown and still showing, or null. */
    public static CommonDialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof CommonDialog && shown.get(i).isShowing()) {
                return (CommonDialog) shown.get(i);
            }
        }
        return null;
    }

    /** The title of the showing CommonDialog, or "" when none shows. */
    public static String dialogTitle() {
        CommonDialog d = dialog();
        return d == null ? "" : ((TextView) d.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Clicks a button (R.id.tv_left, tv_right, tv_bottom) of the showing CommonDialog. */
    public static void clickDialog(int button) {
        dialog().findViewById(button).performClick();
    }
}
