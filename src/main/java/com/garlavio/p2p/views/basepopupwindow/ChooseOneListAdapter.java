/*
 * A list adapter that shows each item's name in a single text row and passes a tap on that text,
 * with the tapped item, to one registered listener. Rows are recycled through a view holder kept
 * in each row's tag, and a null list is treated as empty.
 */
package com.garlavio.p2p.views.basepopupwindow;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garlavio.p2p.R;

import java.util.List;

public class ChooseOneListAdapter<T extends NameItem> extends BaseAdapter {

    private List<T> mData;

    private OnItemClickListener<T> mOnItemClickListener;

    public ChooseOneListAdapter(List<T> data) {
        this.mData = data;
    }

    @Override
    public int getCount() {
        // A null list yields a count of 0, so getView is never asked for a row in that case.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final T item = mData.get(position);
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_textview, parent, false);
            vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            // Storing the holder in the tag lets a recycled row skip the findViewById lookup.
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.tvName.setText(item.getItemName());
        // The click listener is set again on every bind so that a recycled row reports its current
        // item, not the one it first showed.
        vh.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that arrive before a listener is registered are ignored.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item);
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {

        TextView tvName;
    }

    public void setOnItemClickListener(OnItemClickListener<T> mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    public interface OnItemClickListener<R> {

        void onItemClick(R itemName);
    }
}
