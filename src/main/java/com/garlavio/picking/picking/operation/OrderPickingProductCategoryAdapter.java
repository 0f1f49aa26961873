/*
 * Shows a single-selection list of product categories. Each row displays the category name, styled
 * by the category's own selected flag. Clicking an unselected row clears every flag, marks the
 * clicked category, rebinds all rows and then reports it to the OnCategorySelectedListener.
 * Because selection lives in the ProductCategory objects, a caller can preset the highlighted
 * category before the list is shown.
 */
package com.garlavio.picking.picking.operation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseRecyclerViewAdapter;
import com.garlavio.p2p.base.BaseRecyclerViewHolder;
import com.garlavio.p2p.base.PreventDoubleClickListener;
import com.garlavio.picking.R;
import com.garlavio.picking.bean.ProductCategory;

import java.util.List;

/**
 * 拣货商品页面 RecyclerView 商品分类适配器
 */
public class OrderPickingProductCategoryAdapter extends BaseRecyclerViewAdapter<ProductCategory> {

    /**
     * Optional; when unset, clicks still change the highlight but nobody is told.
     */
    private OnCategorySelectedListener mOnCategorySelectedListener;

    public OrderPickingProductCategoryAdapter(Context context, List<ProductCategory> dataList) {
        super(context, dataList);
    }

    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(mContext)
                .inflate(R.layout.item_list_order_picking_product_category, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        final ProductCategory category = mDatas.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.mTvName.setText(category.getName());
        // Selected rows use the theme colour on white; all others use the title colour on the
        // f4f4f4 background.
        if (category.isSelected()) {
            viewHolder.mTvName.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            viewHolder.mTvName.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
        } else {
            viewHolder.mTvName.setTextColor(mContext.getResources().getColor(R.color.main_title_color));
            viewHolder.mTvName.setBackgroundColor(mContext.getResources().getColor(R.color.color_f4f4f4));
        }
        viewHolder.mTvName.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                onCategoryClick(viewHolder, category);
            }
        });
    }

    /**
     * Clicking the already-selected category returns at once, so the listener never fires twice
     * for the same choice.
     */
    private void onCategoryClick(ViewHolder holder, ProductCategory category) {
        if (category.isSelected()) {
            return;
        }
        clearSelectedState();
        category.setSelected(true);

        // Rebinding every row is needed because the previously selected row, wherever it is, must
        // lose its highlight.
        notifyDataSetChanged();

        if (mOnCategorySelectedListener != null) {
            mOnCategorySelectedListener.onSelected(category);
        }
    }

    /**
     * Walks the whole data list, so after the click exactly one category is marked, provided the
     * caller set at most one beforehand.
     */
    private void clearSelectedState() {
        for (ProductCategory out : mDatas) {
            if (out.isSelected()) {
                out.setSelected(false);
            }
        }
    }

    public void setOnCategorySelectedListener(OnCategorySelectedListener onCategorySelectedListener) {
        mOnCategorySelectedListener = onCategorySelectedListener;
    }

    public interface OnCategorySelectedListener {
        void onSelected(ProductCategory selectedCategory);
    }

    static class ViewHolder extends BaseRecyclerViewHolder {

        TextView mTvName;

        ViewHolder(View view) {
            super(view);
            mTvName = (TextView) view.findViewById(R.id.tv_name);
        }

    }

}
