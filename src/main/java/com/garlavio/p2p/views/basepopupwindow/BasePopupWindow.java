/*
 * A popup base for an Activity that dims the host window to 0.7 opacity whenever it is shown and
 * restores full opacity on dismiss, and that can force bottom placement through isBottom.
 * Subclasses call init with a layout to get a full-width, focusable content view on a transparent
 * background, and may then call dismissWindow to close on taps above a given view. It also answers
 * the BaseView callbacks by showing a lazily created progress dialog, showing toasts and
 * dismissing itself.
 */
package com.garlavio.p2p.views.basepopupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.garlavio.p2p.R;
import com.garlavio.p2p.base.BaseView;
import com.garlavio.p2p.utils.ToastUtils;
import com.garlavio.p2p.views.ProgressDialog.ProgressDialog;

public class BasePopupWindow<T> extends PopupWindow implements BaseView {

    public Context mContext;
    public View mMenuView;
    public T mData;
    public boolean isBottom = false;
    protected ProgressDialog progressDialog;
    /**
     * Holds the host Activity window's attribute object; the show and dismiss overrides change
     * only its alpha and write it back, so the context passed in must be an Activity.
     */
    WindowManager.LayoutParams params;

    //使用默认样式popupwindow
    public BasePopupWindow(Context context, T data) {
        super(context);
        this.mContext = context;
        mData = data;
        if (params == null) {
            params = ((Activity) mContext).getWindow().getAttributes();
        }
    }

    //自定义popupwindow
    public BasePopupWindow(Context context) {
        super(context);
        this.mContext = context;
        if (params == null) {
            params = ((Activity) mContext).getWindow().getAttributes();
        }
    }

    public void setBottom(boolean isBottom) {
        this.isBottom = isBottom;
    }

    @Override
    public String getNetTAG() {
        return null;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Full opacity undoes the 0.7 dimming applied by either show method.
        params.alpha = 1.0f;
        ((Activity)mContext).getWindow().setAttributes(params);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // With isBottom set, the popup is placed at the bottom of the anchor's window instead of
        // just below the anchor.
        if (isBottom){
            super.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }else {
            super.showAsDropDown(anchor);
        }
        //设置屏幕为半透明
        params.alpha = 0.7f;
        ((Activity)mContext).getWindow().setAttributes(params);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // With isBottom set, the gravity argument is ignored and BOTTOM is used, while the x and y
        // offsets still apply.
        if (isBottom){
            super.showAtLocation(parent, Gravity.BOTTOM, x, y);
        }else {
            super.showAtLocation(parent, gravity, x, y);
        }

        //设置屏幕为半透明
        params.alpha = 0.7f;
        ((Activity)mContext).getWindow().setAttributes(params);
    }

    /**
     * 初始化PopupWindow
     * @param context
     */
    public void init(Context context, int layoutId){
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(layoutId, null);

        setContentView(mMenuView);
        //设置宽的
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置点击获取焦点
        setFocusable(true);
        //设置弹出动画
        setAnimationStyle(R.style.AnimBottom);
        //设置背景颜色
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
    /**
     * 点击view上方区域时关闭窗口
     * @param view
     */
    public void dismissWindow(final View view) {
        //View中的手机触摸事件都要注意，return true 表示消费，这个事件不会继续向下分发
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            // The listener is registered on mMenuView, so init must have run before dismissWindow
            // is called.
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int height = view.getTop();
                int y = (int) event.getY();

                if (event.getAction()==MotionEvent.ACTION_UP) {
                    // The view's top is compared with the release position; for example, a top of
                    // 300 and a release at y 120 dismisses, while a release at y 350 does not.
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the content view, including touches below
                // the given view.
                return true;
            }
        });
    }

    @Override
    public void showLoading() {
        // The dialog is created once and reused by later calls until hideLoading clears it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext, "努力加载中...");
            progressDialog.show();
        } else {
            progressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the reference makes the next showLoading build a new dialog.
            progressDialog = null;
        }
    }

    @Override
    public void showErrorMessage(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showNetWorkError() {
        ToastUtils.showShort(mContext.getString(R.string.network_failure));
    }

    @Override
    public void finishActivity() {
        // Here finishing means only dismissing this popup, which also restores the host window's
        // opacity.
        dismiss();
    }

}
