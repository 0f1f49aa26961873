/*
 * Adapter that keeps two lists and shows one of them, chosen by itemType: type 1 binds orders from
 * OrderListBean, and any other value binds after-sale requests from AfterSaleBean. Both kinds use
 * the same row layout (code, status, amount). The screen switches between them with setItemType
 * and adds each loaded page with setOrderList or setAfterSaleList, which append to what is already
 * held. The clear methods empty a list before a fresh first page is loaded.
 */
package com.garlavio.p2p.RefoundList;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlavio.p2p.myhomepager.R;
import com.garlavio.p2p.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds both lists of the refund screen; the item type says which one is shown (1: orders that can
 * ask for after-sale, 2: after-sale requests). Pages are appended.
 */
public class AfterSaleListAdapter extends RecyclerView.Adapter<AfterSaleListAdapter.Holder> {

    private final Context mContext;
    private final List<OrderListBean.Order> orderList = new ArrayList<>();
    private final List<AfterSaleBean.OrderRefundVO> afterSaleList = new ArrayList<>();
    /**
     * Starts at 1, so the orders list shows until setItemType picks another value; any value other
     * than 1 selects the after-sale list.
     */
    private int itemType = 1;

    public AfterSaleListAdapter(Context context) {
        mContext = context;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
        notifyDataSetChanged();
    }

    /**
     * Appends instead of replacing: page 2's ten orders land after page 1's, so call
     * clearOrderList first when reloading from page 1. A null argument makes addAll throw.
     */
    public void setOrderList(List<OrderListBean.Order> orders) {
        orderList.addAll(orders);
        notifyDataSetChanged();
    }

    public void setAfterSaleList(List<AfterSaleBean.OrderRefundVO> refunds) {
        afterSaleList.addAll(refunds);
        notifyDataSetChanged();
    }

    public void clearOrderList() {
        orderList.clear();
        notifyDataSetChanged();
    }

    public void clearAftersaleList() {
        afterSaleList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count follows the list that itemType selects; setItemType notifies for this reason,
        // because switching type without a notify would leave RecyclerView with a stale count.
        return itemType == 1 ? orderList.size() : afterSaleList.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both lists share one layout, so viewType is ignored.
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_refund_list, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (itemType == 1) {
            OrderListBean.Order order = orderList.get(position);
            holder.tv_code.setText(order.orderCode);
            holder.tv_status.setText(order.orderStatusName);
            holder.tv_amount.setText(UiUtils.getMoneyDouble(order.orderAmount));
        } else {
            AfterSaleBean.OrderRefundVO refund = afterSaleList.get(position);
            holder.tv_code.setText(refund.refundCode);
            holder.tv_status.setText(refund.refundStatusName);
            holder.tv_amount.setText(UiUtils.getMoneyDouble(refund.applyReturnAmount));
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tv_code, tv_status, tv_amount;

        Holder(View view) {
            super(view);
            tv_code = (TextView) view.findViewById(R.id.tv_code);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            tv_amount = (TextView) view.findViewById(R.id.tv_amount);
        }
    }
}
