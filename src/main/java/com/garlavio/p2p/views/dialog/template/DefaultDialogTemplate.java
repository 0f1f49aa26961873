/*
 * Template for a cancel/confirm pair: the left button only dismisses the dialog, and the right one
 * dismisses it and then notifies an optional confirm listener. The bottom button stays unused
 * unless setUseBtnBottom(true) is called.
 */
package com.garlavio.p2p.views.dialog.template;

import android.app.Dialog;
import android.content.Context;

import com.garlavio.p2p.views.dialog.DialogTemplate;

public abstract class DefaultDialogTemplate extends DialogTemplate {

    public interface OnBtnConfirmClickListener {
        void onClick(Dialog dialog);
    }

    private OnBtnConfirmClickListener mOnBtnConfirmClickListener;

    public DefaultDialogTemplate(Context context) {
        super(context);
        setOnBtnLeftClickListener(new OnBtnLeftClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
            }
        });
        // A later setOnBtnRightClickListener replaces this handler, and the confirm listener is
        // then no longer called.
        setOnBtnRightClickListener(new OnBtnRightClickListener() {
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
