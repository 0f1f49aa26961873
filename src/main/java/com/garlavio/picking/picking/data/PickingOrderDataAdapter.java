/*
 * Binds each PickingOrder to a row that shows its code, product count, a time line and a
 * collapsible flow of product-category tags, and opens the order detail when the row is tapped.
 * The time line shows the expected receive range when both of its bounds are positive; otherwise
 * it shows the predicted forwarding time, or an empty value when that time is not positive.
 * Whether the tags are expanded is stored on the PickingOrder itself, so a recycled row redraws in
 * the state the user left it in. expandProductCategory and packUpProductCategory switch that flag,
 * the layout and the toggle label, then decide whether the toggle is visible once the tag layout
 * reports whether its content overflows.
 */
package com.garlavio.picking.picking.data;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseRecyclerViewAdapter;
import com.garlavio.p2p.base.BaseRecyclerViewHolder;
import com.garlavio.p2p.base.PreventDoubleClickListener;
import com.garlavio.p2p.utils.DateUtils;
import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.p2p.views.flowTagLayout.ExpandableFlowTagLayout;
import com.garlavio.picking.R;
import com.garlavio.picking.bean.PickingOrder;
import com.garlavio.picking.picking.list.ProductCategoryAdapter;

import java.util.List;

public class PickingOrderDataAdapter extends BaseRecyclerViewAdapter<PickingOrder> {
    /**
     * Defaults to false, in which case the toggle is hidden after expanding and an expanded list
     * cannot be collapsed from the row.
     */
    private boolean needProductCategoryPackUpButton;

    public void setNeedProductCategoryPackUpButton(boolean needProductCategoryPackUpButton) {
        this.needProductCategoryPackUpButton = needProductCategoryPackUpButton;
    }

