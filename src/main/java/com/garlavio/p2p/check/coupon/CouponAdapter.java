/*
 * Binds a list of coupons into recycler rows, showing value, title, validity range and a
 * background chosen from the item's isAvailable value. When use mode is switched on through isUse,
 * each row shows a checkbox that is enabled only for items whose isAvailable is 1. Ticking a box
 * makes that item the single selected one by rewriting every item's selected flag and refreshing
 * the list. The selection lives on the data items themselves, so callers read it back through
 * getItem. addData replaces the whole list rather than appending to it.
 */
package com.garlavio.p2p.check.coupon;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseRecyclerViewAdapter;
import com.garlavio.p2p.base.BaseRecyclerViewHolder;
import com.garlavio.p2p.check.R;
import com.garlavio.p2p.utils.DateTimeUtils;
import com.garlavio.p2p.utils.RUtils;
import com.garlavio.p2p.utils.UiUtils;

import java.util.List;

public class CouponAdapter extends BaseRecyclerViewAdapter<CouponBean.DataBean.CanUseCouponListBean> {
    /**
     * Controls whether the selection checkboxes are shown; while false, rows display coupons
     * without any way to pick one.
     */
    private boolean isUseing = false;

    public CouponAdapter(Context context, List<CouponBean.DataBean.CanUseCouponListBean> datas) {
        super(context, datas);
    }

    public void isUse(boolean isUseing) {
        this.isUseing = isUseing;
    }

    /**
     * Clears and refills the shared list, then redraws every row; an empty list leaves the adapter
     * with no rows.
     */
    public void addData(List<CouponBean.DataBean.CanUseCouponListBean> list) {
        mDatas.clear();
        mDatas.addAll(list);
        this.notifyDataSetChanged();
    }

    /**
     * Returns the item at that position so callers can read its selected flag; an out-of-range
     * position fails inside List.get.
     */
    public CouponBean.DataBean.CanUseCouponListBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
        // The row is inflated against the parent to get layout params but not attached, because
        // the RecyclerView attaches it itself.
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_order_coupon_saas,
                parent, false));
    }

    @Override
    public void onBindViewHolder(final BaseRecyclerViewHolder baseholder, final int position) {
        final Holder holder = (Holder) baseholder;
        final CouponBean.DataBean.CanUseCouponListBean data = mDatas.get(position);

        holder.tv_coupon_tip.setText(RUtils.getStringRes(mContext, "coupon"));
        // Recycled rows keep their old text, so an empty value is cleared explicitly rather than
        // skipped.
        if (!TextUtils.isEmpty(data.couponValue)) {
            holder.tv_price.setText(UiUtils.getDoubleForDouble(data.couponValue));//优惠卷的金额
        } else {
            holder.tv_price.setText("");
        }

        if (data.themeTitle != null) {
            holder.tv_name.setText(data.themeTitle);//优惠券名称
        }

        holder.tv_use_rule.setText(data.refDescription);

        // Both dates use the same yyyy-MM-dd format and are joined by the localized "to" string
        // into one range.
        holder.tv_time.setText(DateTimeUtils.formatDateTime(data.startTime, "yyyy-MM-dd") + mContext.getString(R
                .string.to) + DateTimeUtils.formatDateTime(data.endTime, "yyyy-MM-dd"));//有效期
        //isAvailable == 1是可以用  这里应当有两个操作   一个使用影响列表的可用与否    一个影响单选
        if (isUseing) {
            holder.cb_select.setVisibility(View.VISIBLE);
            if (data.isAvailable != 1) {//不可选
                // Items with any isAvailable other than 1 get the not-available drawable and
                // cannot be ticked.
                holder.cb_select.setButtonDrawable(R.drawable.not_available);
                holder.cb_select.setEnabled(false);
            } else {//可选
                holder.cb_select.setButtonDrawable(R.drawable.checkbox_coupon);
                holder.cb_select.setEnabled(true);
            }
        } else {
            // INVISIBLE rather than GONE keeps the checkbox's space, so rows line up the same
            // whether or not use mode is on.
            holder.cb_select.setVisibility(View.INVISIBLE);
        }


        // The checked state is taken from the item's selected flag, not from the view, because a
        // recycled holder still carries the previous row's state.
        if (holder.cb_select.getVisibility() == View.VISIBLE) {
            if (data.selected == 1) {
                holder.cb_select.setChecked(true);
            } else {
                holder.cb_select.setChecked(false);
            }

            // The listener runs after the CheckBox has toggled itself, so isChecked reports the
            // new state.
            holder.cb_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.cb_select.isChecked()) {
                        // Enforces single selection: with three items and the second one ticked,
                        // the selected flags become 0, 1, 0, and the full refresh unticks any
                        // other visible box.
                        for (int i = 0; i < mDatas.size(); i++) {
                            if (position == i) {//被选中的默认变成1
                                mDatas.get(i).selected = 1;
                            } else {//其余的默认变成0
                                mDatas.get(i).selected = 0;
                            }
                        }
                        notifyDataSetChanged();
                    } else {
                        // Unticking clears the flag on this item only.
                        data.selected = 0;
                    }
                }
            });
        }


        // The rule text is set above but hidden here, so it keeps its space without showing.
        holder.tv_use_rule.setVisibility(View.INVISIBLE);
        showItem(holder, position);
    }


    /**
     * Chooses the background and status icon from isAvailable: 0 gives the n background with no
     * icon, 1 gives the y background with no icon, and any other value, such as 2, gives the n
     * background with the status icon visible.
     */
    protected void showItem(Holder holder, int position) {
        if (mDatas.get(position).isAvailable == 0) {//不满足使用条件
            holder.rl_left.setBackgroundResource(R.drawable.coupon_background_n);
            holder.iv_status_icon.setVisibility(View.GONE);

        } else if (mDatas.get(position).isAvailable == 1) {//可用
            holder.iv_status_icon.setVisibility(View.GONE);
            holder.rl_left.setBackgroundResource(R.drawable.coupon_background_y);

        } else {//其它状态
            holder.rl_left.setBackgroundResource(R.drawable.coupon_background_n);
            holder.iv_status_icon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Left empty because all binding is done in onBindViewHolder.
     */
    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {

    }


    /**
     * Holds each row's views, looked up once when the row is inflated so that rebinding avoids
     * repeated findViewById calls.
     */
    protected class Holder extends BaseRecyclerViewHolder {

        public ImageView iv_decoration;
        public TextView tv_name;
        public TextView tv_price;
        public TextView tv_time;
        public TextView tv_icon;
        public TextView tv_use_rule;
        public CheckBox cb_select;
        public TextView tv_coupon_tip;
        private LinearLayout rl_left;
        private ImageView iv_status_icon;

        public Holder(View view) {
            super(view);
            iv_decoration = (ImageView) view.findViewById(R.id.iv_decoration);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_icon = (TextView) view.findViewById(R.id.tv_icon);
            tv_use_rule = (TextView) view.findViewById(R.id.tv_use_rule);
            cb_select = (CheckBox) view.findViewById(R.id.cb_select);
            tv_coupon_tip = (TextView) view.findViewById(R.id.tv_coupon_tip);
            rl_left = (LinearLayout) view.findViewById(R.id.rl_left);
            iv_status_icon = (ImageView) view.findViewById(R.id.iv_status_icon);
        }
    }
}
