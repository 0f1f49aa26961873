/*
 * Fills a list with product category names, one TextView per row, reusing rows through a view
 * holder kept in each row's tag. A shared colorType picks the border drawable and text color for
 * every row: 0 gives the theme color, 1 orange, and 2 or the unset -1 the sub-title color.
 * setColorType changes it and asks the list to redraw, so all rows take the new style together.
 */
package com.garlavio.picking.picking.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garlavio.picking.R;
import com.garlavio.picking.bean.ProductCategory;

import java.util.List;

public class ProductCategoryAdapter extends BaseAdapter {

    private List<ProductCategory> mProductCategoryList;
    private Context mContext;
    /**
     * -1 means no type has been set, and rows then get the same style as type 2.
     */
    int colorType = -1;

    public ProductCategoryAdapter(Context context, List<ProductCategory> productCategoryList) {
        this.mContext = context;
        this.mProductCategoryList = productCategoryList;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows and getItem returns null.
        if (mProductCategoryList != null) {
            return mProductCategoryList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (mProductCategoryList != null) {
            return mProductCategoryList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated only when there is none to reuse; a reused row already carries its
        // holder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_product_category, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ProductCategory productCategory = mProductCategoryList.get(position);
        viewHolder.mTvName.setText(productCategory.getName());
        // The style is set again on every bind, because a reused row still has the style from its
        // last use. A type other than -1, 0, 1 or 2 matches no case and sets no style at all.
        if (colorType != -1) {
            switch (colorType) {
                case 0:
                    viewHolder.mTvName.setBackgroundResource(R.drawable.bg_stoke_theme_color_radius_2dp);
                    // 设置文本色
                    viewHolder.mTvName.setTextColor(mContext.getResources().getColor(R.color.theme_color));
                    break;
                case 1:
                    viewHolder.mTvName.setBackgroundResource(R.drawable.bg_stoke_orange_color_radius_2dp);
                    // 设置文本色
                    viewHolder.mTvName.setTextColor(mContext.getResources().getColor(R.color.orange));
                    break;
                case 2:
                    viewHolder.mTvName.setBackgroundResource(R.drawable.bg_stoke_sub_title_color_radius_2dp);
                    // 设置文本色
                    viewHolder.mTvName.setTextColor(mContext.getResources().getColor(R.color.sub_title_color));
                    break;
            }
        } else {
            viewHolder.mTvName.setBackgroundResource(R.drawable.bg_stoke_sub_title_color_radius_2dp);
            // 设置文本色
            viewHolder.mTvName.setTextColor(mContext.getResources().getColor(R.color.sub_title_color));
        }
        return convertView;
    }

    static class ViewHolder {
        TextView mTvName;
    }

    /**
     * notifyDataSetChanged rebinds the visible rows, so the new color type shows on all of them at
     * once.
     */
    public void setColorType(int type) {
        this.colorType = type;
        notifyDataSetChanged();
    }
}
