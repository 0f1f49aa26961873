/*
 * Hosts the picking order lists under a tab bar. Resource arrays supply the tab titles and type
 * codes, and one TitleTab plus one list fragment is built per index; index 0 is a
 * NewWaitingPickingListFragment, kept so scan results can reach it. Tapping a tab moves the
 * ViewPager, while swiping a page updates the tab selection and scrolls the tab bar, using
 * oldTabPosition to tell the direction of movement. Each page reports its total through a listener
 * that updates that tab's count. The fragment is registered on EventBus in initView and
 * unregistered in onDestroy, and every NewPickingDataChangedMessage refreshes all pages.
 */
package com.garlavio.picking.new_picking;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.garlavio.p2p.base.BaseFragment;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.entity.User;
import com.garlavio.p2p.views.TopTitleView;
import com.garlavio.picking.R;
import com.garlavio.picking.TitleTabAdapter;
import com.garlavio.picking.TitleTabAdapter1;
import com.garlavio.picking.bean.TitleTab;
import com.garlavio.picking.common.CommonViewPagerAdapter;
import com.garlavio.picking.event.NewPickingDataChangedMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NewPickingFragment extends BaseFragment {
    private TopTitleView mTitleUserCenter;//标题
    private RecyclerView mRecyclerViewTab;//导航
    private ViewPager mViewPager;//内容

    private List<TitleTab> mTitleTabList = new ArrayList<>();
    private TitleTabAdapter mTitleTabAdapter;

    private List<Fragment> mFragmentList = new ArrayList<>();
    private NewWaitingPickingListFragment mNewWaitingPickingListFragment;

    /**
     * Index of the previously selected page. It is reset to 0 when the tabs are built and updated
     * only after scrollRecyclerView has compared the old index with the new one.
     */
    private int oldTabPosition;

    @Override
    public int bindLayout() {
        // The layout must provide the title_user_center, viewPager and recyclerView_tab views
        // looked up in initView.
        return R.layout.fragment_cancel_after_verification;
    }

    @Override
    public void initView(View view) {
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);

        mTitleUserCenter = (TopTitleView) view.findViewById(R.id.title_user_center);
        mTitleUserCenter.hideGoBackButton();

        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);

        mRecyclerViewTab = (RecyclerView) view.findViewById(R.id.recyclerView_tab);

        User user = OdyApplication.getUser_2();
        // With no store name the title is "拣货". With a name but no code it is just the name. With
        // both, it reads "(code)name".
        if (TextUtils.isEmpty(user.getStoreName())) {
            mTitleUserCenter.setTitle("拣货");
        } else if (TextUtils.isEmpty(user.getStoreCode())) {
            mTitleUserCenter.setTitle(user.getStoreName());
        } else {
            SpannableString spannableString = new SpannableString("(" + user.getStoreCode() + ")" + user.getStoreName());
            // Colors only the code, not the brackets. For code "A12" and text "(A12)X", the span
            // runs from 1 to 4 and covers "A12".
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), 1, user.getStoreCode().length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTitleUserCenter.setTitle(spannableString);
        }

        initTabsAndViewPager();
    }

    private void initTabsAndViewPager() {
        // Clearing first means rebuilding the tabs does not duplicate tabs or pages.
        mTitleTabList.clear();
        mFragmentList.clear();

        oldTabPosition = 0;

        String[] titleArray = getResources().getStringArray(R.array.picking_tab);
        // Indexed by the same i as titleArray, so this array must be at least as long as the title
        // array.
        int[] typeCodeArray = getResources().getIntArray(R.array.picking_tab_type_code);

        for (int i = 0; i < titleArray.length; i++) {
            String title = titleArray[i];
            TitleTab titleTab = new TitleTab();
            titleTab.setTitle(title);
            int typeCode = typeCodeArray[i];
            titleTab.setTypeCode(typeCode);
            // Matches the ViewPager, which starts on page 0.
            if (i == 0) {
                titleTab.setSelected(true);
            }
            mTitleTabList.add(titleTab);

            NewPickingListFragment newPickingListFragment;
            if (i == 0) {
                // Kept in a field so onScanBarcodeCallback can reach the waiting-list page
                // directly.
                mNewWaitingPickingListFragment = NewWaitingPickingListFragment.newInstance(i, typeCode);
                newPickingListFragment = mNewWaitingPickingListFragment;
            } else {
                newPickingListFragment = NewPickingListFragment.newInstance(i, typeCode);
            }

            newPickingListFragment.setOnDataSizeChangedListener(new NewPickingListFragment.OnDataSizeChangedListener() {
                @Override
                public void onChanged(int position, int total) {
                    // Position is the index handed to newInstance, so it addresses this page's own
                    // tab. mTitleTabAdapter is only assigned after the loop, so this relies on
                    // onChanged running later, once pages load their data.
                    mTitleTabList.get(position).setCount(total);
                    mTitleTabAdapter.notifyItemChanged(position);
                }
            });
            mFragmentList.add(newPickingListFragment);
        }

        mTitleTabAdapter = new TitleTabAdapter1(getActivity(), mTitleTabList);
        mTitleTabAdapter.setOnItemSelectedListener(new TitleTabAdapter.OnItemSelectedListener() {
            @Override
            public void onSelected(int position) {
                mViewPager.setCurrentItem(position);
            }
        });

        // One grid column per tab, so all tabs sit side by side in a single row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), titleArray.length);
        mRecyclerViewTab.setLayoutManager(gridLayoutManager);
        mRecyclerViewTab.setAdapter(mTitleTabAdapter);

        CommonViewPagerAdapter viewPagerAdapter = new CommonViewPagerAdapter(getChildFragmentManager(), mFragmentList);
        mViewPager.setAdapter(viewPagerAdapter);
        if (mFragmentList.size() > 1) {
            // Keeps every page loaded, so count listeners and refreshCurrentPage reach live
            // fragments. For example, 4 pages gives a limit of 3. A single page needs no limit.
            mViewPager.setOffscreenPageLimit(mFragmentList.size() - 1);
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mTitleTabAdapter.setCurrentItem(position);
                scrollRecyclerView(position);
                // Updated only after scrollRecyclerView, because that method compares the new
                // position with the old one.
                oldTabPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    // Scrolls the tab bar so that the neighbouring tab in the direction of movement stays visible
    private void scrollRecyclerView(int position) {
        int total = mTitleTabList.size();
        int lastPosition = total - 1;

        // Worked example with 5 tabs: moving from 1 to 2 scrolls to 3; moving to 4, the last tab,
        // stays at 4; moving from 2 back to 1 scrolls to 0; an unchanged position scrolls to
        // itself.
        if (position > oldTabPosition) {
            if (position < lastPosition) {
                position++;
            }
        } else if (position < oldTabPosition) {
            if (position > 0) {
                position--;
            }
        }

        mRecyclerViewTab.scrollToPosition(position);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With EventBus's default thread mode, this runs on whichever thread called post, regardless
     * of the method name.
     */
    @Subscribe
    public void onEventMainThread(NewPickingDataChangedMessage message) {
        refreshCurrentPage();
    }

    /**
     * Refreshes every page, not only the one currently visible.
     */
    public void refreshCurrentPage() {
        for (int i = 0; i < mFragmentList.size(); i++) {
            Fragment fragment = mFragmentList.get(i);
            if (fragment instanceof NewPickingListFragment) {
                NewPickingListFragment newPickingListFragment = (NewPickingListFragment) fragment;
                newPickingListFragment.refreshCurrentPage();
            }
        }
    }

    public void onScanBarcodeCallback(String orderNo) {
        // The field stays null until the tabs are built in initView, so a scan that arrives
        // earlier is ignored.
        if (mNewWaitingPickingListFragment != null) {
            mNewWaitingPickingListFragment.onScanBarcodeCallback(orderNo);
        }
    }

}
