/*
 * Drives a row of order title tabs: an aggregate "all" tab showing how many orders it holds, one
 * tab per order showing its time left, and blank filler tabs. getView picks the drawing routine by
 * isAll(). Each tab's click handler clears every entry's selected flag, marks its own entry,
 * redraws through notifyDataSetChanged and then reports the order or order list to the matching
 * listener. Selection is stored on the title beans themselves, so the highlight follows whatever
 * flags the list holds. Time left is shown as zero-padded minutes and seconds.
 */
package com.garlavio.picking.picking.operation;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlavio.p2p.base.PreventDoubleClickListener;
import com.garlavio.picking.R;
import com.garlavio.picking.bean.AllPickingOrderTitle;
import com.garlavio.picking.bean.PickingOrder;

import java.util.List;

/**
 * 订单标题列表
 */
public class PickingOrderTitleAdapter extends BaseAdapter {

    /**
     * Tick interval in milliseconds for the countdown timer built in setCountDownTime.
     */
    private final static long TIME_ONE_SECOND = 1 * 1000;

    private Context mContext;

    /**
     * Held by reference, so the constructor's padding and the selection flags also change the list
     * the caller passed in.
     */
    private List<AllPickingOrderTitle> mAllPickingOrderTitleList;

    private OnAllPickingOrderSelectedListener mOnAllPickingOrderSelectedListener;

    private OnPickingOrderSelectedListener mOnPickingOrderSelectedListener;

    /**
     * Index of the selected row. It is written only while that row is being drawn, so it keeps its
     * old value (0 at start) until the selected row is bound again.
     */
    private int selectPostion;

    public PickingOrderTitleAdapter(Context context, List<AllPickingOrderTitle> allPickingOrderTitleList) {
        mContext = context;
        mAllPickingOrderTitleList = allPickingOrderTitleList;
        // pad the list with empty titles up to six entries
        if (mAllPickingOrderTitleList.size() < 6) {
            // Adds at most five blanks and stops as soon as six entries exist: a list of 2 gets 4
            // blanks, while an empty list gets all five and ends with 5 entries.
            for (int i = 0; i < 5; i++) {
                AllPickingOrderTitle allPickingOrderTitle = new AllPickingOrderTitle();
                // Fillers are not "all" entries, so getView draws them through setPickOrderView.
                allPickingOrderTitle.setAll(false);
                mAllPickingOrderTitleList.add(allPickingOrderTitle);
                if (mAllPickingOrderTitleList.size() == 6) {
                    break;
                }
            }
        }

    }

