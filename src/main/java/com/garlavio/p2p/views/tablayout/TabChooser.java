/*
 * Builds a horizontal bar of equal-width tabs from a list of beans, each a vertical icon-over-text
 * layout. mCurrentItem holds the highlighted index. setCurrentItem marks only that tab selected,
 * and the selected state reaches the icon selector and the text colour list inside it. A tap goes
 * through onTabClick: tapping another tab moves the highlight and calls the select listener, while
 * tapping the current tab calls the re-click listener.
 */
package com.garlavio.p2p.views.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 底部导航条：每个条目是图标（状态选择器）加文字，当前条目处于 selected 状态。
 * 点击其它条目时切换并回调 {@link TabSelectListener}；再次点击当前条目回调
 * {@link OnSelectedTabClickListener}。
 */
public class TabChooser extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFFFF5000;
    private static final int COLOR_NORMAL = 0xFF666666;

    private TabSelectListener mTabSelectListener;
    private OnSelectedTabClickListener mOnSelectedTabClickListener;
    /**
     * -1 means no tab is current; it stays so after setTabList with an empty or null list.
     */
    private int mCurrentItem = -1;

    public TabChooser(Context context) {
        this(context, null);
    }

    public TabChooser(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Builds one tab per bean, in order, and shows the first one as current without any callback.
     */
    public void setTabList(List<TabChooserBean> list) {
        removeAllViews();
        mCurrentItem = -1;
        if (list == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // The first matching state wins, so selected comes first and the empty set matches
        // everything else.
        ColorStateList textColor = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{COLOR_SELECTED, COLOR_NORMAL});
        for (int i = 0; i < list.size(); i++) {
            TabChooserBean bean = list.get(i);
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            int pad = (int) (4 * density);
            tab.setPadding(0, pad, 0, pad);

            ImageView icon = new ImageView(getContext());
            // 0 means no icon resource, so the image is left empty.
            if (bean.imagesrc != 0) {
                icon.setImageResource(bean.imagesrc);
            }
            int size = (int) (24 * density);
            tab.addView(icon, new LayoutParams(size, size));

            TextView text = new TextView(getContext());
            text.setText(bean.tabcontent);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            text.setTextColor(textColor);
            text.setGravity(Gravity.CENTER);
            tab.addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            // A final copy of the index is needed for the click listener to capture.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClick(position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the bar.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // On an empty list this call is ignored by the range check, so mCurrentItem stays -1.
        setCurrentItem(0);
    }

    private void onTabClick(int position) {
        if (position == mCurrentItem) {
            if (mOnSelectedTabClickListener != null) {
                mOnSelectedTabClickListener.onClick(position);
            }
            return;
        }
        // The highlight moves before the listener runs, so the listener sees the new state.
        setCurrentItem(position);
        if (mTabSelectListener != null) {
            mTabSelectListener.select(position);
        }
    }

    /**
     * Moves the highlight only; the listeners are not called.
     */
    public void setCurrentItem(int position) {
        // Out-of-range positions, including any on an empty bar, are ignored.
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        mCurrentItem = position;
        for (int i = 0; i < getChildCount(); i++) {
            // setSelected on a tab layout also sets it on its icon and text, which drives their
            // state-based drawables and colours.
            getChildAt(i).setSelected(i == position);
        }
    }

    public void setTabSelectListener(TabSelectListener listener) {
        mTabSelectListener = listener;
    }

    public void setOnSelectedTabClickListener(OnSelectedTabClickListener listener) {
        mOnSelectedTabClickListener = listener;
    }

    /**
     * Called when the tab that is already current is tapped again.
     */
    public interface OnSelectedTabClickListener {
        void onClick(int position);
    }
}
