/*
 * Extends the dialog template with what a list dialog needs. Subclasses must provide the adapter
 * that binds the data and the layout manager that arranges it. DataListDialog forwards item clicks
 * and long clicks to onItemClick and onItemLongClick, which pass them to optional listeners. With
 * no listener set, those clicks are ignored.
 */
package com.garlavio.p2p.views.dialog.template;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.garlavio.p2p.base.BaseRecyclerViewAdapter;
import com.garlavio.p2p.views.dialog.DialogTemplate;

import java.util.List;

public abstract class DataListTemplate<T> extends DialogTemplate {

    private OnItemClickListener<T> mOnItemClickListener;
    private OnItemLongClickListener<T> mOnItemLongClickListener;

    public DataListTemplate(Context context) {
        super(context);
    }

    /**
     * Called once by DataListDialog's constructor with the list it was given; the result must not
     * be null.
     */
    public abstract BaseRecyclerViewAdapter<T> getAdapter(Context context, List<T> dataList);

    public abstract RecyclerView.LayoutManager getLayoutManager(Context context);

    public interface OnItemClickListener<T> {
        void onItemClick(int position, T data);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(int position, T data);
    }

    /**
     * Does nothing when no listener is set.
     */
    public void onItemClick(int position, T data) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(position, data);
        }
    }

    public void onItemLongClick(int position, T data) {
        if (mOnItemLongClickListener != null) {
            mOnItemLongClickListener.onItemLongClick(position, data);
        }
    }

    /**
     * Returns the raw DataListTemplate type, so a chained call loses T.
     */
    public DataListTemplate setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    public DataListTemplate setOnItemLongClickListener(OnItemLongClickListener<T> onItemLongClickListener) {
        mOnItemLongClickListener = onItemLongClickListener;
        return this;
    }

}
