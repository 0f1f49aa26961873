/*
 * Serves fragments to a ViewPager and keeps a row of tab TextViews and an underline image in step
 * with it. Tab clicks set the current page, page scroll events slide the underline between tab
 * centres, and page selection recolours the tabs.
 */
package com.garlavio.p2p.views.UnderlineView;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 带下划线的页签适配器：第 i 个 TextView 对应第 i 个 Fragment。点击页签切换页面，
 * 翻页时下划线图片随之滑到当前页签下方，当前页签文字为选中色。
 */
public class RollUnderlineViewPager extends FragmentPagerAdapter {

    private static final int COLOR_SELECTED = 0xFFFF5000;
    private static final int COLOR_NORMAL = 0xFF333333;

    /**
     * The lists are stored as given rather than copied, so later changes by the caller are seen
     * here.
     */
    private final ArrayList<Fragment> mFragments;
    private final ArrayList<TextView> mTabs;
    private final ImageView mUnderline;

    public RollUnderlineViewPager(FragmentManager fm, Context context, final ViewPager viewPager,
                                  ArrayList<Fragment> fragments, ImageView underline, ArrayList<TextView> tabs) {
        super(fm);
        mFragments = fragments;
        mTabs = tabs;
        mUnderline = underline;
        for (int i = 0; i < tabs.size(); i++) {
            // A final copy of i for the click listener to capture.
            final int position = i;
            tabs.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // offset runs from 0 at the page position toward 1 at the next page, so the
                // underline follows the finger.
                moveUnderline(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                // Snaps the underline exactly under the tab when a page settles, after any partial
                // scroll.
                moveUnderline(position, 0);
            }
        });
        selectTab(viewPager.getCurrentItem());
        // The tabs have no size until they are laid out.
        underline.post(new Runnable() {
            @Override
            public void run() {
                moveUnderline(viewPager.getCurrentItem(), 0);
            }
        });
    }

    private void selectTab(int position) {
        for (int i = 0; i < mTabs.size(); i++) {
            TextView tab = mTabs.get(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    /** Puts the underline's centre under the tab's centre, between two tabs while swiping. */
    private void moveUnderline(int position, float offset) {
        // Skips pages that have no tab, for example when there are more fragments than tabs.
        if (mUnderline == null || position < 0 || position >= mTabs.size()) {
            return;
        }
        float from = centreOf(mTabs.get(position));
        // The last tab has no next tab, so the underline stays put there.
        float to = position + 1 < mTabs.size() ? centreOf(mTabs.get(position + 1)) : from;
        // Example: from 100, to 300 and offset 0.25 give a centre of 150.
        float centre = from + (to - from) * offset;
        // Translation is measured from the underline's own left. With centre 150, width 40 and
        // left 10 it is 120, which draws the underline from 130 to 170.
        mUnderline.setTranslationX(centre - mUnderline.getWidth() / 2f - mUnderline.getLeft());
    }

    /** Centre of a tab in the underline's parent coordinates (tabs may sit in other containers). */
    private float centreOf(TextView tab) {
        int[] tabLoc = new int[2];
        int[] parentLoc = new int[2];
        tab.getLocationInWindow(tabLoc);
        View parent = (View) mUnderline.getParent();
        if (parent != null) {
            // Without a parent, the window position is used as it is.
            parent.getLocationInWindow(parentLoc);
        }
        // A tab at window x 220, a parent at 20 and a width of 80 give 220 - 20 + 40 = 240.
        return tabLoc[0] - parentLoc[0] + tab.getWidth() / 2f;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
