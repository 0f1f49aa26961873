/*
 * A titleless loading dialog that shows a message in a centered window; setMessage can change the
 * text after construction, and the back key cancels it while outside taps do not.
 */
package com.garlavio.p2p.views.ProgressDialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.garlavio.p2p.R;

public class ProgressDialog extends Dialog {

    private TextView tvMsg;


    public ProgressDialog(Context context, String textContent) {
        this(context, R.style.CustomProgressDialog, textContent);
    }


    public ProgressDialog(Context context, int theme, String textContent) {
        super(context, theme);
        setContentView(R.layout.view_progress_dialog);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        // tvMsg is looked up only after setContentView, since findViewById searches the layout
        // that was just set.
        tvMsg = (TextView) findViewById(R.id.tv_msg);
        setMessage(textContent);
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }


    /**
     * [设置加载 文案]
     * @param textContent
     */
    public void setMessage(String textContent) {
        if (tvMsg != null){
            tvMsg.setText(textContent);
        }
    }
}
