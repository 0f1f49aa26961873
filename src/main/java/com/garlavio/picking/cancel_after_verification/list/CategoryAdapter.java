/*
 * Supplies the category tags of one order to the flow tag layout, inflating one item view per
 * CategoryModel and showing its name. A null list counts as empty, and convertView tags carry a
 * ViewHolder so recycled views skip findViewById.
 */
package com.garlavio.picking.cancel_after_verification.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garlavio.picking.R;
import com.garlavio.picking.bean.CategoryModel;

import java.util.List;

/**
 * 商品品类适配器
 */
public class CategoryAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list is kept as given and not copied, so notifyDataSetChanged redraws whatever
     * it then contains.
     */
    private List<CategoryModel> mProductCategoryList;

    public CategoryAdapter(Context context, List<CategoryModel> productCategoryList) {
        mContext = context;
        mProductCategoryList = productCategoryList;
    }

    @Override
    public int getCount() {
        if (mProductCategoryList != null) {
            return mProductCategoryList.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        if (mProductCategoryList != null) {
            return mProductCategoryList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the item id, since the categories carry no id of their own here.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_product_category, parent, false);
            holder = new ViewHolder();
            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Reads the list directly; this is reached only for positions below getCount, which is
        // zero when the list is null.
        CategoryModel category = mProductCategoryList.get(position);
        holder.mTvName.setText(category.getName());
        return convertView;
    }

    static class ViewHolder {
        TextView mTvName;
    }
}
