/*
 * Describes a dialog's content and behaviour apart from the dialog itself. Subclasses give the
 * title and may override the button texts and the radio options. Three optional listeners receive
 * left, right and bottom clicks along with the dialog. The template also holds the flag that picks
 * a single bottom button and the checked radio position that the dialog writes back. Setters
 * return this so calls can be chained.
 */
package com.garlavio.p2p.views.dialog;

import android.app.Dialog;
import android.content.Context;

import com.garlavio.p2p.R;

public abstract class DialogTemplate {

    protected Context mContext;
    private OnBtnLeftClickListener mOnBtnLeftClickListener;
    private OnBtnRightClickListener mOnBtnRightClickListener;
    private OnBtnBottomClickListener mOnBtnBottomClickListener;
    private boolean useBtnBottom;
    private int checkedPosition;

    /**
     * Keeps the application context, so the template holds no activity; here it is used only to
     * read string resources.
     */
    public DialogTemplate(Context context) {
        mContext = context.getApplicationContext();
    }

    public abstract String getTitleText();

    /**
     * Defaults are cancel on the left and confirm on the right and bottom.
     */
    public String getLeftButtonText() {
        return mContext.getString(R.string.cancel);
    }

    public String getRightButtonText() {
        return mContext.getString(R.string.confirm);
    }

    public String getBottomButtonText() {
        return mContext.getString(R.string.confirm);
    }

    public boolean useBtnBottom() {
        return useBtnBottom;
    }

    public void setUseBtnBottom(boolean useBtnBottom) {
        this.useBtnBottom = useBtnBottom;
    }

    /**
     * Null here means no radio options, and CommonDialog then hides its radio group.
     */
    public String[] getRbTexts(){return null;}

    /**
     * Each click method does nothing when no listener is set, so such a button leaves the dialog
     * open.
     */
    public void onBtnLeftClick(Dialog dialog) {
        if (mOnBtnLeftClickListener != null) {
            mOnBtnLeftClickListener.onClick(dialog);
        }
    }

    public void onBtnRightClick(Dialog dialog) {
        if (mOnBtnRightClickListener != null) {
            mOnBtnRightClickListener.onClick(dialog);
        }
    }

    public void onBtnBottomClick(Dialog dialog) {
        if (mOnBtnBottomClickListener != null) {
            mOnBtnBottomClickListener.onClick(dialog);
        }
    }

    public DialogTemplate setOnBtnLeftClickListener(OnBtnLeftClickListener onBtnLeftClickListener) {
        mOnBtnLeftClickListener = onBtnLeftClickListener;
        return this;
    }

    public DialogTemplate setOnBtnRightClickListener(OnBtnRightClickListener onBtnRightClickListener) {
        mOnBtnRightClickListener = onBtnRightClickListener;
        return this;
    }

    public DialogTemplate setOnBtnBottomClickListener(OnBtnBottomClickListener onBtnBottomClickListener) {
        mOnBtnBottomClickListener = onBtnBottomClickListener;
        return this;
    }

    /**
     * Stays 0 until a dialog with radio options sets it; it is an index into getRbTexts.
     */
    public int getCheckedPosition() {
        return checkedPosition;
    }

    public DialogTemplate setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        return this;
    }

    public interface OnBtnLeftClickListener {
        void onClick(Dialog dialog);
    }

    public interface OnBtnRightClickListener {
        void onClick(Dialog dialog);
    }

    public interface OnBtnBottomClickListener {
        void onClick(Dialog dialog);
    }

}
