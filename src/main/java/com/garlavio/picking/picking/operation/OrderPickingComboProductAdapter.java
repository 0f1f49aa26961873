/*
 * Binds combo-product rows for order picking. Each row shows the icon, name, barcode, a piece
 * count and a completion label, plus two buttons: one toggles the product's picking state in
 * place, the other opens the replacement screen for a result. Replacements already chosen come
 * from a map keyed by product id, set through setReplaceMapList, and are drawn by a nested
 * ReplaceResultAdapter. Every bind recomputes the product's total price-spread amount and notifies
 * the registered listener. The modify state from setModify and the order code from setOrderCode
 * should be set before the rows they affect are bound or clicked.
 */
package com.garlavio.picking.picking.operation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseRecyclerViewAdapter;
import com.garlavio.p2p.base.BaseRecyclerViewHolder;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.base.PreventDoubleClickListener;
import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.picking.R;
import com.garlavio.picking.bean.PickingProduct;
import com.garlavio.picking.bean.ReplaceProduct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 拣货需要的订单商品适配器（组合商品）
 */
public class OrderPickingComboProductAdapter extends BaseRecyclerViewAdapter<PickingProduct> {
    /**
     * Called after every price-spread recalculation, which happens on each row bind. It is null
     * until setOnPriceSpreadAmountChangedListener is called, and no notification is sent while it
     * is null.
     */
    private OrderPickingProductModifyAdapter.OnPriceSpreadAmountChangedListener mOnPriceSpreadAmountChangedListener;
    //需要替换的商品的集合
    private Map<Long, ArrayList<ReplaceProduct>> mReplaceMapList = new HashMap<>();
    /**
     * Only used as the "orderCode" extra of the replacement request. It is null until setOrderCode
     * is called.
     */
    private String orderCode;
    /**
     * Order codes put into modify mode by setModify. It is created lazily, so null means no order
     * has been added. Entries are never removed.
     */
    private Set<String> modifyOrderSet;

    /**
     * One flag for the whole adapter, not per order. The modify count is used only when this is
     * true and the row's order code is also in modifyOrderSet.
     */
    private boolean isModify;
    //判断界面上按钮是否需要显示，以判断是拣货界面还是物流界面
    private boolean isNeedBtn = true;

