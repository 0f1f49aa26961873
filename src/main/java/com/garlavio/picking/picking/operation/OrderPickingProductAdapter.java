/*
 * Binds each PickingProduct to a row showing its image, name, bar code, quantity, picking state,
 * replacement results and, for combo products, a nested list driven by
 * OrderPickingComboProductAdapter. The picking button flips the product's own completed state and
 * restyles only that row. The replace button opens the "REPLACE_PRODUCT" page for a result,
 * passing the product's details in a Bundle. Replacement results come in through
 * setReplaceMapList, keyed by product id, and the same map is handed to every nested combo
 * adapter. Every bind recomputes the product's total price spread and fires the price-spread
 * listener, so the owner can refresh totals. setModify records which order codes are in modify
 * mode, and that changes which quantity a row displays.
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
 * 拣货商品页面 RecyclerView 适配器
 */
public class OrderPickingProductAdapter extends BaseRecyclerViewAdapter<PickingProduct> {
    /**
     * Sent as "orderCode" in the replace Bundle; it stays null unless setOrderCode is called
     * first.
     */
    private String orderCode;
    /**
     * The last flag passed to setModify; it applies to every row, together with modifyOrderSet.
     */
    private boolean isModify;
    /**
     * Created lazily by setModify and filled with every order code passed while modify is true; no
     * code shown removes entries.
     */
    private Set<String> modifyOrderSet;
    //自定义控件--替换商品结果
    private Map<Long, ArrayList<ReplaceProduct>> mReplaceMapList = new HashMap<>();
    /**
     * Also forwarded to each nested combo adapter, so spread changes inside combos reach the same
     * owner.
     */
    private OrderPickingProductModifyAdapter.OnPriceSpreadAmountChangedListener mOnPriceSpreadAmountChangedListener;

    /**
     * When false, the picking and replace buttons are hidden and the row shows the product's
     * deletion count instead.
     */
    private boolean isNeedBtn = true;

    public OrderPickingProductAdapter(Context context, List<PickingProduct> dataList) {
        super(context, dataList);
    }

