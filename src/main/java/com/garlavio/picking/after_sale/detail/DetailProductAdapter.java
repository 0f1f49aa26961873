/*
 * Shows after-sale products as rows of item_list_aftersale_detail_product. createViewHold inflates
 * a row and wraps it in a ViewHolder that looks up its four views once. showViewHolder then fills
 * those views from the product at the given position: icon, name, quantity and unit price.
 */
package com.garlavio.picking.after_sale.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseRecyclerViewAdapter;
import com.garlavio.p2p.base.BaseRecyclerViewHolder;
import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.utils.UiUtils;
import com.garlavio.picking.R;
import com.garlavio.picking.bean.AfterSaleProduct;

import java.util.List;

public class DetailProductAdapter extends BaseRecyclerViewAdapter<AfterSaleProduct> {

    public DetailProductAdapter(Context mContext, List<AfterSaleProduct> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_aftersale_detail_product, parent, false));
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        AfterSaleProduct product = mDatas.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // The icon_stub drawable is shown until GlideUtil has loaded the product's icon URL into
        // the image view.
        GlideUtil.display(mContext, product.getIconUrl())
                .placeholder(R.drawable.icon_stub)
                .into(viewHolder.mIvIcon);
        viewHolder.mTvProductName.setText(product.getName());
        // The count gets an "x" prefix, so an after-sale number of 3 is shown as "x3".
        viewHolder.mTvProductNumber.setText("x" + product.getAfterSaleNumber());
        // UiUtils.getMoneyDouble formats the unit price before it is shown.
        viewHolder.mTvPrice.setText(UiUtils.getMoneyDouble(product.getUnitPrice()));
    }

    /**
     * The views are looked up once, when a row is inflated, so rebinding a recycled row only sets
     * their contents.
     */
    static class ViewHolder extends BaseRecyclerViewHolder {
        ImageView mIvIcon;
        TextView mTvProductName;
        TextView mTvProductNumber;
        TextView mTvPrice;

        ViewHolder(View itemView) {
            super(itemView);
            mIvIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            mTvProductName = (TextView) itemView.findViewById(R.id.tv_product_name);
            mTvProductNumber =  (TextView) itemView.findViewById(R.id.tv_product_number);
            mTvPrice =  (TextView) itemView.findViewById(R.id.tv_product_price);
        }
    }
}