    /**
     * needReplaceBtn false hides both buttons on every row and shows the deleted count instead of
     * the picking state.
     */
    public OrderPickingComboProductAdapter(Context context, List<PickingProduct> list, boolean needReplaceBtn) {
        super(context, list);
        isNeedBtn = needReplaceBtn;
    }

    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_order_picking_combo_product, parent, false));
    }


    @Override
    protected void showViewHolder(final BaseRecyclerViewHolder holder, int position) {
        // The row reads and mutates this same PickingProduct object. The click listeners capture
        // it, so their state changes persist in mDatas.
        final PickingProduct product = mDatas.get(position);

        final ViewHolder viewHolder = (ViewHolder) holder;
        if (!TextUtils.isEmpty(product.getIconUrl())) {
            GlideUtil
                    .display(mContext, product.getIconUrl())
                    .placeholder(R.drawable.icon_stub)
                    .into(viewHolder.mIvIcon);
        }
        viewHolder.mTvProductName.setText(product.getName());
        String barCode = StringUtils.checkNull(product.getBarCode());
        viewHolder.mTvBarCode.setText(
                String.format(mContext.getString(R.string.format_bar_code),
                        barCode));

        int totalNumber;
        // In modify mode for this row's order, the picked (real) count is shown instead of the
        // ordered total. Otherwise the total is shown and the label reads as complete.
        if (modifyOrderSet != null && modifyOrderSet.contains(product.getOrderCode()) && isModify) {
            totalNumber = product.getRealNumber();
        } else {
            totalNumber = product.getTotalNumber();
        }

        viewHolder.mTvProductNumber.setText(
                String.format(mContext.getString(R.string.format_piece),
                        totalNumber));

        //是否拣货完成
        if (totalNumber != product.getTotalNumber()) {
            // Reached only when the real count differs from the total. For example, total 5 and
            // real 3 shows 3 pieces here and 5 − 3 = 2 pieces after the sort_picking_ prefix.
            viewHolder.mTvCompleted.setText(mContext.getString(R.string.sort_picking_) +
                    String.format(mContext.getString(R.string.format_piece),
                            (product.getTotalNumber() - product.getRealNumber())));
        } else {
            viewHolder.mTvCompleted.setText(mContext.getString(R.string.complete));
        }
        // Sets the label's visibility from the picking state, so the label text set above is only
        // seen once the product is marked complete.
        changeBtnProductPickingStatus(product, viewHolder);

        if (!isNeedBtn) {
            // Runs after changeBtnProductPickingStatus so that a nonzero deleted count can force
            // the label visible and overwrite its text, whatever the picking state.
            int productDelNum = Integer.valueOf(product.getProductDelNum());
            if (productDelNum != 0) {
                viewHolder.mTvCompleted.setVisibility(View.VISIBLE);
                viewHolder.mTvCompleted.setText(mContext.getString(R.string.sort_picking_) +
                        String.format(mContext.getString(R.string.format_piece),
                                productDelNum));
            }
        }

        // 修改/取消 拣货完成
        viewHolder.mBtnProductPicking.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                // Toggles the product's picking state and refreshes only this row's button text
                // and label visibility. The count text and the price spread are not recomputed
                // until the next bind.
                if (product.isPickingStatusCompleted()) {
                    product.pickingCancel();
                } else {
                    product.pickingComplete();
                }
                changeBtnProductPickingStatus(product, viewHolder);
            }
        });

        // 缺货替换,跳到相关界面并返回数据
        viewHolder.mBtnProductReplace.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                // These keys are the extras handed to the REPLACE_PRODUCT screen. The id is sent
                // both as a string ("soItemId") and as a long ("productId").
                Bundle bundle = new Bundle();
                bundle.putString("orderCode", orderCode);
                bundle.putString("categoryId", "" + product.getCategoryId());
                bundle.putString("soItemId", "" + product.getId());
                bundle.putString("productPriceFinal", "" + product.getUnitPrice());
                // Asks only for the part not yet replaced. For example, 5 ordered and 2 already
                // replaced sends a productCount of 3.
                int surplusNum = product.getTotalNumber() - product.getReplaceNumber();
                bundle.putInt("productCount", surplusNum);
                bundle.putLong("productId", product.getId());
                bundle.putSerializable("Product", product);

                jump("REPLACE_PRODUCT", bundle);

            }

        });
        //是否需要显示替换商品的按钮 1：替换品 0：订购品
        viewHolder.mBtnProductReplace.setVisibility(View.VISIBLE);
        // A replacement item ("1") cannot itself be replaced. Visibility is reset to VISIBLE first
        // because recycled holders may carry GONE from an earlier row.
        if (product.getIsReplaceItem() != null && product.getIsReplaceItem().equals("1")) {
            viewHolder.mBtnProductReplace.setVisibility(View.GONE);
        }

        // In the button-less mode both buttons stay hidden, overriding the replace-item check
        // above.
        if (!isNeedBtn) {
            viewHolder.mBtnProductReplace.setVisibility(View.GONE);
            viewHolder.mBtnProductPicking.setVisibility(View.GONE);
        }

        // 缺货 --> 展示替代品
        initReplaceRecyclerViewData(product, viewHolder.mRvReplaceResult, product.getReplaceNumber() >= product.getTotalNumber());

        // Runs on every bind, so scrolling also triggers the listener.
        setPriceSpreadAmount(product);

        //商品类型显示
        switch (product.getType()) {
            // Only type 2 gets the combo label. Type 1 and any other value get the same "non"
            // label.
            case 1:
                viewHolder.tv_type.setText(mContext.getResources().getString(R.string.goods_type_) + mContext.getResources().getString(R.string.non));
                break;
            case 2:
                viewHolder.tv_type.setText(mContext.getResources().getString(R.string.goods_type_) + mContext.getResources().getString(R.string.zuhe));
                break;
            default:
                viewHolder.tv_type.setText(mContext.getResources().getString(R.string.goods_type_) + mContext.getResources().getString(R.string.non));
                break;

        }
        // The bottom divider is hidden on the last row only and restored on the others, because
        // holders are recycled.
        if (position == mDatas.size() - 1) {
            viewHolder.view_s_btm.setVisibility(View.GONE);
        } else {
            viewHolder.view_s_btm.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Total spread = unsold value + the product's own price spread. For example, total 5, real 3,
     * unit price 2.5 and spread 1.0 gives (5 − 3) × 2.5 + 1.0 = 6.0. No upper cap is applied here,
     * and the result is stored on the product.
     */
    private void setPriceSpreadAmount(PickingProduct product) {
        int realNumber = product.getRealNumber();
        int totalNumber = product.getTotalNumber();
        double price = product.getUnitPrice();
        double priceSpreadAmount = product.getPriceSpread();

        double unsoldAmount = (totalNumber - realNumber) * price;
        double totalPriceSpreadAmount = unsoldAmount + priceSpreadAmount;
        product.setTotalPriceSpreadAmount(totalPriceSpreadAmount);
        if (mOnPriceSpreadAmountChangedListener != null) {
            mOnPriceSpreadAmountChangedListener.onChanged();
        }
    }

    public void setOnPriceSpreadAmountChangedListener(OrderPickingProductModifyAdapter.OnPriceSpreadAmountChangedListener onPriceSpreadAmountChangedListener) {
        mOnPriceSpreadAmountChangedListener = onPriceSpreadAmountChangedListener;
    }

    //use this method to jump to other Activity for result in the adapter
    public void jump(String action, Bundle bundle) {
        if (OdyApplication.isLogin()) {
            JumpUtils.ToActivityFoResult(action, bundle, 100, (Activity) mContext);
        } else {
            JumpUtils.ToActivity("login");
        }
    }

    /**
     * Replaces the whole map reference and rebinds every row, so each row looks up its
     * replacements again by product id.
     */
    public void setReplaceMapList(Map<Long, ArrayList<ReplaceProduct>> replaceMapList) {
        mReplaceMapList = replaceMapList;
        notifyDataSetChanged();
    }


    /**
     * 设置替代品列表数据
     *
     * @param product
     * @param rv_replaceResult
     * @param complete
     */
    private void initReplaceRecyclerViewData(PickingProduct product, RecyclerView rv_replaceResult, boolean complete) {
        // Keyed by product.getId() (a Long). A fresh layout manager and nested adapter are created
        // on every bind of a row that has an entry. Rows without an entry hide the list.
        if (mReplaceMapList.containsKey(product.getId())) {
            rv_replaceResult.setVisibility(View.VISIBLE);
            ArrayList<ReplaceProduct> replaceList = mReplaceMapList.get(product.getId());
            rv_replaceResult.setLayoutManager(new LinearLayoutManager(mContext));
            ReplaceResultAdapter replaceResultAdapter = new ReplaceResultAdapter(mContext, replaceList);
            replaceResultAdapter.setIsComplete(complete);
            rv_replaceResult.setAdapter(replaceResultAdapter);
        } else {
            rv_replaceResult.setVisibility(View.GONE);
        }
    }

    /**
     * 改变拣货完成按钮的文字、布局
     *
     * @param product
     * @param holder
     */
    private void changeBtnProductPickingStatus(PickingProduct product, ViewHolder holder) {
        // The completion label shows only when the product is complete. The button then offers
        // cancel, and otherwise offers complete.
        if (product.isPickingStatusCompleted()) {
            holder.mTvCompleted.setVisibility(View.VISIBLE);
            holder.mBtnProductPicking.setText(
                    mContext.getString(R.string.picking_cancel));
        } else {
            holder.mTvCompleted.setVisibility(View.GONE);
            holder.mBtnProductPicking.setText(
                    mContext.getString(R.string.picking_complete));
        }
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    /**
     * Passing true adds orderCode to the set. Passing false only clears the global flag and leaves
     * the set as it is, so the modify count is hidden for every order until true is passed again.
     */
    public void setModify(boolean isModify, String orderCode) {
        this.isModify = isModify;
        if (isModify) {
            if (modifyOrderSet == null) {
                modifyOrderSet = new HashSet<>();
            }
            modifyOrderSet.add(orderCode);
        }
    }

    /**
     * Looks up the row's views once per inflated layout, so rebinding only reassigns their
     * content.
     */
    static class ViewHolder extends BaseRecyclerViewHolder {
        ImageView mIvIcon;
        TextView mTvProductName;
        TextView mTvBarCode;
        TextView mTvProductNumber;
        TextView mTvCompleted;
        Button mBtnProductPicking;
        Button mBtnProductReplace;
        RecyclerView mRvReplaceResult;
        TextView tv_type;
        View view_s_btm;

        ViewHolder(View itemView) {
            super(itemView);
            mIvIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            mTvProductName = (TextView) itemView.findViewById(R.id.tv_product_name);
            mTvBarCode = (TextView) itemView.findViewById(R.id.tv_bar_code);
            mTvProductNumber = (TextView) itemView.findViewById(R.id.tv_product_number);
            mTvCompleted = (TextView) itemView.findViewById(R.id.tv_completed);
            mBtnProductPicking = (Button) itemView.findViewById(R.id.btn_product_picking);
            mBtnProductReplace = (Button) itemView.findViewById(R.id.btn_product_replace);
            mRvReplaceResult = (RecyclerView) itemView.findViewById(R.id.rv_replay_result);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            view_s_btm = (View) itemView.findViewById(R.id.view_s_btm);
        }
    }

    public interface OnPriceSpreadAmountChangedListener {
        void onChanged();
    }
}