    public OrderPickingProductAdapter(Context context, List<PickingProduct> dataList, boolean isNeedBtn) {
        super(context, dataList);
        this.isNeedBtn = isNeedBtn;
    }

    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext)
                .inflate(R.layout.item_list_order_picking_product, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void showViewHolder(final BaseRecyclerViewHolder holder, int position) {
        final PickingProduct product = mDatas.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        if (!TextUtils.isEmpty(product.getIconUrl())) {
            GlideUtil.display(mContext, product.getIconUrl())
                    .placeholder(R.drawable.icon_stub)
                    .into(viewHolder.mIvIcon);
        }
        viewHolder.mTvProductName.setText(product.getName());
        String barCode = StringUtils.checkNull(product.getBarCode());
        viewHolder.mTvBarCode.setText(String.format(mContext.getString(R.string.format_bar_code), barCode));
        // Chooses the quantity to show. A row in modify mode for its order shows the real (picked)
        // count. A combo whose real count differs from its total also shows the real count, e.g.
        // total 3, real 1 shows 1. Otherwise the total is shown.
        int realNumber = 0;
        if (modifyOrderSet != null && modifyOrderSet.contains(product.getOrderCode()) && isModify) {
            realNumber = product.getRealNumber();
            viewHolder.mTvProductNumber.setText(String.format(mContext.getString(R.string.format_piece), realNumber));
        } else if (product.getComboProduct() != null && product.getComboProduct().size() > 0 && !(product.getRealNumber() == product.getTotalNumber())) {
            realNumber = product.getRealNumber();
            viewHolder.mTvProductNumber.setText(String.format(mContext.getString(R.string.format_piece), realNumber));
        } else {
            realNumber = product.getTotalNumber();
            viewHolder.mTvProductNumber.setText(String.format(mContext.getString(R.string.format_piece), realNumber));
        }

        // When the shown count differs from the total, the completed label gets the sort_picking_
        // text plus total minus real, e.g. total 5, real 3 gives 2 pieces; otherwise it gets the
        // complete text.
        if (realNumber != product.getTotalNumber()) {
            viewHolder.mTvCompleted.setText(mContext.getString(R.string.sort_picking_) + String.format(mContext.getString(R.string.format_piece), product.getTotalNumber() - product.getRealNumber()));
        } else {
            viewHolder.mTvCompleted.setText(mContext.getString(R.string.complete));
        }

        // Sets the completed label's visibility from the picking state; the deletion-count block
        // below may force it visible again.
        changeBtnProductPickingStatus(product, viewHolder);


        if (!isNeedBtn) {

            // In the no-button mode a non-zero deletion count overrides the label text and
            // visibility set above; a count of 0 keeps the earlier text.
            int delNum = Integer.valueOf(product.getProductDelNum());

            if (delNum != 0) {

                viewHolder.mTvCompleted.setVisibility(View.VISIBLE);
                viewHolder.mTvCompleted.setText(mContext.getString(R.string.sort_picking_) + String.format(mContext.getString(R.string.format_piece), delNum));

            }
        }


        // Mutates the bound product directly and restyles only this row. There is no adapter
        // notify and no price-spread recalculation here.
        viewHolder.mBtnProductPicking.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                if (product.isPickingStatusCompleted()) {
                    product.pickingCancel();
                } else {
                    product.pickingComplete();
                }
                changeBtnProductPickingStatus(product, viewHolder);
            }
        });

        viewHolder.mBtnProductReplace.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("orderCode", orderCode);
                bundle.putString("categoryId", product.getCategoryId() + "");
                bundle.putString("soItemId", product.getId() + "");
                bundle.putString("productPriceFinal", product.getUnitPrice() + "");
                // The count still open for replacement: total minus already replaced, e.g. 5 total
                // with 2 replaced gives 3.
                bundle.putInt("productCount", product.getTotalNumber() - product.getReplaceNumber());
                bundle.putLong("productId", product.getId());
                bundle.putSerializable("Product", product);
                jump("REPLACE_PRODUCT", bundle);
            }
        });


        // Visibility is reset to VISIBLE before the checks because rows are recycled and could
        // keep a GONE from an earlier product.
        viewHolder.mBtnProductReplace.setVisibility(View.VISIBLE);
        if (product.getIsReplaceItem() != null && product.getIsReplaceItem().equals("1")) {

            viewHolder.mBtnProductReplace.setVisibility(View.GONE);
        }


        viewHolder.mBtnProductPicking.setVisibility(View.VISIBLE);
        // Combo parents (type 2) and the no-button mode hide both buttons, overriding the
        // replace-item check above.
        if (!isNeedBtn || product.getType() == 2) {

            viewHolder.mBtnProductReplace.setVisibility(View.GONE);
            viewHolder.mBtnProductPicking.setVisibility(View.GONE);
        }
        // isComplete is true once replaced count reaches or exceeds the total, e.g. 3 replaced of
        // 3.
        initReplaceRecyclerViewData(product, viewHolder.mRvReplaceResult, product.getReplaceNumber() >= product.getTotalNumber());//初始化替换商品结果列表

        //商品金额
        setPriceSpreadAmount(product);

        // Type 2 gets the zuhe suffix; type 1 and any other value share the non suffix.
        switch (product.getType()) {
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

        //组合内容显示
        if (product.getComboProduct() != null && product.getComboProduct().size() > 0) {
            viewHolder.view_combo.setVisibility(View.VISIBLE);
            if (product.getType() == 2) {
                viewHolder.view_parent.setVisibility(View.VISIBLE);
            } else {
                viewHolder.view_parent.setVisibility(View.GONE);
            }
        } else {
            viewHolder.view_parent.setVisibility(View.GONE);
            viewHolder.view_combo.setVisibility(View.GONE);
        }
        //设置二级列表
        OrderPickingComboProductAdapter orderPickingComboProductAdapter = new OrderPickingComboProductAdapter(mContext, product.getComboProduct(), isNeedBtn);
        viewHolder.rv_combo.setLayoutManager(new LinearLayoutManager(mContext));
        viewHolder.rv_combo.setAdapter(orderPickingComboProductAdapter);
        orderPickingComboProductAdapter.setModify(isModify, product.getOrderCode());
        orderPickingComboProductAdapter.setReplaceMapList(mReplaceMapList);
        orderPickingComboProductAdapter.setOnPriceSpreadAmountChangedListener(new OrderPickingProductModifyAdapter.OnPriceSpreadAmountChangedListener() {
            @Override
            public void onChanged() {
                if (mOnPriceSpreadAmountChangedListener != null) {
                    mOnPriceSpreadAmountChangedListener.onChanged();
                }
            }
        });
    }

    /**
     * 价差金额 =（原商品数量-实拣数量）*原商品价格 + 商品价差
     */
    private void setPriceSpreadAmount(PickingProduct product) {
        int realNumber = product.getRealNumber();
        int totalNumber = product.getTotalNumber();

        double unitPrice = product.getUnitPrice();
        double priceSpread = product.getPriceSpread();

        product.setTotalPriceSpreadAmount((totalNumber - realNumber) * unitPrice + priceSpread);

        if (mOnPriceSpreadAmountChangedListener != null) {
            mOnPriceSpreadAmountChangedListener.onChanged();
        }

    }

    public void setOnPriceSpreadAmountChangedListener(OrderPickingProductModifyAdapter.OnPriceSpreadAmountChangedListener onPriceSpreadAmountChangedListener) {
        mOnPriceSpreadAmountChangedListener = onPriceSpreadAmountChangedListener;
    }

    /**
     * Requires mContext to be an Activity, because it is cast for startActivityForResult-style
     * navigation with request code 100. When not logged in, it opens the "login" page instead and
     * the action is dropped.
     */
    public void jump(String action, Bundle bundle) {
        if (OdyApplication.isLogin()) {
            JumpUtils.ToActivityFoResult(action, bundle, 100, (Activity) mContext);
        } else {
            JumpUtils.ToActivity("login");
        }
    }

    /**
     * Keeps the given map by reference and rebinds all rows so the replacement lists and nested
     * adapters pick it up.
     */
    public void setReplaceMapList(Map<Long, ArrayList<ReplaceProduct>> replaceMapList) {
        mReplaceMapList = replaceMapList;
        notifyDataSetChanged();
    }

    /**
     * 设置商品替换结果
     */
    private void initReplaceRecyclerViewData(PickingProduct itemData, RecyclerView rvReplaceResult, boolean isComplete) {
        if (mReplaceMapList.containsKey(itemData.getId())) {
            rvReplaceResult.setVisibility(View.VISIBLE);
            ArrayList<ReplaceProduct> replaceResultList = mReplaceMapList.get(itemData.getId());

            rvReplaceResult.setLayoutManager(new LinearLayoutManager(mContext));
            ReplaceResultAdapter adapter = new ReplaceResultAdapter(mContext, replaceResultList);
            adapter.setIsComplete(isComplete);
            rvReplaceResult.setAdapter(adapter);
        } else {
            rvReplaceResult.setVisibility(View.GONE);
        }
    }


    /**
     * A completed product shows the completed label and a button offering cancel. Otherwise the
     * label is hidden and the button offers completion.
     */
    private void changeBtnProductPickingStatus(PickingProduct out, ViewHolder holder) {
        if (out.isPickingStatusCompleted()) {
            holder.mTvCompleted.setVisibility(View.VISIBLE);
            holder.mBtnProductPicking.setText(mContext.getString(R.string.picking_cancel));
        } else {
            holder.mTvCompleted.setVisibility(View.GONE);
            holder.mBtnProductPicking.setText(mContext.getString(R.string.picking_complete));
        }
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    /**
     * Passing false clears the flag but leaves earlier codes in the set, so rows fall back to
     * non-modify quantities while isModify stays false.
     */
    public void setModify(boolean modify, String orderCode) {
        isModify = modify;
        if (isModify) {
            if (modifyOrderSet == null) {
                modifyOrderSet = new HashSet<>();
            }
            modifyOrderSet.add(orderCode);
        }
    }

    /**
     * Looks up every child view once per inflated row so binds only set values.
     */
    static class ViewHolder extends BaseRecyclerViewHolder {

        ImageView mIvIcon;
        TextView mTvProductName;
        TextView mTvBarCode;
        TextView mTvProductNumber;
        TextView mTvCompleted;
        Button mBtnProductPicking;
        Button mBtnProductReplace;
        RecyclerView mRvReplaceResult;//自定义--替换商品结果
        RecyclerView rv_combo;
        View view_combo;
        View view_parent;
        TextView tv_type;

        ViewHolder(View view) {
            super(view);
            mIvIcon = (ImageView) view.findViewById(R.id.iv_icon);
            mTvProductName = (TextView) view.findViewById(R.id.tv_product_name);
            mTvBarCode = (TextView) view.findViewById(R.id.tv_bar_code);
            mTvProductNumber = (TextView) view.findViewById(R.id.tv_product_number);
            mTvCompleted = (TextView) view.findViewById(R.id.tv_completed);
            mBtnProductPicking = (Button) view.findViewById(R.id.btn_product_picking);
            mBtnProductReplace = (Button) view.findViewById(R.id.btn_product_replace);
            mRvReplaceResult = (RecyclerView) view.findViewById(R.id.rv_replay_result);//自定义--替换商品结果

            rv_combo = (RecyclerView) view.findViewById(R.id.rv_combo);
            view_combo = view.findViewById(R.id.view_combo);
            tv_type = (TextView) view.findViewById(R.id.tv_type);
            view_parent = view.findViewById(R.id.view_parent);


        }
    }

    public interface OnPriceSpreadAmountChangedListener {
        void onChanged();
    }

}
