/*
 * A dialog base that carries a caller-supplied data object of any type and builds its content in
 * init. init inflates a layout, drops the title bar, centers the window and sets the window width
 * from the screen width; subclasses call it with their layout and may override the empty onClick.
 */
package com.garlavio.p2p.views.ProgressDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class BaseDialog<T> extends Dialog implements View.OnClickListener{

    public View mView;
    public T mData;
    Context mContext;
    private  String screenheight;
    private  String screenwidth;
    public BaseDialog(Context context, T data) {
        super(context);
        this.mContext = context;
        this.mData = data;
    }

    public void init(int layoutId) {
        mView = LayoutInflater.from(getContext()).inflate(layoutId, null);
        // requestWindowFeature has to run before setContentView below, because Android rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        Display d = window.getWindowManager().getDefaultDisplay();
        screenheight = d.getHeight() + "";
        screenwidth = d.getWidth() + "";
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // A 1080-pixel display gives 1080.0 / 480 * 480 = 1080, so the dialog spans the full
        // display width.
        lp.width = (int)((double)d.getWidth() / 480 * 480); //设置宽度
        window.setAttributes(lp);
        setContentView(mView);
    }

    @Override
    public void onClick(View v) {

    }
}
