/*
 * Builds a title-less dialog from a DialogTemplate. The constructor inflates the layout named by
 * getLayoutResId, then initCommonView fills in the texts and wires every button and radio option
 * back to the template, and only then is the view set as content. The template supplies all text
 * and chooses between a single bottom button and a left/right pair. It also receives each click
 * together with this dialog. It records which radio option is checked, so callers read the choice
 * from the template, not from the dialog. Subclasses may swap the layout, provided the new one
 * still holds every id looked up here.
 */
package com.garlavio.p2p.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garlavio.p2p.R;

public class CommonDialog extends Dialog {

    protected TextView mTvTitle;
    protected RadioGroup mRG;
    protected TextView mTvLeft;
    protected TextView mTvRight;
    protected TextView mTvBottom;
    protected LinearLayout mLlBottom;
    protected Context mContext;
    protected DialogTemplate mDialogTemplate;

    public static CommonDialog newInstance(Context context, DialogTemplate dialogTemplate) {
        return new CommonDialog(context, dialogTemplate);
    }

    /**
     * Protected so subclasses can extend it; getLayoutResId and initCommonView are called from
     * here, so their overrides run before the subclass's own field initializers.
     */
    protected CommonDialog(Context context, DialogTemplate dialogTemplate) {
        super(context);
        // requestWindowFeature has to run before setContentView below, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = context;
        mDialogTemplate = dialogTemplate;
        View view = LayoutInflater.from(context).inflate(getLayoutResId(), null);
        initCommonView(view);
        setContentView(view);
    }

    protected void initCommonView(View view) {
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mRG = (RadioGroup) view.findViewById(R.id.view_rg);
        mTvLeft = (TextView) view.findViewById(R.id.tv_left);
        mTvRight = (TextView) view.findViewById(R.id.tv_right);
        mTvBottom = (TextView) view.findViewById(R.id.tv_bottom);
        mLlBottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
        // With a null template the views keep the layout's own content and no click listeners are
        // attached.
        if (mDialogTemplate != null) {
            mTvTitle.setText(mDialogTemplate.getTitleText());
            mTvLeft.setText(mDialogTemplate.getLeftButtonText());
            mTvRight.setText(mDialogTemplate.getRightButtonText());
            mTvBottom.setText(mDialogTemplate.getBottomButtonText());
            // Only one button area is shown at a time: either the bottom button alone, or the
            // left/right row.
            if (mDialogTemplate.useBtnBottom()) {
                mLlBottom.setVisibility(View.GONE);
                mTvBottom.setVisibility(View.VISIBLE);
            } else {
                mLlBottom.setVisibility(View.VISIBLE);
                mTvBottom.setVisibility(View.GONE);
            }
            mTvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialogTemplate.onBtnLeftClick(CommonDialog.this);
                }
            });
            mTvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialogTemplate.onBtnRightClick(CommonDialog.this);
                }
            });
            mTvBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialogTemplate.onBtnBottomClick(CommonDialog.this);
                }
            });
            String[] radioButtonTexts = mDialogTemplate.getRbTexts();
            if (radioButtonTexts != null && radioButtonTexts.length > 0) {
                mRG.setVisibility(View.VISIBLE);
                for (int i = 0; i < radioButtonTexts.length; i++) {
                    RadioButton rb = new RadioButton(mContext);
                    // Each radio button's id is its array index, so the id the group reports is
                    // the position in getRbTexts; texts {"A","B","C"} give ids 0, 1 and 2.
                    rb.setId(i);
                    rb.setText(radioButtonTexts[i]);
                    rb.setTextColor(mContext.getResources().getColor(R.color.main_title_color));
                    rb.setButtonDrawable(R.drawable.bg_checked);
                    mRG.addView(rb);
                    // The first option starts checked, and the template's position is set to 0 so
                    // it matches, because no change event fires for this initial check.
                    if (i == 0){
                        rb.setChecked(true);
                        mDialogTemplate.setCheckedPosition(0);
                    }else {
                        // After addView the button carries the params the RadioGroup (a
                        // LinearLayout) gave it, so the cast holds; every option after the first
                        // gets a 100-pixel left margin.
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rb.getLayoutParams();
                        layoutParams.setMargins(100,0,0,0);
                    }
                }
                // The listener is registered after the loop, so the initial check of option 0 does
                // not reach it; each later selection stores the checked id as the template's
                // position.
                mRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        mDialogTemplate.setCheckedPosition(checkedId);
                    }
                });
            } else {
                mRG.setVisibility(View.GONE);
            }
        }
    }

    protected int getLayoutResId() {
        return R.layout.dialog_common;
    }

    /**
     * Works only after construction, since the view is looked up in the constructor; it hides only
     * the left view.
     */
    public void hideLeftButton() {
        mTvLeft.setVisibility(View.GONE);
    }

    public void setLeftText(String text) {
        mTvLeft.setText(text);
    }

}
