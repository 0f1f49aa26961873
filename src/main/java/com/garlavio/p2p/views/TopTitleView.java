/*
 * Inflates a title bar layout into itself and wires the back button to the hosting activity's back
 * handling and the right text to the host's click listener. It exposes setters and getters so
 * screens can change the title, the buttons and their state.
 */
package com.garlavio.p2p.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlavio.p2p.R;

/**
 * The title bar: a back button that closes the screen, the title, and a right text button (clicks
 * go to the screen when it is a View.OnClickListener) or a right image button.
 */
public class TopTitleView extends RelativeLayout {

    private TextView mGoBack;
    private TextView mTitle;
    private TextView mRightText;
    private ImageView mRightImage;

    public TopTitleView(Context context) {
        this(context, null);
    }

    public TopTitleView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.colorPrimary);
        // With attachToRoot true, the layout's views become children of this RelativeLayout, which
        // the findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.view_top_title, this, true);
        mGoBack = (TextView) findViewById(R.id.base_top_back);
        mTitle = (TextView) findViewById(R.id.base_top_title);
        mRightText = (TextView) findViewById(R.id.base_top_right_textview);
        mRightImage = (ImageView) findViewById(R.id.base_top_right_image);
        mGoBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an Activity context gets back handling; a wrapped context leaves the button
                // without effect.
                if (context instanceof Activity) {
                    ((Activity) context).onBackPressed();
                }
            }
        });
        // Otherwise, right-text clicks need a listener set through getRightText.
        if (context instanceof OnClickListener) {
            mRightText.setOnClickListener((OnClickListener) context);
        }
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    public View getGoBackButton() {
        return mGoBack;
    }

    public void hideGoBackButton() {
        // GONE also frees the button's space in the bar.
        mGoBack.setVisibility(View.GONE);
    }

    public TextView getRightText() {
        return mRightText;
    }

    public void setRightButtonText(String text) {
        mRightText.setText(text);
    }

    public void setRightButtonClick(boolean clickable) {
        mRightText.setClickable(clickable);
        // Disabling as well lets state-dependent colours of the text show the off state.
        mRightText.setEnabled(clickable);
    }

    public View getRightImageButton() {
        return mRightImage;
    }

    public void setRightImageResource(int resId) {
        mRightImage.setImageResource(resId);
        // The image button is made visible here, as soon as it gets a picture.
        mRightImage.setVisibility(View.VISIBLE);
    }
}
