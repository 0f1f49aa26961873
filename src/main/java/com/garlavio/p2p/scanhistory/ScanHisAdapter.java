/*
 * Backs a list of scan-history entries, drawing each row's image, name and formatted cost from one
 * entry, and lets callers append more entries as later pages arrive. Rows are recycled through a
 * view holder stored in each row's tag.
 */
package com.garlavio.p2p.scanhistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlavio.p2p.entity.ScanHistoryEntity;
import com.garlavio.p2p.myhomepager.R;
import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.utils.UiUtils;

import java.util.List;

public class ScanHisAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * This is the same list object the caller passed in, with no copy made, so appends here also
     * change the caller's list.
     */
    private List<ScanHistoryEntity> datas;

    public ScanHisAdapter(Context context, List<ScanHistoryEntity> datas) {
        mContext = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, not entity keys.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ScanViewHolder mViewHoder;
        // Child views are looked up only for a freshly inflated row. A recycled row reuses the
        // holder saved in its tag, which avoids repeated findViewById calls.
        if (convertView == null) {
            mViewHoder = new ScanViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.myhomepager_item_scan_history, null);
            mViewHoder.iv = (ImageView) convertView.findViewById(R.id.iv_scan_his_item);
            mViewHoder.tv_name = (TextView) convertView.findViewById(R.id.tv_scan_his_name);
            mViewHoder.tv_price = (TextView) convertView.findViewById(R.id.tv_scan_his_price);
            mViewHoder.first = convertView.findViewById(R.id.view_first);
            convertView.setTag(mViewHoder);

        } else {
            mViewHoder = (ScanViewHolder) convertView.getTag();
        }

        ScanHistoryEntity entity = datas.get(position);
        // Visibility is set in both branches because a recycled row may have been row 0 before.
        // Only the top row shows the first marker view.
        if (position == 0) {
            mViewHoder.first.setVisibility(View.VISIBLE);
        } else {
            mViewHoder.first.setVisibility(View.GONE);
        }
        GlideUtil.display(mContext, entity.getUrl()).into(mViewHoder.iv);
        mViewHoder.tv_name.setText(entity.getSpName());
        mViewHoder.tv_price.setText(UiUtils.getMoney(mContext, entity.getCost()));
        return convertView;
    }


    class ScanViewHolder {
        ImageView iv;
        TextView tv_name;
        TextView tv_price;
        View first;
    }

    /**
     * Appends to the end and redraws the list. An empty list still triggers a redraw.
     */
    public void addDatas(List<ScanHistoryEntity> list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }
}