    public PickingOrderDataAdapter(Context mContext, List<PickingOrder> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_picking_data, viewGroup, false));
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder baseRecyclerViewHolder, int i) {
        final PickingOrder order = mDatas.get(i);
        final ViewHolder viewHolder = (ViewHolder) baseRecyclerViewHolder;
        viewHolder.mTvOrderCode.setText(String.format(mContext.getString(R.string.format_order_code), order.getOrderCode()));
        viewHolder.mTvOrderProductNumber.setText(String.format(mContext.getString(R.string.format_piece), order.getOrderProductNumber()));
        // A missing or zero bound on either end means there is no usable receive range, so the
        // predicted forwarding time is used instead.
        if (order.getExpectReceiveDateStart() <= 0 || order.getExpectReceiveDateEnd() <= 0) {
            //没有时间范围
            long predictForwardingTime = order.getPredictForwardingTime();
            String timeTxt = "";
            if (predictForwardingTime <= 0) {
                timeTxt = "";
            } else {
                timeTxt = DateUtils.format(order.getPredictForwardingTime(), "yyyy-MM-dd HH:mm");
            }
            viewHolder.mTvPredictForwardingTime.setText(String.format(mContext.getString(R.string.format_predict_forwarding_time), timeTxt));
        } else {
            //有时间范围
            String timeTxt = DateUtils.format(order.getExpectReceiveDateStart(), "yyyy-MM-dd HH:mm") + "至" + DateUtils.format(order.getExpectReceiveDateEnd(), "yyyy-MM-dd HH:mm");
            viewHolder.mTvPredictForwardingTime.setText(String.format(mContext.getString(R.string.format_predict_forwarding_time), timeTxt));
        }


        // A new tag adapter is built on every bind, so the click handler below works on this row's
        // current order and views and not on those of a row that was recycled earlier.
        final ProductCategoryAdapter productCategoryAdapter = new ProductCategoryAdapter(mContext, order.getGroupProductCategoryList());
        final TextView tvExpandable = viewHolder.mTvExpandable;
        final ExpandableFlowTagLayout productCategoryExpandableFlowTagLayout = viewHolder.mExpandableFlowTagLayoutProductCategory;
        // The expanded flag is set before the adapter is attached so that the first layout pass
        // already uses the stored state.
        productCategoryExpandableFlowTagLayout.setNeedExpanding(order.isProductCategoryListExpanding());
        productCategoryExpandableFlowTagLayout.setAdapter(productCategoryAdapter);
        if (order.isProductCategoryListExpanding()) {
            expandProductCategory(order, productCategoryExpandableFlowTagLayout, productCategoryAdapter, tvExpandable);
        } else {
            packUpProductCategory(order, productCategoryExpandableFlowTagLayout, productCategoryAdapter, tvExpandable);
        }

        // Toggles using the flag on the order, not the label text, so the model and the view stay
        // consistent.
        tvExpandable.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                if (order.isProductCategoryListExpanding()) {
                    packUpProductCategory(order, productCategoryExpandableFlowTagLayout, productCategoryAdapter, tvExpandable);
                } else {
                    expandProductCategory(order, productCategoryExpandableFlowTagLayout, productCategoryAdapter, tvExpandable);
                }
            }
        });

        viewHolder.itemView.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("orderCode", order.getOrderCode());
                // Only the order code is passed to the detail screen.
                JumpUtils.ToActivity("ORDER_DETAIL", bundle);
            }
        });
    }

    private void expandProductCategory(PickingOrder order, ExpandableFlowTagLayout productCategoryExpandableFlowTagLayout, ProductCategoryAdapter productCategoryAdapter, final TextView tvExpandable) {
        order.setProductCategoryListExpanding(true);
        productCategoryExpandableFlowTagLayout.setNeedExpanding(true);
        // Notifying the tag adapter makes the flow layout measure again with the new expanding
        // mode, which in turn fires the layout-completed listener set below.
        productCategoryAdapter.notifyDataSetChanged();
        tvExpandable.setText(R.string.pack_up);
        tvExpandable.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.global_drop_box_pack_up), null);
        productCategoryExpandableFlowTagLayout.setOnLayoutCompletedListener(new ExpandableFlowTagLayout.OnLayoutCompletedListener() {
            @Override
            public void onLayoutCompleted(boolean mShouldShowMore) {
                // The toggle stays reachable only if collapsing is enabled for this adapter and
                // the tags overflow the collapsed height.
                if (needProductCategoryPackUpButton && mShouldShowMore) {
                    tvExpandable.setVisibility(View.VISIBLE);
                    tvExpandable.setClickable(true);
                } else {
                    tvExpandable.setVisibility(View.INVISIBLE);
                    tvExpandable.setClickable(false);
                }
            }
        });
    }

    private void packUpProductCategory(PickingOrder order, ExpandableFlowTagLayout productCategoryExpandableFlowTagLayout, ProductCategoryAdapter productCategoryAdapter, final TextView tvExpandable) {
        order.setProductCategoryListExpanding(false);
        productCategoryExpandableFlowTagLayout.setNeedExpanding(false);
        productCategoryAdapter.notifyDataSetChanged();
        tvExpandable.setText(R.string.more);
        tvExpandable.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.global_drop_box_unfurled), null);
        // Made visible right away so the toggle shows before the layout pass finishes; the
        // listener below hides it if nothing is cut off.
        tvExpandable.setVisibility(View.VISIBLE);
        productCategoryExpandableFlowTagLayout.setOnLayoutCompletedListener(new ExpandableFlowTagLayout.OnLayoutCompletedListener() {
            @Override
            public void onLayoutCompleted(boolean mShouldShowMore) {
                // When every tag fits in collapsed mode the toggle is hidden and made unclickable,
                // since there is nothing to expand.
                if (mShouldShowMore) {
                    tvExpandable.setVisibility(View.VISIBLE);
                    tvExpandable.setClickable(true);
                } else {
                    tvExpandable.setVisibility(View.INVISIBLE);
                    tvExpandable.setClickable(false);
                }
            }
        });
    }

    /**
     * Holds the row's views, looked up once when the row is created so each bind does not search
     * for them again.
     */
    static class ViewHolder extends BaseRecyclerViewHolder {

        TextView mTvOrderCode;
        TextView mTvOrderProductNumber;
        TextView mTvPredictForwardingTime;
        ExpandableFlowTagLayout mExpandableFlowTagLayoutProductCategory;
        TextView mTvExpandable;

        ViewHolder(View itemView) {
            super(itemView);
            mTvOrderCode = (TextView) itemView.findViewById(R.id.tv_order_code);
            mTvOrderProductNumber = (TextView) itemView.findViewById(R.id.tv_order_product_number);
            mTvPredictForwardingTime = (TextView) itemView.findViewById(R.id.tv_predict_forwarding_time);
            mExpandableFlowTagLayoutProductCategory = (ExpandableFlowTagLayout) itemView.findViewById(R.id.expandableFlowTagLayout_product_category);
            mTvExpandable = (TextView) itemView.findViewById(R.id.tv_expandable);
        }
    }

}
