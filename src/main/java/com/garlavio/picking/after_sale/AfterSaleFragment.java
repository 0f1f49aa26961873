/*
 * Builds the after-sale screen: a horizontal RecyclerView tab strip above a ViewPager, with one
 * list page for each entry of the tab title and type-code arrays. initView finds the views and
 * then calls initTabsAndViewPager, which fills mTitleTabList and mFragmentList together so that
 * index i of each refers to the same tab. Tapping a tab moves the pager, and changing page updates
 * the tab selection and scrolls the strip, with oldTabPosition giving the direction of travel.
 * Each list page reports its total back so the matching tab can show a count, and
 * refreshCurrentPage passes a reload on to every list page.
 */
package com.garlavio.picking.after_sale;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garlavio.p2p.base.BaseFragment;
import com.garlavio.p2p.views.TopTitleView;
import com.garlavio.picking.R;
import com.garlavio.picking.TitleTabAdapter;
import com.garlavio.picking.after_sale.list.AfterSaleListFragment;
import com.garlavio.picking.bean.TitleTab;
import com.garlavio.picking.common.CommonViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 退换货
 */

public class AfterSaleFragment extends BaseFragment {
    private TopTitleView mTitleUserCenter;
    private RecyclerView mRecyclerViewTab;
    private ViewPager mViewPager;
    /**
     * Runs in step with mFragmentList: entry i is the tab for page i, so the size-change callback
     * can index it directly by page position.
     */
    private List<TitleTab> mTitleTabList = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();
    private TitleTabAdapter mTitleTabAdapter;
    /**
     * Index of the page selected before the current one; scrollRecyclerView compares the new
     * position against it to tell the swipe direction.
     */
    private int oldTabPosition;

    @Override
    public int bindLayout() {
        return R.layout.fragment_after_sale;
    }

    @Override
    public void initView(View view) {
        mTitleUserCenter = (TopTitleView) view.findViewById(R.id.title_user_center);
        mTitleUserCenter.hideGoBackButton();
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        mRecyclerViewTab = (RecyclerView) view.findViewById(R.id.recyclerView_tab);

        mTitleUserCenter.setTitle(getString(R.string.after_sale_order_title));
        initTabsAndViewPager();
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * 初始化ViewPager和tab菜单栏
     */
    private void initTabsAndViewPager() {
        // Both lists are cleared and oldTabPosition reset so that a repeated call rebuilds the
        // tabs and pages instead of appending duplicates.
        mTitleTabList.clear();
        mFragmentList.clear();
        oldTabPosition = 0;
        String[] tab = getResources().getStringArray(R.array.after_sale_tab);
        // Both arrays are read by the same index, so the type-code array needs at least as many
        // entries as the title array or the loop throws ArrayIndexOutOfBoundsException.
        int[] tabTypeCode = getResources().getIntArray(R.array.after_sale_tab_type_code);
        for (int i = 0; i < tab.length; i++) {
            TitleTab titleTab = new TitleTab();
            titleTab.setTitle(tab[i]);
            int status = tabTypeCode[i];
            titleTab.setTypeCode(status);
            // Only the first tab starts selected, which matches the pager's initial page 0.
            if (i == 0) {
                titleTab.setSelected(true);
            }
            mTitleTabList.add(titleTab);

            // Each page receives its index and its type code, and the index comes back as position
            // in onChanged.
            AfterSaleListFragment fragment = AfterSaleListFragment.newInstance(i, status);
            fragment.setOnDataSizeChangedListener(new AfterSaleListFragment.OnDataSizeChangedListener() {
                @Override
                public void onChanged(int position, int total) {
                    // mTitleTabAdapter is assigned only after this loop, so this callback relies
                    // on pages reporting their totals after the adapter exists.
                    mTitleTabList.get(position).setCount(total);
                    mTitleTabAdapter.notifyItemChanged(position);
                }
            });
            mFragmentList.add(fragment);
        }

        //tab 适配
        mTitleTabAdapter = new TitleTabAdapter(getActivity(), mTitleTabList);
        mTitleTabAdapter.setOnItemSelectedListener(new TitleTabAdapter.OnItemSelectedListener() {
            @Override
            public void onSelected(int position) {
                mViewPager.setCurrentItem(position);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewTab.setLayoutManager(linearLayoutManager);
        mRecyclerViewTab.setAdapter(mTitleTabAdapter);

        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getChildFragmentManager(), mFragmentList);
        mViewPager.setAdapter(adapter);

        //同时初始化多个Fragment
        if (mFragmentList.size() > 1) {
            // Keeps every other page alive off screen, e.g. 4 tabs give a limit of 3, so all lists
            // load at once and their counts reach the tabs without each page being visited; with a
            // single page the default limit is left as is.
            mViewPager.setOffscreenPageLimit(mFragmentList.size() - 1);
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab highlight in step whether the page changed by a swipe or by a tab
                // tap.
                mTitleTabAdapter.setCurrentItem(position);
                scrollRecyclerView(position);
                // Must run after scrollRecyclerView, which still needs the previous page in
                // oldTabPosition to work out the direction.
                oldTabPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 滚动tab栏，使滑动方向上相邻的tab可见
     */
    private void scrollRecyclerView(int selectPosition) {
        // count is the last valid index. Moving right scrolls to one tab past the selection and
        // moving left to one tab before it, clamped to 0..count, so the neighbour in the direction
        // of travel is visible; e.g. with 5 tabs, going from 1 to 2 scrolls to 3, going from 4 to
        // 3 scrolls to 2, and going from 3 to 4 stays at 4.
        int count = mTitleTabList.size() - 1;
        if (selectPosition > oldTabPosition) {
            if (selectPosition < count) {
                selectPosition++;
            }
        } else if (selectPosition < oldTabPosition) {
            if (selectPosition > 0) {
                selectPosition--;
            }
        }
        mRecyclerViewTab.scrollToPosition(selectPosition);
    }

    /**
     * 刷新各列表页面数据
     */
    public void refreshCurrentPage() {
        // The instanceof check skips any page that is not an AfterSaleListFragment.
        for (int i = 0; i < mFragmentList.size(); i++) {
            if (mFragmentList.get(i) instanceof AfterSaleListFragment) {
                ((AfterSaleListFragment) mFragmentList.get(i)).refreshCurrentPage();
            }
        }
    }

    @Override
    public void initPresenter() {

    }
}
