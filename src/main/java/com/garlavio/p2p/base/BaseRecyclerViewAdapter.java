/*
 * Generic adapter base: subclasses create holders with createViewHold and fill them with
 * showViewHolder, while this class holds the data list and reports the count. When an item click
 * listener is set, each bind attaches click and long-click handlers. These look up the row's
 * current position and item at the moment of the click.
 */
package com.garlavio.p2p.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list: subclasses create and fill their holders; a click on a row is
 * handed to the item click listener with its position and data.
 */
public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    private OnItemClickListener<T> mOnItemClickListener;

    public interface OnItemClickListener<T> {
        void onItemClick(View itemView, int position, T data);

        void onItemLongClick(View itemView, int position, T data);
    }

    public BaseRecyclerViewAdapter(Context context, List<T> datas) {
        this.mContext = context;
        // A null list becomes an empty one, so getItemCount never sees null. A given list is kept
        // by reference, so later changes to it appear after a notify.
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
    }

    protected abstract BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType);

    protected abstract void showViewHolder(BaseRecyclerViewHolder holder, int position);

    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHold(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final BaseRecyclerViewHolder holder, int position) {
        showViewHolder(holder, position);
        // Handlers are attached only if a listener was set before binding; rows bound earlier have
        // no handlers until they are bound again.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, not taken from the bind, so inserts and
                    // removals since binding do not pick the wrong item. NO_POSITION (a row being
                    // removed, or data changed before layout) makes the click be ignored.
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mOnItemClickListener.onItemClick(v, pos, mDatas.get(pos));
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (pos == RecyclerView.NO_POSITION) {
                        // Returns true even in this case, so the long press is consumed and no
                        // plain click follows it.
                        return true;
                    }
                    mOnItemClickListener.onItemLongClick(v, pos, mDatas.get(pos));
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void setDatas(List<T> datas) {
        // Replaces the whole list and redraws; a null list becomes an empty one.
        this.mDatas = datas == null ? new ArrayList<T>() : datas;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.mOnItemClickListener = listener;
    }
}
