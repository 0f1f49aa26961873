package com.garlavio.p2p.views.dialog.template.order;

import android.content.Context;

import com.garlavio.p2p.R;
import com.garlavio.p2p.views.dialog.DialogTemplate;

/**
 * Asks to confirm that the products go into the cart at their start-purchase quantities.
 */
public class OrderLimitStartNumberDialogTemplate extends DialogTemplate {

    public OrderLimitStartNumberDialogTemplate(Context context) {
        super(context);
    }

    @Override
    public String getTitleText() {
        return mContext.getString(R.string.order_limit_start_number_title);
    }
}
