/*
 * Fills a DataListTemplate with products, giving it a title, a "go on" right button text, a
 * vertical LinearLayoutManager and a RecyclerView adapter. The adapter binds each product's
 * picture through Glide and its name into an item row.
 */
package com.garlavio.p2p.views.dialog.template.order;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlavio.p2p.R;
import com.garlavio.p2p.base.BaseRecyclerViewAdapter;
import com.garlavio.p2p.base.BaseRecyclerViewHolder;
import com.garlavio.p2p.entity.Product;
import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.views.dialog.template.DataListTemplate;

import java.util.List;

/**
 * Lists products that cannot be bought (picture and name) and asks whether to go on without them.
 */
public class ProductListTemplate1 extends DataListTemplate<Product> {

    public ProductListTemplate1(Context context) {
        super(context);
    }

    @Override
    public String getTitleText() {
        return mContext.getString(R.string.unavailable_products_title);
    }

    @Override
    public String getRightButtonText() {
        return mContext.getString(R.string.go_on);
    }

    @Override
    public BaseRecyclerViewAdapter<Product> getAdapter(Context context, List<Product> dataList) {
        return new BaseRecyclerViewAdapter<Product>(context, dataList) {
            @Override
            protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
                // Passing the parent with attachToRoot false gives the row its layout params
                // without adding it; the RecyclerView adds it.
                return new BaseRecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_dialog_product, parent, false));
            }

            @Override
            protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
                // mDatas is read by position on each bind, and the row views are looked up again
                // every time rather than held by the holder.
                Product product = mDatas.get(position);
                // GlideUtil.display returns Glide's request for picUrl, which into() loads into
                // the picture view.
                GlideUtil.display(mContext, product.picUrl).into((ImageView) holder.itemView.findViewById(R.id.iv_product_pic));
                ((TextView) holder.itemView.findViewById(R.id.tv_product_name)).setText(product.name);
            }
        };
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager(Context context) {
        // A default LinearLayoutManager lists the rows vertically.
        return new LinearLayoutManager(context);
    }
}
