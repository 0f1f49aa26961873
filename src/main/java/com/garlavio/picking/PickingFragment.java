/*
 * Hosts the picking screen: five header tab cells above a ViewPager of five
 * PickingOrderListFragment pages, one per order state. initView binds the header, requests the
 * store name for the title, and builds the pager. Header taps and page navigation only move the
 * pager, and the pager's page-selected callback restyles the header, so the pager decides which
 * tab looks active. Each page reports its total to a listener that drives that tab's badge, and
 * some pages reload a page when an order's status changes. The styled tab index is saved with
 * instance state and highlighted again when the pager is rebuilt.
 */
package com.garlavio.picking;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.base.BaseFragment;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.okhttputils.OkHttpManager;
import com.garlavio.p2p.views.TopTitleView;
import com.garlavio.p2p.views.tablayout.CirTextView;
import com.garlavio.picking.data.ResultCallback;
import com.garlavio.picking.data.picking.result.GetStoreNameResult;
import com.garlavio.picking.picking.list.PickingOrderListFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * Also the click listener for the five header cells; onClick picks the action by view id.
 */
public class PickingFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Bundle key under which onSaveInstanceState stores mCurrentTabPosition and onActivityCreated
     * reads it back into mTargetTabPosition.
     */
    private static final String KEY_TAB_POSITION = "KEY_TAB_POSITION";

    /**
     * Pager indices of the tabs. They must follow the order in which initViewPager adds pages to
     * mOrderListFragmentList, where complete sits at 2 and suspended at 3, even though initView
     * binds the suspended cell before the complete one.
     */
    private static final int TAB_POSITION_WAITING_ORDER_RECEIVING = 0;
    private static final int TAB_POSITION_WAITING_ORDER_PICKING = 1;
    private static final int TAB_POSITION_COMPLETE_ORDER_PICKING = 2;
    private static final int TAB_POSITION_SUSPENDED = 3;
    private static final int TAB_POSITION_CANCEL_ORDER_PICKING = 4;

    /**
     * Title bar. Its back button is hidden, and its text is replaced by the store name once the
     * store request succeeds.
     */
    private TopTitleView mTitleUserCenter;

    private ViewPager mViewPager;
    /**
     * For each tab, a title coloured theme_color when active and main_title_color otherwise, and
     * an underline view that is VISIBLE only under the active tab.
     */
    private TextView mTvTitleWaitingOrderReceiving;
    private View mViewDividerWaitingOrderReceiving;
    private TextView mTvTitleWaitingOrderPicking;
    private View mViewDividerWaitingOrderPicking;
    private TextView mTvTitleSuspended;
    private View mViewDividerSuspended;
    private TextView mTvTitleCompleteOrderPicking;
    private View mViewDividerCompleteOrderPicking;
    private TextView mTvTitleCancelOrderPicking;
    private View mViewDividerCancelOrderPicking;

    /**
     * Count badges, one per tab. Each shows its page's total when that total is above zero and is
     * GONE otherwise.
     */
    private CirTextView mTvNumberWaitingOrderReceiving;
    private CirTextView mTvNumberWaitingOrderPicking;
    private CirTextView mTvNumberSuspended;
    private CirTextView mTvNumberCompleteOrderPicking;
    private CirTextView mTvNumberCancelOrderPicking;

    /**
     * Clickable header cells; each click selects its tab's pager page.
     */
    private RelativeLayout mRlWaitingOrderReceiving;
    private RelativeLayout mRlWaitingOrderPicking;
    private RelativeLayout mRlSuspended;
    private RelativeLayout mRlCompleteOrderPicking;
    private RelativeLayout mRlCancelOrderPicking;

    private TabViewPagerAdapter mViewPagerAdapter;
    /**
     * Pages in pager order. Index i of this list is what the adapter returns for position i, and
     * refreshCurrentPage and onActivityResult iterate over the same list.
     */
    private List<PickingOrderListFragment> mOrderListFragmentList;

    /**
     * Kept as fields so that one page's listener callbacks can reach another page, as the
     * receiving page does when it reloads the picking page.
     */
    private PickingOrderListFragment mWaitingOrderReceivingOrderListFragment;
    private PickingOrderListFragment mWaitingOrderPickingOrderListFragment;
    private PickingOrderListFragment mSuspendedOrderListFragment;
    private PickingOrderListFragment mCompletePickingOrderListFragment;
    private PickingOrderListFragment mCancelPickingOrderListFragment;

    /**
     * Tab whose header styling is applied. It starts at -1 so that the first setCurrentTab call
     * with a valid index never takes the early return.
     */
    private int mCurrentTabPosition = -1;
    /**
     * Tab to highlight when initViewPager finishes. It defaults to the receiving tab and is
     * replaced by the saved position in onActivityCreated.
     */
    private int mTargetTabPosition = TAB_POSITION_WAITING_ORDER_RECEIVING;




    @Override
    public int bindLayout() {
        return R.layout.fragment_picking;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Binds the title bar and the five header cells in one pattern (title, underline, badge, click
     * target), then builds the pager. The cells must be bound before initViewPager, because its
     * final setCurrentTab call restyles them.
     */
    @Override
    public void initView(View view) {
        mTitleUserCenter = (TopTitleView) view.findViewById(R.id.title_user_center);
        mViewPager = (ViewPager) view.findViewById(R.id.viewPager);

        mTitleUserCenter.hideGoBackButton();
        // Called only after mTitleUserCenter is bound, because the response callback writes its
        // title.
        setUserInfo();

        mTvTitleWaitingOrderReceiving = (TextView) view.findViewById(R.id.tv_title_waiting_order_receiving);
        mViewDividerWaitingOrderReceiving = view.findViewById(R.id.view_divider_waiting_order_receiving);
        mTvNumberWaitingOrderReceiving =  (CirTextView) view.findViewById(R.id.tv_number_waiting_order_receiving);
        mRlWaitingOrderReceiving = (RelativeLayout) view.findViewById(R.id.rl_waiting_order_receiving);
        mRlWaitingOrderReceiving.setOnClickListener(this);

        mTvTitleWaitingOrderPicking = (TextView) view.findViewById(R.id.tv_title_waiting_order_picking);
        mViewDividerWaitingOrderPicking = view.findViewById(R.id.view_divider_waiting_order_picking);
        mTvNumberWaitingOrderPicking =  (CirTextView) view.findViewById(R.id.tv_number_waiting_order_picking);
        mRlWaitingOrderPicking = (RelativeLayout) view.findViewById(R.id.rl_waiting_order_picking);
        mRlWaitingOrderPicking.setOnClickListener(this);

        mTvTitleSuspended = (TextView) view.findViewById(R.id.tv_title_suspended);
        mViewDividerSuspended = view.findViewById(R.id.view_divider_suspended);
        mTvNumberSuspended =  (CirTextView) view.findViewById(R.id.tv_number_suspended);
        mRlSuspended = (RelativeLayout) view.findViewById(R.id.rl_suspended);
        mRlSuspended.setOnClickListener(this);

        mTvTitleCompleteOrderPicking = (TextView) view.findViewById(R.id.tv_title_complete_order_picking);
        mViewDividerCompleteOrderPicking = view.findViewById(R.id.view_divider_complete_order_picking);
        mTvNumberCompleteOrderPicking =  (CirTextView) view.findViewById(R.id.tv_number_complete_order_picking);
        mRlCompleteOrderPicking = (RelativeLayout) view.findViewById(R.id.rl_complete_order_picking);
        mRlCompleteOrderPicking.setOnClickListener(this);

        mTvTitleCancelOrderPicking = (TextView) view.findViewById(R.id.tv_title_cancel_order_picking);
        mViewDividerCancelOrderPicking = view.findViewById(R.id.view_divider_cancel_order_picking);
        mTvNumberCancelOrderPicking =  (CirTextView) view.findViewById(R.id.tv_number_cancel_order_picking);
        mRlCancelOrderPicking = (RelativeLayout) view.findViewById(R.id.rl_cancel_order_picking);
        mRlCancelOrderPicking.setOnClickListener(this);


        initViewPager();

    }
    /**
     * Posts the session id to the store-info endpoint through OkHttpManager. The title and the
     * app-wide "storeName" value change only when the reply has code "0" and a non-null, non-empty
     * name. After any other reply, an error or a failure, nothing happens, so the title keeps what
     * it already had.
     */
    private void setUserInfo() {

        Map<String, String> params = new HashMap<>();
        params.put("sessionId", OdyApplication.getSessionId());

        OkHttpManager.postByJsonWithUT(Constants.GET_STORE_INFO, params, new ResultCallback<GetStoreNameResult>() {

            @Override
            public void onResponse(GetStoreNameResult result) {
                // Each null check guards the dereference after it. For example, a reply with code
                // "0" and name "" leaves both the title and the stored value untouched.
                if (null != result && null !=result.code && result.code.equals("0") && null != result.getData() && null != result.getData().getName() && !result.getData().getName().equals("")){
                    OdyApplication.putValueByKey("storeName",result.getData().getName());
                    mTitleUserCenter.setTitle(result.getData().getName());
                }
            }

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onFailed(String url, String desc) {

            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * Creates the five pages, wires their listeners, clears pages that the child manager restored,
     * then attaches the adapter and highlights mTargetTabPosition. The listeners must be set on
     * these instances because the adapter serves these same objects.
     */
    private void initViewPager() {

        mOrderListFragmentList = new ArrayList<>();

        // The argument given to newInstance is not always the page index: suspended is created
        // with 2 but sits at index 3, and complete is created with 3 but sits at index 2.
        mWaitingOrderReceivingOrderListFragment = PickingOrderListFragment.newInstance(0);
        mWaitingOrderReceivingOrderListFragment.setOnPickingOrderDataChangedListener(new PickingOrderListFragment.OnPickingOrderDataChangedListener() {
            @Override
            public void onChanged(int totalCount) {
               // Badge rule shared by all five pages: a total of 0 or less hides the badge with
               // GONE, and a total of 7 shows "7".
               if (totalCount<=0){
                   mTvNumberWaitingOrderReceiving.setVisibility(View.GONE);
               }else{
                   mTvNumberWaitingOrderReceiving.setVisibility(View.VISIBLE);
                   mTvNumberWaitingOrderReceiving.setText(String.valueOf(totalCount));
               }
            }
        });
        // A status change on the receiving page reloads the picking page, not the receiving page
        // itself.
        mWaitingOrderReceivingOrderListFragment.setOnPickingOrderStatusChangedListener(new PickingOrderListFragment.OnPickingOrderStatusChangedListener() {
            @Override
            public void onChanged() {
               if (null != mWaitingOrderPickingOrderListFragment){
                   mWaitingOrderPickingOrderListFragment.refreshCurrentPage();
               }
            }
        });
        // Lets the receiving page move the pager to the picking tab; onPageSelected then restyles
        // the header.
        mWaitingOrderReceivingOrderListFragment.setOnNavigationListener(new PickingOrderListFragment.OnNavigationListener() {
            @Override
            public void navigateToWaitingOrderPickingPage() {
                mViewPager.setCurrentItem(TAB_POSITION_WAITING_ORDER_PICKING);
            }
        });

        // The picking page gets no status listener, so a status change there reloads no page from
        // this fragment.
        mWaitingOrderPickingOrderListFragment = PickingOrderListFragment.newInstance(1);
        mWaitingOrderPickingOrderListFragment.setOnPickingOrderDataChangedListener(new PickingOrderListFragment.OnPickingOrderDataChangedListener() {
            @Override
            public void onChanged(int totalCount) {
                if (totalCount<=0){
                    mTvNumberWaitingOrderPicking.setVisibility(View.GONE);
                }else{
                    mTvNumberWaitingOrderPicking.setVisibility(View.VISIBLE);
                    mTvNumberWaitingOrderPicking.setText(String.valueOf(totalCount));
                }
            }
        });

        mSuspendedOrderListFragment = PickingOrderListFragment.newInstance(2);
        mSuspendedOrderListFragment.setOnPickingOrderDataChangedListener(new PickingOrderListFragment.OnPickingOrderDataChangedListener() {
            @Override
            public void onChanged(int totalCount) {
                if (totalCount<=0){
                    mTvNumberSuspended.setVisibility(View.GONE);
                }else{
                    mTvNumberSuspended.setVisibility(View.VISIBLE);
                    mTvNumberSuspended.setText(String.valueOf(totalCount));
                }
            }
        });
        // The suspended, complete and cancelled pages each reload only themselves on a status
        // change. The null check tests the same field whose instance owns the listener.
        mSuspendedOrderListFragment.setOnPickingOrderStatusChangedListener(new PickingOrderListFragment.OnPickingOrderStatusChangedListener() {
            @Override
            public void onChanged() {
                if(null != mSuspendedOrderListFragment){
                    mSuspendedOrderListFragment.refreshCurrentPage();
                }
            }
        });

        mCompletePickingOrderListFragment = PickingOrderListFragment.newInstance(3);
        mCompletePickingOrderListFragment.setOnPickingOrderDataChangedListener(new PickingOrderListFragment.OnPickingOrderDataChangedListener() {
            @Override
            public void onChanged(int totalCount) {
                if (totalCount<=0){
                    mTvNumberCompleteOrderPicking.setVisibility(View.GONE);
                }else{
                    mTvNumberCompleteOrderPicking.setVisibility(View.VISIBLE);
                    mTvNumberCompleteOrderPicking.setText(String.valueOf(totalCount));
                }
            }
        });

        mCompletePickingOrderListFragment.setOnPickingOrderStatusChangedListener(new PickingOrderListFragment.OnPickingOrderStatusChangedListener() {
            @Override
            public void onChanged() {
                if(null != mCompletePickingOrderListFragment){
                    mCompletePickingOrderListFragment.refreshCurrentPage();
                }
            }
        });

        mCancelPickingOrderListFragment = PickingOrderListFragment.newInstance(4);
        mCancelPickingOrderListFragment.setOnPickingOrderDataChangedListener(new PickingOrderListFragment.OnPickingOrderDataChangedListener() {
            @Override
            public void onChanged(int totalCount) {
                if (totalCount<=0){
                    mTvNumberCancelOrderPicking.setVisibility(View.GONE);
                }else{
                    mTvNumberCancelOrderPicking.setVisibility(View.VISIBLE);
                    mTvNumberCancelOrderPicking.setText(String.valueOf(totalCount));
                }
            }
        });

        mCancelPickingOrderListFragment.setOnPickingOrderStatusChangedListener(new PickingOrderListFragment.OnPickingOrderStatusChangedListener() {
            @Override
            public void onChanged() {
                if(null != mCancelPickingOrderListFragment){
                    mCancelPickingOrderListFragment.refreshCurrentPage();
                }
            }
        });


        // The add order fixes the page order and must match the TAB_POSITION constants: receiving
        // 0, picking 1, complete 2, suspended 3, cancel 4.
        mOrderListFragmentList.add(mWaitingOrderReceivingOrderListFragment);
        mOrderListFragmentList.add(mWaitingOrderPickingOrderListFragment);
        mOrderListFragmentList.add(mCompletePickingOrderListFragment);
        mOrderListFragmentList.add(mSuspendedOrderListFragment);
        mOrderListFragmentList.add(mCancelPickingOrderListFragment);

        // Pages that the child fragment manager restored from saved state have none of the
        // listeners set above, and the adapter would show them instead of these: remove them.
        FragmentTransaction removeRestored = getChildFragmentManager().beginTransaction();
        for (Fragment restored : getChildFragmentManager().getFragments()) {
            removeRestored.remove(restored);
        }
        // commitNow applies the removals at once, so the adapter created next finds no fragment at
        // any position and calls getItem for each one.
        removeRestored.commitNow();

        mViewPagerAdapter = new TabViewPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mViewPagerAdapter);
        // A limit of size - 1, here 4, keeps all five pages alive next to the current one, so
        // swiping never destroys a page whose listener feeds a badge.
        mViewPager.setOffscreenPageLimit(mOrderListFragmentList.size() - 1);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This is the only path by which header styling follows the pager. Header clicks
                // and page navigation reach it through setCurrentItem.
                setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Styles the header for mTargetTabPosition; because mCurrentTabPosition is still -1, this
        // first call always applies.
        setCurrentTab(mTargetTabPosition);
    }

    /**
     * Serves the prebuilt pages by index. FragmentPagerAdapter calls getItem only when its manager
     * holds no fragment for that position yet, which initViewPager makes sure of.
     */
    private class TabViewPagerAdapter extends FragmentPagerAdapter {

        public TabViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {

            // Returns the prebuilt instance, so the listeners set in initViewPager stay attached
            // to the page being shown.
            return mOrderListFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mOrderListFragmentList.size();
        }
    }

    /**
     * Restyles the header for position and skips the work when that tab is already current. The
     * field is updated before the switch, so an index outside 0 to 4 is recorded but changes no
     * styling.
     */
    private void setCurrentTab(int position) {
        if (mCurrentTabPosition == position) {
            return;
        }

        mCurrentTabPosition = position;

        switch (position) {
            case TAB_POSITION_WAITING_ORDER_RECEIVING:
                switchToWaitingOrderReceivingPage();
                break;
            case TAB_POSITION_WAITING_ORDER_PICKING:
                switchToWaitingOrderPickingPage();
                break;
            case TAB_POSITION_SUSPENDED:
                switchToSuspendedPage();
                break;
            case TAB_POSITION_COMPLETE_ORDER_PICKING:
                switchToCompleteOrderPickingPage();
                break;
            case TAB_POSITION_CANCEL_ORDER_PICKING:
                switchToCanceleOrderPickingPage();
                break;
        }
    }

    /**
     * Each switchTo method colours its own title theme_color and the other four main_title_color,
     * and shows only its own underline. The other underlines become INVISIBLE rather than GONE, so
     * they keep their space and the header does not shift.
     */
    private void switchToWaitingOrderReceivingPage() {
        mTvTitleWaitingOrderReceiving.setTextColor(getResources().getColor(R.color.theme_color));
        mTvTitleWaitingOrderPicking.setTextColor(getResources().getColor(R.color.main_title_color));
        mTvTitleSuspended.setTextColor(getResources().getColor(R.color.main_title_color));

        mTvTitleCompleteOrderPicking.setTextColor(getResources().getColor(R.color.main_title_color));
        mTvTitleCancelOrderPicking.setTextColor(getResources().getColor(R.color.main_title_color));

        mViewDividerWaitingOrderReceiving.setVisibility(View.VISIBLE);
        mViewDividerWaitingOrderPicking.setVisibility(View.INVISIBLE);
        mViewDividerSuspended.setVisibility(View.INVISIBLE);
        mViewDividerCompleteOrderPicking.setVisibility(View.INVISIBLE);
        mViewDividerCancelOrderPicking.setVisibility(View.INVISIBLE);

    }

    private void switchToWaitingOrderPickingPage() {
        mTvTitleWaitingOrderReceiving.setTextColor(getResources().getColor(R.color.main_title_color));
        mTvTitleWaitingOrderPicking.setTextColor(getResources().getColor(R.color.theme_color));
        mTvTitleSuspended.setTextColor(getResources().getColor(R.color.main_title_color));

        mTvTitleCompleteOrderPicking.setTextColor(getResources().getColor(R.color.main_title_color));
        mTvTitleCancelOrderPicking.setTextColor(getResources().getColor(R.color.main_title_color));

        mViewDividerWaitingOrderReceiving.setVisibility(View.INVISIBLE);
        mViewDividerWaitingOrderPicking.setVisibility(View.VISIBLE);
        mViewDividerSuspended.setVisibility(View.INVISIBLE);
        mViewDividerCompleteOrderPicking.setVisibility(View.INVISIBLE);
        mViewDividerCancelOrderPicking.setVisibility(View.INVISIBLE);
    }

    /**
     * Same rule as the other switch methods, here for index 2. The statements run in a different
     * order, but each view is set exactly once, so the order has no effect.
     */
    private void switchToCompleteOrderPickingPage() {
        mTvTitleWaitingOrderReceiving.setTextColor(getResources().getColor(R.color.main_title_color));
        mTvTitleWaitingOrderPicking.setTextColor(getResources().getColor(R.color.main_title_color));
        mTvTitleCompleteOrderPicking.setTextColor(getResources().getColor(R.color.theme_color));
        mTvTitleSuspended.setTextColor(getResources().getColor(R.color.main_title_color));

       mTvTitleCancelOrderPicking.setTextColor(getResources().getColor(R.color.main_title_color));

        mViewDividerWaitingOrderReceiving.setVisibility(View.INVISIBLE);
        mViewDividerWaitingOrderPicking.setVisibility(View.INVISIBLE);
        mViewDividerCompleteOrderPicking.setVisibility(View.VISIBLE);
        mViewDividerSuspended.setVisibility(View.INVISIBLE);
        mViewDividerCancelOrderPicking.setVisibility(View.INVISIBLE);
    }
    private void switchToSuspendedPage() {
        mTvTitleWaitingOrderReceiving.setTextColor(getResources().getColor(R.color.main_title_color));
        mTvTitleWaitingOrderPicking.setTextColor(getResources().getColor(R.color.main_title_color));
        mTvTitleCompleteOrderPicking.setTextColor(getResources().getColor(R.color.main_title_color));
        mTvTitleSuspended.setTextColor(getResources().getColor(R.color.theme_color));

        mTvTitleCancelOrderPicking.setTextColor(getResources().getColor(R.color.main_title_color));

        mViewDividerWaitingOrderReceiving.setVisibility(View.INVISIBLE);
        mViewDividerWaitingOrderPicking.setVisibility(View.INVISIBLE);
        mViewDividerCompleteOrderPicking.setVisibility(View.INVISIBLE);
        mViewDividerSuspended.setVisibility(View.VISIBLE);
        mViewDividerCancelOrderPicking.setVisibility(View.INVISIBLE);
    }

    private void switchToCanceleOrderPickingPage() {
        mTvTitleWaitingOrderReceiving.setTextColor(getResources().getColor(R.color.main_title_color));
        mTvTitleWaitingOrderPicking.setTextColor(getResources().getColor(R.color.main_title_color));
        mTvTitleCompleteOrderPicking.setTextColor(getResources().getColor(R.color.main_title_color));
        mTvTitleSuspended.setTextColor(getResources().getColor(R.color.main_title_color));

        mTvTitleCancelOrderPicking.setTextColor(getResources().getColor(R.color.theme_color));

        mViewDividerWaitingOrderReceiving.setVisibility(View.INVISIBLE);
        mViewDividerWaitingOrderPicking.setVisibility(View.INVISIBLE);
        mViewDividerCompleteOrderPicking.setVisibility(View.INVISIBLE);
        mViewDividerSuspended.setVisibility(View.INVISIBLE);
        mViewDividerCancelOrderPicking.setVisibility(View.VISIBLE);
    }


    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != outState) {
            outState.putInt(KEY_TAB_POSITION, mCurrentTabPosition);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (null != savedInstanceState) {
            // A bundle without the key falls back to the receiving tab.
            mTargetTabPosition = savedInstanceState.getInt(KEY_TAB_POSITION, TAB_POSITION_WAITING_ORDER_RECEIVING);
        }
    }

    /**
     * Header clicks only move the pager, and the styling follows through onPageSelected. Setting
     * the page that is already shown fires no selection, and setCurrentTab would skip that
     * position anyway.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_waiting_order_receiving:
                mViewPager.setCurrentItem(TAB_POSITION_WAITING_ORDER_RECEIVING);
                break;
            case R.id.rl_waiting_order_picking:
                mViewPager.setCurrentItem(TAB_POSITION_WAITING_ORDER_PICKING);
                break;
            case R.id.rl_complete_order_picking:
                mViewPager.setCurrentItem(TAB_POSITION_COMPLETE_ORDER_PICKING);
                break;
            case R.id.rl_suspended:
                mViewPager.setCurrentItem(TAB_POSITION_SUSPENDED);
                break;
            case R.id.rl_cancel_order_picking:
                mViewPager.setCurrentItem(TAB_POSITION_CANCEL_ORDER_PICKING);
                break;
            default:
                break;
        }


    }

    /**
     * Asks every page, visible or not, to reload. It iterates mOrderListFragmentList, so
     * initViewPager must have built that list first.
     */
    public void refreshCurrentPage() {
        for (PickingOrderListFragment  fragment : mOrderListFragmentList){
            fragment.refreshCurrentPage();
        }
    }

    /**
     * Reloads all five pages whenever an activity result arrives, whatever requestCode, resultCode
     * and data hold.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (PickingOrderListFragment  fragment : mOrderListFragmentList){
            fragment.refreshCurrentPage();
        }
    }


}