    @Override
    public int getCount() {
        if (mAllPickingOrderTitleList != null) {
            return mAllPickingOrderTitleList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (mAllPickingOrderTitleList != null) {
            return mAllPickingOrderTitleList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        // A recycled row already holds its ViewHolder in its tag, so the findViewById lookups run
        // only when a row is first inflated.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_list_all_picking_title, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.mTvTitle = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.mTvAllNum = (TextView) view.findViewById(R.id.tv_all_num);
            viewHolder.linRoot = (LinearLayout) view.findViewById(R.id.lin_root);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        AllPickingOrderTitle allPickingOrderTitle = mAllPickingOrderTitleList.get(position);
        // Hidden on every bind because a recycled view may come from the "all" row; only
        // setAllPickOrderView shows it again.
        viewHolder.mTvAllNum.setVisibility(View.GONE);
        if (allPickingOrderTitle.isAll()) {
            setAllPickOrderView(viewHolder, allPickingOrderTitle, position);
        } else {
            setPickOrderView(viewHolder, allPickingOrderTitle, position);
        }
        return view;
    }

    /**
     * Draws one order title. A null order gets blank text and no click listener. Otherwise the
     * text shows the time left, or "time out" once it is zero or less.
     */
    private void setPickOrderView(ViewHolder viewHolder, final AllPickingOrderTitle orderTitle, int position) {
        final PickingOrder order = orderTitle.getOrder();
        if (order == null) {
            viewHolder.mTvTitle.setText(R.string.blank);
            viewHolder.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.sub_title_color));
            viewHolder.mTvTitle.setOnClickListener(null);
            viewHolder.linRoot.setBackgroundResource(R.drawable.bg_stoke_sub_title_color_radius_2dp);
        } else {
            viewHolder.mTvTitle.setOnClickListener(new PreventDoubleClickListener() {
                @Override
                public void doClick(View view) {
                    // Tapping the tab that is already selected does nothing, so the listener is
                    // not fired twice for the same order.
                    if (orderTitle.isSelected()) {
                        return;
                    }
                    // Clearing every flag first keeps at most one entry selected, and
                    // notifyDataSetChanged redraws all rows before the listener is told.
                    clearSelectedState();
                    orderTitle.setSelected(true);
                    notifyDataSetChanged();
                    if (mOnPickingOrderSelectedListener != null) {
                        mOnPickingOrderSelectedListener.onSelected(order);
                    }
                }
            });
            // Milliseconds left; this value picks both the text and the colour below.
            long remainingTime = order.getRemainingTime();
            if (remainingTime <= 0) {
                viewHolder.mTvTitle.setText(R.string.time_out);
                viewHolder.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.color_e60012));
            } else {
                String time = convertRemainingTime(remainingTime);
                viewHolder.mTvTitle.setText(String.format(mContext.getString(R.string.format_remaining_time_second), time));
                viewHolder.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.color_2cb844));
            }
            // The selected state overrides the time-based text colour with white on the filled
            // background.
            if (orderTitle.isSelected()) {
                //selected
                selectPostion = position;
                viewHolder.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.color_white));
                viewHolder.linRoot.setBackgroundResource(R.drawable.bg_common_button_theme_normal_radius_2dp);

            } else {
                //unselect
                if (remainingTime <= 0) {
                    viewHolder.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.color_e60012));
                } else {
                    viewHolder.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.color_2cb844));
                }

                viewHolder.linRoot.setBackgroundResource(R.drawable.bg_stoke_sub_title_color_radius_2dp);
            }
        }

    }

    /**
     * Runs a one-second countdown on the given title view. Any timer already stored in that view's
     * own tag is cancelled first, so a recycled title never has two timers writing to it. The
     * title view's tag is used because the row root's tag holds the ViewHolder.
     */
    private void setCountDownTime(final TextView tvTitle, long remainingTime) {
        Object tag = tvTitle.getTag();
        if (tag != null) {
            if (tag instanceof CountDownTimer) {
                ((CountDownTimer) tag).cancel();
            }
        }

        CountDownTimer countDownTimer = new CountDownTimer(remainingTime, TIME_ONE_SECOND) {
            @Override
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished is formatted the same way as the static text drawn in
                // setPickOrderView.
                String time = convertRemainingTime(millisUntilFinished);
                tvTitle.setText(String.format(mContext.getString(R.string.format_remaining_time_second), time));
            }

            @Override
            public void onFinish() {
                String emptyTime = mContext.getString(R.string.empty_time_second);
                tvTitle.setText(String.format(mContext.getString(R.string.format_remaining_time_second), emptyTime));
            }
        };
        countDownTimer.start();
        tvTitle.setTag(countDownTimer);
    }

    /**
     * Splits milliseconds into whole minutes and leftover seconds and drops the sub-second part:
     * 125900 ms gives 125 s, then 2 min and 5 s, and returns "02:05". Minutes are not capped, so
     * 6000000 ms gives "100:00". Zero or negative input returns the empty-time string.
     */
    private String convertRemainingTime(long remainingTime) {
        String emptyTime = mContext.getString(R.string.empty_time_second);
        if (remainingTime <= 0) {
            return emptyTime;
        }

        long second = remainingTime / 1000;

        long minute = second / 60;

        String formatMinute = getFormatString(minute);

        long s = second - (60 * minute);

        String formatSecond = getFormatString(s);

        return formatMinute + ":" + formatSecond;
    }

    /**
     * Pads values from 0 to 9 with a leading zero, for example 5 becomes "05". Values of 10 or
     * more, and negative values, are returned as plain digits.
     */
    private String getFormatString(long time) {
        String zeroStr = "";
        if (time < 10 && time >= 0) {
            zeroStr = zeroStr + "0";
        }
        return zeroStr + time + "";
    }

    /**
     * Draws the aggregate tab. The badge shows the list size, or 0 when the list is null, and a
     * tap passes the list itself, possibly null, to the all-orders listener.
     */
    private void setAllPickOrderView(final ViewHolder viewHolder, final AllPickingOrderTitle orderTitle, int position) {
        final List<PickingOrder> orderList = orderTitle.getOrderList();
        int orderCount = 0;
        if (orderList == null) {
            orderCount = 0;
        } else {
            orderCount = orderList.size();
        }
        viewHolder.mTvTitle.setText(mContext.getString(R.string.format_order_list_count));
        viewHolder.mTvAllNum.setVisibility(View.VISIBLE);
        viewHolder.mTvAllNum.setText(orderCount + "");
        viewHolder.mTvTitle.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View view) {
                if (orderTitle.isSelected()) {
                    return;
                }
                clearSelectedState();
                orderTitle.setSelected(true);
                notifyDataSetChanged();
                if (mOnAllPickingOrderSelectedListener != null) {
                    mOnAllPickingOrderSelectedListener.onSelected(orderList);
                }
            }
        });

        if (orderTitle.isSelected()) {
            //selected
            selectPostion = position;
            viewHolder.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.color_white));
            viewHolder.linRoot.setBackgroundResource(R.drawable.bg_common_button_theme_normal_radius_2dp);

        } else {
            //unselect
            viewHolder.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.main_title_color));
            viewHolder.linRoot.setBackgroundResource(R.drawable.bg_stoke_sub_title_color_radius_2dp);
        }
    }

    public void onDestory() {
    }


    /**
     * Resets every entry, including the fillers and the "all" entry, so the flag set right after
     * this is the only one.
     */
    private void clearSelectedState() {
        for (AllPickingOrderTitle allPickingOrderTitle : mAllPickingOrderTitleList) {
            if (allPickingOrderTitle.isSelected()) {
                allPickingOrderTitle.setSelected(false);
            }
        }
    }

    public OnAllPickingOrderSelectedListener getOnAllPickingOrderSelectedListener() {
        return mOnAllPickingOrderSelectedListener;
    }

    public void setOnAllPickingOrderSelectedListener(OnAllPickingOrderSelectedListener onAllPickingOrderSelectedListener) {
        mOnAllPickingOrderSelectedListener = onAllPickingOrderSelectedListener;
    }

    public OnPickingOrderSelectedListener getOnPickingOrderSelectedListener() {
        return mOnPickingOrderSelectedListener;
    }

    public void setOnPickingOrderSelectedListener(OnPickingOrderSelectedListener onPickingOrderSelectedListener) {
        mOnPickingOrderSelectedListener = onPickingOrderSelectedListener;
    }

    /**
     * Row index last drawn as selected, as recorded in selectPostion.
     */
    public int getSelectPostion() {
        return selectPostion;
    }

    public interface OnAllPickingOrderSelectedListener {
        void onSelected(List<PickingOrder> orderList);
    }

    public interface OnPickingOrderSelectedListener {
        void onSelected(PickingOrder order);
    }

    /**
     * Row views found once per inflated row and cached in that row's tag by getView.
     */
    static class ViewHolder {
        TextView mTvTitle;
        TextView mTvAllNum;
        LinearLayout linRoot;
    }
}
