/*
 * Inflates one row and ties this holder to it through the row's tag, so a recycled row hands back
 * the same holder. getView caches each child looked up by id, and setText builds on it.
 */
package com.garlavio.picking.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 通用 ViewHolder：保存一行的 View，按 id 缓存查找结果。
 */
public class CommonViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get depends on this tag to recognise a row it can reuse.
        mConvertView.setTag(this);
    }

    /**
     * Reuses the holder kept in convertView's tag, or inflates a new row.
     */
    static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // The type check means a row tagged with anything else is not reused, and a fresh row is
        // inflated instead.
        if (convertView != null && convertView.getTag() instanceof CommonViewHolder) {
            return (CommonViewHolder) convertView.getTag();
        }
        return new CommonViewHolder(context, parent, layoutId);
    }

    View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        // An id not found in the row is stored as null, and get returns null again, so it is
        // searched each call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails where the caller uses the
        // result.
        return (V) view;
    }

    public void setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
    }
}
