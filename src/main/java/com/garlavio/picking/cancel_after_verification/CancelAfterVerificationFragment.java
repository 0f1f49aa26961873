/*
 * Builds a tabbed screen: a one-row RecyclerView tab strip sits above a ViewPager of child
 * fragments, both driven from two parallel resource arrays of tab names and type codes. Page 0 is
 * an operation fragment that receives forwarded barcode scans. Every later page is a list fragment
 * that reports its data size back so its tab can show a count. Tapping a tab moves the pager,
 * while selecting a page updates the tab adapter and scrolls the strip. An EventBus data-changed
 * message makes every list page refresh.
 */
package com.garlavio.picking.cancel_after_verification;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garlavio.p2p.base.BaseFragment;
import com.garlavio.p2p.views.TopTitleView;
import com.garlavio.picking.R;
import com.garlavio.picking.TitleTabAdapter;
import com.garlavio.picking.TitleTabAdapter1;
import com.garlavio.picking.bean.TitleTab;
import com.garlavio.picking.cancel_after_verification.list.CancelAfterVerificationListFragment;
import com.garlavio.picking.cancel_after_verification.list.CancelAfterVerificationOperationFragment;
import com.garlavio.picking.common.CommonViewPagerAdapter;
import com.garlavio.picking.event.CancelAfterVerificationDataChangedMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CancelAfterVerificationFragment extends BaseFragment {

    private TopTitleView mTitleUserCenter;
    private RecyclerView mRecyclerViewTab;
    private ViewPager mViewPager;

    private List<TitleTab> mTitleTabList = new ArrayList<>();
    private List<Fragment> mFragmentList = new ArrayList<>();
    private TitleTabAdapter mTitleTabAdapter;
    /**
     * This holds the index of the last selected page. scrollRecyclerView compares against it to
     * tell the direction of travel, so it must be updated only after that call.
     */
    private int oldTabPosition;//tab 对应的位置

    /**
     * This stays null until initTabsAndViewPager runs, which is why onScanBarcodeCallback checks
     * it first.
     */
    CancelAfterVerificationOperationFragment mCancelAfterVerificationOperationFragment;

    @Override
    public int bindLayout() {
        return R.layout.fragment_cancel_after_verification;
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void initView(View view) {
        // Registration is undone only in onDestroy, so initView must not run twice in one fragment
        // lifetime. EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);
        mTitleUserCenter = (TopTitleView) view.findViewById(R.id.title_user_center);
        mTitleUserCenter.hideGoBackButton();
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);
        mRecyclerViewTab = (RecyclerView) view.findViewById(R.id.recyclerView_tab);
        mTitleUserCenter.setTitle(getString(R.string.title_cancel_after_verification));
        initTabsAndViewPager();
    }

    @Override
    public void initPresenter() {
    }

    private void initTabsAndViewPager() {
        // Both lists are cleared so that a rebuild starts empty, and tab index i keeps matching
        // fragment index i.
        mTitleTabList.clear();
        mFragmentList.clear();

        oldTabPosition = 0;
        String[] tabNames = getResources().getStringArray(R.array.cancel_after_verification_tab);
        // The type code array is indexed by the name array's positions. It needs at least as many
        // entries as tabNames, or the loop throws ArrayIndexOutOfBoundsException.
        int[] tabTypeCodes = getResources().getIntArray(R.array.cancel_after_verification_tab_type_code);
        for (int i = 0; i < tabNames.length; i++) {
            TitleTab tab = new TitleTab();
            tab.setTitle(tabNames[i]);
            int typeCode = tabTypeCodes[i];
            tab.setTypeCode(typeCode);
            // The first tab starts selected to match the ViewPager, which shows item 0 initially.
            if (i == 0) {
                tab.setSelected(true);
            }
            mTitleTabList.add(tab);

            if (i == 0) {
                mCancelAfterVerificationOperationFragment = new CancelAfterVerificationOperationFragment();
                mFragmentList.add(mCancelAfterVerificationOperationFragment);
            } else {
                // Passing i as the page lets the size callback use it directly as the index into
                // mTitleTabList.
                CancelAfterVerificationListFragment fragment = CancelAfterVerificationListFragment.newInstance(i, typeCode);
                fragment.setOnDataSizeChangedListener(new CancelAfterVerificationListFragment.OnDataSizeChangedListener() {
                    @Override
                    public void onChanged(int page, int dataSize) {
                        // This callback reads mTitleTabAdapter, which is only assigned after the
                        // loop. It therefore relies on list fragments reporting sizes only after
                        // initTabsAndViewPager has returned.
                        mTitleTabList.get(page).setCount(dataSize);
                        mTitleTabAdapter.notifyItemChanged(page);
                    }
                });
                mFragmentList.add(fragment);
            }
        }
        mTitleTabAdapter = new TitleTabAdapter1(getActivity(), mTitleTabList);
        mTitleTabAdapter.setOnItemSelectedListener(new TitleTabAdapter.OnItemSelectedListener() {
            @Override
            public void onSelected(int pos) {
                mViewPager.setCurrentItem(pos);
            }
        });


        // The span count equals the number of tabs, so every tab fits in a single row of the grid.
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(getActivity(), tabNames.length);
        mRecyclerViewTab.setLayoutManager(gridLayoutManager1);
        mRecyclerViewTab.setAdapter(mTitleTabAdapter);

        CommonViewPagerAdapter adapter = new CommonViewPagerAdapter(getChildFragmentManager(), mFragmentList);
        mViewPager.setAdapter(adapter);
        // A limit of size - 1 keeps every page alive, so list pages keep loading and updating
        // their tab counts while off screen. With only one fragment the call is skipped, because 0
        // is below the ViewPager minimum of 1.
        if (mFragmentList.size() > 1) {
            mViewPager.setOffscreenPageLimit(mFragmentList.size() - 1);
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The order matters: the adapter shows the new selection, the strip scrolls using
                // the still-old oldTabPosition, and only then is the new position stored.
                mTitleTabAdapter.setCurrentItem(position);
                //滑动ViewPager的时候移动recyclerView对应的位置
                scrollRecyclerView(position);
                oldTabPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * viewpager 滚动的时候对应移动recyclerView位置
     */
    private void scrollRecyclerView(int position) {
        // The strip scrolls one tab past the target in the direction of travel so the neighbouring
        // tab is visible, clamped at both ends. With 5 tabs, moving from 1 to 2 scrolls to 3, and
        // reaching 4 stays at 4. Moving from 3 to 2 scrolls to 1, and reaching 0 stays at 0. An
        // unchanged position is used as it is.
        position = position > oldTabPosition ? position != (mTitleTabList.size() - 1) ?
                ++position : mTitleTabList.size() - 1 : position < oldTabPosition ?
                position != 0 ? --position : 0 : position;
        mRecyclerViewTab.scrollToPosition(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(CancelAfterVerificationDataChangedMessage cancelAfterVerificationDataChangedMessage) {
        // A plain @Subscribe uses EventBus's default delivery, so this runs on whichever thread
        // posted the message, despite the method's name.
        refreshCurrentPage();
    }

    public void refreshCurrentPage() {
        // Every list page is refreshed, not just the visible one. The operation fragment on page 0
        // is skipped because it is not a list fragment.
        for (int i = 0; i < mFragmentList.size(); i++) {
            Fragment fragment = mFragmentList.get(i);
            if (fragment instanceof CancelAfterVerificationListFragment) {
                ((CancelAfterVerificationListFragment) fragment).refreshCurrentPage();
            }
        }
    }

    public void onScanBarcodeCallback(String barcode) {
        // Scans that arrive before the tabs are built are ignored, not queued.
        if (mCancelAfterVerificationOperationFragment != null) {
            mCancelAfterVerificationOperationFragment.onScanBarcodeCallback(barcode);
        }
    }
}
