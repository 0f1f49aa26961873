/*
 * Binds a list of delivery modes to rows for a ListView-style widget. Each row shows the mode's
 * name and one of two check images, picked from the mode's selected flag. The adapter holds the
 * caller's list by reference. Selection changes made on those objects show only after the caller
 * asks the widget to redraw.
 */
package com.garlavio.p2p.check.distribution;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlavio.p2p.check.R;
import com.garlavio.p2p.check.myorder.ConfirmOrderBean;

import java.util.List;

/**
 * Delivery modes, each with its name and a mark when it is the selected one.
 */
public class DistributionAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<ConfirmOrderBean.DataEntity.MerchantDeliveryModeListEntity.DeliveryModeListEntity> mModes;

    public DistributionAdapter(Context context, List<ConfirmOrderBean.DataEntity.MerchantDeliveryModeListEntity.DeliveryModeListEntity> modes) {
        mContext = context;
        mModes = modes;
    }

    @Override
    public int getCount() {
        // The count is read from the list on every call, so an empty list gives no rows.
        return mModes.size();
    }

    @Override
    public Object getItem(int position) {
        return mModes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list's order or size changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. Inflating with attachToRoot false lets the parent supply
        // layout params while the widget adds the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_distribution, parent, false);
        }
        ConfirmOrderBean.DataEntity.MerchantDeliveryModeListEntity.DeliveryModeListEntity mode = mModes.get(position);
        ((TextView) convertView.findViewById(R.id.tv_mode_name)).setText(mode.name);
        ((ImageView) convertView.findViewById(R.id.iv_mode_check)).setImageResource(
                mode.isSelected() ? R.drawable.global_select_selected : R.drawable.global_select_default);
        return convertView;
    }
}
