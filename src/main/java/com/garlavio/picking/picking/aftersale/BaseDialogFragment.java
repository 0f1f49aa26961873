/*
 * Base dialog that removes the title area by setting STYLE_NO_TITLE with the default theme (0) in
 * onCreate, before the dialog is built, and gives subclasses a short-toast helper.
 */
package com.garlavio.picking.picking.aftersale;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

/**
 * @describe base dialog
 */

public class BaseDialogFragment extends DialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    protected void showToast(String msg){
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
