/*
 * Draws a vertical logistics timeline, one row per LogisticsStatus. showViewHolder writes the
 * status message and its createTime as a date-time string, then resets the text color. It then
 * lets showItem choose the icon and connecting-line background from the row's place in the list:
 * first, last or in between. Because rows are recycled, every bind sets every styled view again.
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
import com.garlavio.p2p.utils.DateUtils;
import com.garlavio.picking.R;
import com.garlavio.picking.bean.PackageData;

import java.util.List;

public class LogisticsStatusAdapter extends BaseRecyclerViewAdapter<PackageData.LogisticsStatus> {

    public LogisticsStatusAdapter(Context mContext, List<PackageData.LogisticsStatus> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_order_logisitcs, parent, false));
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        PackageData.LogisticsStatus logisticsStatus = mDatas.get(position);
        viewHolder.tv_remark.setText(logisticsStatus.message);
        // The createTime is formatted with the pattern year-month-day hour:minute:second through
        // DateUtils.
        viewHolder.tv_updateTimeStr.setText(DateUtils.format(logisticsStatus.createTime, "yyyy-MM-dd HH:mm:ss"));
        // The color is reset to textColor3 on every bind because showItem turns only position 0
        // green, and a recycled row that was first would otherwise keep its green text.
        viewHolder.tv_remark.setTextColor(mContext.getResources().getColor(R.color.textColor3));
        showItem(viewHolder, position, mDatas.size());
    }

    /**
     * For a list of three, position 0 gets green text, my_order_o and the center line, position 1
     * gets my_order_o and the center line, and position 2 gets the car icon on a white background.
     * With a single entry, position 0 matches the first branch, so that row gets the first-row
     * styling and not the car icon.
     */
    protected void showItem(ViewHolder viewHolder, int position, int logisticsSize) {
        if (position == 0) {
            viewHolder.tv_remark.setTextColor(mContext.getResources().getColor(R.color.text_green));
            viewHolder.img_icon_background.setBackgroundResource(R.drawable.orderinfo_lin_center);
            viewHolder.img_icon_back.setImageResource(R.drawable.my_order_o);
        } else if (position == logisticsSize - 1) {
            viewHolder.img_icon_back.setImageResource(R.drawable.my_order_car);
            viewHolder.img_icon_background.setBackgroundResource(R.color.white);
        } else {
            viewHolder.img_icon_back.setImageResource(R.drawable.my_order_o);
            viewHolder.img_icon_background.setBackgroundResource(R.drawable.orderinfo_lin_center);
        }
    }

    /**
     * The public fields hold the two timeline images and the two text views, looked up once per
     * inflated row.
     */
    public static class ViewHolder extends BaseRecyclerViewHolder {

        public ImageView img_icon_background, img_icon_back;
        public TextView tv_updateTimeStr, tv_remark;

        public ViewHolder(View view) {
            super(view);
            img_icon_background = (ImageView) view.findViewById(R.id.img_icon_background);
            img_icon_back = (ImageView) view.findViewById(R.id.img_icon_back);
            tv_updateTimeStr = (TextView) view.findViewById(R.id.tv_updateTimeStr);
            tv_remark = (TextView) view.findViewById(R.id.tv_remark);
        }


    }
}
