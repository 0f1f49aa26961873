/*
 * Binds replacement products to list rows built from item_list_order_replace_product. Each row
 * shows the product image with a placeholder, its Chinese name, the replacement count with the 件
 * suffix and a formatted bar code. A tag on each row reads 替代, except that once
 * setIsComplete(true) has been called the last row reads 完成.
 */
package com.garlavio.picking.picking.operation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseRecyclerViewAdapter;
import com.garlavio.p2p.base.BaseRecyclerViewHolder;
import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.picking.R;
import com.garlavio.picking.bean.ReplaceProduct;

import java.util.List;

public class ReplaceResultAdapter extends BaseRecyclerViewAdapter<ReplaceProduct> {

    private boolean mIsComplete = false;

    public ReplaceResultAdapter(Context context, List<ReplaceProduct> datas) {
        super(context, datas);
    }

    /**
     * Only stores the flag; the tag text changes when rows are next bound, so the caller must
     * refresh the adapter for it to appear.
     */
    public void setIsComplete(boolean isComplete) {

        mIsComplete = isComplete;
    }

    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_order_replace_product, parent, false));
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        ReplaceProduct product = mDatas.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        GlideUtil.display(mContext, product.getUrl())
                .placeholder(R.drawable.icon_stub)
                .into(viewHolder.mIvIcon);
        viewHolder.mTvProductName.setText(product.getChineseName());
        // The count comes from getmReplaceNumber, so a value of 3 is shown as "3件".
        viewHolder.mTvProductNumber.setText(product.getmReplaceNumber() + "件");

        String barCode = StringUtils.checkNull(product.getBarCode());
        viewHolder.mTvBarCode.setText(String.format(mContext.getString(R.string.format_bar_code), barCode));

        // Only the final position is checked: with 4 items and the flag set, row 3 shows 完成 and
        // rows 0 to 2 show 替代.
        if (mIsComplete && position == mDatas.size() - 1) viewHolder.mIvTag.setText("完成");
        else viewHolder.mIvTag.setText("替代");
    }

    /**
     * Holds the row's views, found by id once when the holder is created so binding does no
     * repeated lookups; the tag is a TextView bound to tv_completed.
     */
    static class ViewHolder extends BaseRecyclerViewHolder {

        ImageView mIvIcon;
        TextView mTvProductName;
        TextView mTvBarCode;
        TextView mTvProductNumber;
        TextView mTvUnitPrice;
        Button mBtnProductReplace;
        TextView mIvTag;

        ViewHolder(View itemView) {
            super(itemView);
            mIvIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            mTvProductName = (TextView) itemView.findViewById(R.id.tv_product_name);
            mTvBarCode = (TextView) itemView.findViewById(R.id.tv_bar_code);
            mTvProductNumber = (TextView) itemView.findViewById(R.id.tv_product_number);
            mTvUnitPrice = (TextView) itemView.findViewById(R.id.tv_unit_price);
            mBtnProductReplace = (Button) itemView.findViewById(R.id.btn_product_replace);
            mIvTag = (TextView) itemView.findViewById(R.id.tv_completed);
        }
    }

}
