/*
 * Template for a dialog with only a bottom button. The constructor turns the bottom layout on and
 * makes that button dismiss the dialog, then call an optional confirm listener.
 */
package com.garlavio.p2p.views.dialog.template;

import android.app.Dialog;
import android.content.Context;

import com.garlavio.p2p.views.dialog.DialogTemplate;

public abstract class DefaultBottomDialogTemplate extends DialogTemplate {

    public interface OnBtnConfirmClickListener {
        void onClick(Dialog dialog);
    }

    private OnBtnConfirmClickListener mOnBtnConfirmClickListener;

    public DefaultBottomDialogTemplate(Context context) {
        super(context);
        setUseBtnBottom(true);
        // The dismiss comes first, so the confirm listener runs on a dialog already closing; a
        // later setOnBtnBottomClickListener replaces this handler and drops both steps.
        setOnBtnBottomClickListener(new OnBtnBottomClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
                if (mOnBtnConfirmClickListener != null) {
                    mOnBtnConfirmClickListener.onClick(dialog);
                }
            }
        });
    }

    public void setOnBtnConfirmClickListener(OnBtnConfirmClickListener onBtnConfirmClickListener) {
        mOnBtnConfirmClickListener = onBtnConfirmClickListener;
    }

}
