/*
 * Shows a full-width popup whose content container reports taps to a registered listener as a home
 * request. The listener must be set with setClickSelectListener before a tap arrives, otherwise
 * the tap is ignored.
 */
package com.garlavio.p2p.settings;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.garlavio.p2p.myhomepager.R;

public class SelectMoreMenu extends PopupWindow implements View.OnClickListener {
    private View mContentView;
    private Context mContext;
    private ColorDrawable mColorDrawable;
    private LinearLayout lay_home;
    private clickSelectMenuListener mListener;

    public SelectMoreMenu(Context context) {
        super(context);
        mContext = context;
        mContentView = LayoutInflater.from(mContext).inflate(R.layout.setting_popup_select_more_menu,
                null);
        lay_home = (LinearLayout) mContentView.findViewById(R.id.popup_contianer);
        lay_home.setOnClickListener(this);
        setContentView(mContentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // The fully transparent background works together with the focusable and outside-touchable
        // settings, so a tap outside the popup dismisses it.
        mColorDrawable = new ColorDrawable(0x00000000);
        setBackgroundDrawable(mColorDrawable);
    }

    public void setClickSelectListener(clickSelectMenuListener listener) {
        mListener = listener;
    }


    @Override
    public void onClick(View view) {
        // Only taps on the container are forwarded, and the popup is not dismissed here.
        if ((view.equals(lay_home)) && (mListener != null)) {
            mListener.clickHome();
        }
    }

    public interface clickSelectMenuListener {
        void clickHome();
    }
}
