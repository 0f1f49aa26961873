/*
 * Binds order products to list rows showing icon, name, quantity and unit price. The quantity is
 * normally the product's total number. When the adapter is built with isRealNum true, it is the
 * total minus the integer parsed from getProductDelNum.
 */
package com.garlavio.picking.picking.detail;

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
import com.garlavio.picking.bean.OrderProduct;

import java.util.List;

public class DetailProductAdapter extends BaseRecyclerViewAdapter<OrderProduct> {


    public DetailProductAdapter(Context context, List<OrderProduct> list) {
        super(context, list);
    }

    /**
     * Field initialisers run before any constructor body. The three-argument constructor's
     * assignment is therefore kept, and the two-argument constructor leaves the flag false.
     */
    private boolean isRealNum = false;

    public DetailProductAdapter(Context context, List<OrderProduct> list, boolean isRealNum) {
        super(context, list);
        this.isRealNum = isRealNum;
    }


    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_aftersale_detail_product, parent, false));
    }


    static class ViewHolder extends BaseRecyclerViewHolder {
        ImageView mIvIcon;
        TextView  mTvProductName;
        TextView  mTvProductNumber;
        TextView  mTvPrice;

        ViewHolder(View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.iv_icon);
            mTvProductName = itemView.findViewById(R.id.tv_product_name);
            mTvProductNumber = itemView.findViewById(R.id.tv_product_number);
            mTvPrice = itemView.findViewById(R.id.tv_product_price);
        }
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        OrderProduct orderProduct = this.mDatas.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        GlideUtil.display(mContext, orderProduct.getIconUrl())
                .placeholder(R.drawable.icon_stub)
                .into(viewHolder.mIvIcon);
        viewHolder.mTvProductName.setText(orderProduct.getName());
        // Example: a total of 5 with getProductDelNum "2" shows x3. A null or empty string counts
        // as 0 and shows x5.
        if (isRealNum) {
            int number;
            if (orderProduct.getProductDelNum() != null && !orderProduct.getProductDelNum().equals("")) {
                // Integer.valueOf throws NumberFormatException when the string is not a whole
                // number.
                number = Integer.valueOf(orderProduct.getProductDelNum());
            } else {
                number = 0;
            }
            int dis = orderProduct.getTotalNumber() - number;
            viewHolder.mTvProductNumber.setText("x" + dis);
        } else {
            viewHolder.mTvProductNumber.setText("x" + orderProduct.getTotalNumber());
        }
        // The price is formatted with UiUtils.getMoneyDouble in both quantity modes.
        viewHolder.mTvPrice.setText(UiUtils.getMoneyDouble(orderProduct.getUnitPrice()));
    }

}
