/*
 * Shows a data screen with three header tabs over a ViewPager holding the today, this-week and
 * this-month order data pages. initView finds the header views, wires their clicks and builds the
 * pager. A header click moves the pager with setCurrentItem, and the pager's onPageSelected
 * callback calls setCurrentTab, which recolours the titles and shows one divider.
 * mCurrentTabPosition is shared by that highlight logic and by state saving; a saved position is
 * read back into mTargetTabPosition, which is applied only when initViewPager runs.
 */
package com.garlavio.picking;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseFragment;
import com.garlavio.p2p.views.TopTitleView;
import com.garlavio.p2p.views.tablayout.CirTextView;
import com.garlavio.picking.picking.data.PickingOrderDataFragment;

import java.util.ArrayList;
import java.util.List;

public class DataFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle key under which onSaveInstanceState stores the highlighted tab and onActivityCreated
     * reads it back.
     */
    private static final String KEY_TAB_POSITION = "KEY_TAB_POSITION";

    private TopTitleView mTitleUserCenter;

    private TextView mTvTitle1;
    private CirTextView mTvNumber1;
    private RelativeLayout mRl1;
    private View mViewDivider1;

    private TextView mTvTitle2;
    private CirTextView mTvNumber2;
    private RelativeLayout mRl2;
    private View mViewDivider2;

    private TextView mTvTitle3;
    private CirTextView mTvNumber3;
    private RelativeLayout mRl3;
    private View mViewDivider3;

    private ViewPager mViewPager;

    /**
     * Pages in pager order; list index equals tab position, so the TAB_POSITION values index both
     * this list and the pager items.
     */
    private List<PickingOrderDataFragment> mOrderDataFragmentList;

    private PickingOrderDataFragment mTodayDataFragment;
    private PickingOrderDataFragment mThisWeekDataFragment;
    private PickingOrderDataFragment mThisMonthFragment;

    private TabViewPagerAdapter mViewPagerAdapter;

    private static final int TAB_POSITION_TODAY = 0;
    private static final int TAB_POSITION_THIS_WEEK = 1;
    private static final int TAB_POSITION_THIS_MONTH = 2;

    /**
     * Starts at -1, which matches no tab, so the first setCurrentTab call always passes the
     * equality guard; e.g. -1 against target 0 runs switchTo1Page.
     */
    private int mCurrentTabPosition = -1;
    /**
     * Tab highlighted when the pager is built; defaults to today and is replaced by a saved
     * position in onActivityCreated.
     */
    private int mTargetTabPosition = TAB_POSITION_TODAY;

    @Override
    public int bindLayout() {
        return R.layout.fragment_data;
    }

    @Override
    public void initView(View view) {
        mTitleUserCenter = (TopTitleView) view.findViewById(R.id.title_user_center);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);

        mTitleUserCenter.hideGoBackButton();
        mTitleUserCenter.setTitle(R.string.data);

        mTvTitle1 = (TextView) view.findViewById(R.id.tv_title_1);
        mViewDivider1 = view.findViewById(R.id.view_divider_1);
        mTvNumber1 = (CirTextView) view.findViewById(R.id.tv_number_1);
        mRl1 = (RelativeLayout) view.findViewById(R.id.rl_1);
        mRl1.setOnClickListener(this);

        mTvTitle2 = (TextView) view.findViewById(R.id.tv_title_2);
        mViewDivider2 = view.findViewById(R.id.view_divider_2);
        mTvNumber2 = (CirTextView) view.findViewById(R.id.tv_number_2);
        mRl2 = (RelativeLayout) view.findViewById(R.id.rl_2);
        mRl2.setOnClickListener(this);

        mTvTitle3 = (TextView) view.findViewById(R.id.tv_title_3);
        mViewDivider3 = view.findViewById(R.id.view_divider_3);
        mTvNumber3 = (CirTextView) view.findViewById(R.id.tv_number_3);
        mRl3 = (RelativeLayout) view.findViewById(R.id.rl_3);
        mRl3.setOnClickListener(this);

        initViewPager();
    }

    /**
     * Creates fresh page fragments on every call; the adapter's getItem hands out entries of this
     * list, and an offscreen limit of size minus one (2 for three pages) keeps every page
     * attached.
     */
    private void initViewPager() {
        mOrderDataFragmentList = new ArrayList<>();

        mTodayDataFragment = PickingOrderDataFragment.newTodayInstance();
        mThisWeekDataFragment = PickingOrderDataFragment.newThisWeekInstance();
        mThisMonthFragment = PickingOrderDataFragment.newThisMonthInstance();

        mOrderDataFragmentList.add(mTodayDataFragment);
        mOrderDataFragmentList.add(mThisWeekDataFragment);
        mOrderDataFragmentList.add(mThisMonthFragment);

        mViewPagerAdapter = new TabViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);

        // keep all pages alive
        mViewPager.setOffscreenPageLimit(mOrderDataFragmentList.size() - 1);

        // Only onPageSelected is used; it fires for swipes and for setCurrentItem calls from
        // onClick, keeping the header highlight in step with the visible page.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Only the header highlight is set here; the pager's current item changes solely through
        // setCurrentItem in onClick or by swiping.
        setCurrentTab(mTargetTabPosition);
    }

    /**
     * Updates header styling only: the guard makes repeated calls for one position no-ops, and a
     * position outside 0 to 2 is still recorded but matches no case, leaving the headers
     * unchanged.
     */
    private void setCurrentTab(int position) {
        if (mCurrentTabPosition == position) {
            return;
        }

        mCurrentTabPosition = position;

        switch (position) {
            case TAB_POSITION_TODAY:
                switchTo1Page();
                break;
            case TAB_POSITION_THIS_WEEK:
                switchTo2Page();
                break;
            case TAB_POSITION_THIS_MONTH:
                switchTo3Page();
                break;
        }

    }

    /**
     * Highlights the first title in the theme colour, greys the other two and shows only the first
     * divider; the two methods below do the same for tabs two and three.
     */
    private void switchTo1Page() {
        mTvTitle1.setTextColor(getResources().getColor(R.color.theme_color));
        mTvTitle2.setTextColor(getResources().getColor(R.color.main_title_color));
        mTvTitle3.setTextColor(getResources().getColor(R.color.main_title_color));

        mViewDivider1.setVisibility(View.VISIBLE);
        mViewDivider2.setVisibility(View.INVISIBLE);
        mViewDivider3.setVisibility(View.INVISIBLE);
    }

    private void switchTo2Page() {
        mTvTitle1.setTextColor(getResources().getColor(R.color.main_title_color));
        mTvTitle2.setTextColor(getResources().getColor(R.color.theme_color));
        mTvTitle3.setTextColor(getResources().getColor(R.color.main_title_color));

        mViewDivider1.setVisibility(View.INVISIBLE);
        mViewDivider2.setVisibility(View.VISIBLE);
        mViewDivider3.setVisibility(View.INVISIBLE);
    }

    private void switchTo3Page() {
        mTvTitle1.setTextColor(getResources().getColor(R.color.main_title_color));
        mTvTitle2.setTextColor(getResources().getColor(R.color.main_title_color));
        mTvTitle3.setTextColor(getResources().getColor(R.color.theme_color));

        mViewDivider1.setVisibility(View.INVISIBLE);
        mViewDivider2.setVisibility(View.INVISIBLE);
        mViewDivider3.setVisibility(View.VISIBLE);
    }

    /**
     * Saves the highlighted position rather than mTargetTabPosition, so tab changes made after
     * creation survive.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            outState.putInt(KEY_TAB_POSITION, mCurrentTabPosition);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // A missing key falls back to the today tab; the value only affects the highlight if
            // initViewPager runs after this, as that is the sole reader of mTargetTabPosition.
            mTargetTabPosition = savedInstanceState.getInt(KEY_TAB_POSITION, TAB_POSITION_TODAY);
        }
    }

    /**
     * Each header only moves the pager; the resulting onPageSelected callback does the
     * highlighting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_1:
                mViewPager.setCurrentItem(TAB_POSITION_TODAY);
                break;
            case R.id.rl_2:
                mViewPager.setCurrentItem(TAB_POSITION_THIS_WEEK);
                break;
            case R.id.rl_3:
                mViewPager.setCurrentItem(TAB_POSITION_THIS_MONTH);
                break;
        }
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Page count and contents come straight from mOrderDataFragmentList, which is filled before
     * the adapter is attached.
     */
    private class TabViewPagerAdapter extends FragmentPagerAdapter {
        public TabViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance, so each position maps to one fixed fragment from
            // initViewPager.
            return mOrderDataFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mOrderDataFragmentList.size();
        }
    }
}
