/*
 * Shows a row of tab titles, each with an optional count badge and a highlighted state. A tap on
 * an unselected tab clears the selected flag on every tab, sets it on the tapped one, redraws the
 * whole list and then reports the position to the listener, so after a tap exactly one tab is
 * selected. setCurrentItem does the same from code without reporting. The ViewHolder binds four
 * views by id, so any layout it inflates must contain those ids.
 */
package com.garlavio.picking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseRecyclerViewAdapter;
import com.garlavio.p2p.base.BaseRecyclerViewHolder;
import com.garlavio.p2p.base.PreventDoubleClickListener;
import com.garlavio.p2p.views.tablayout.CirTextView;
import com.garlavio.picking.bean.TitleTab;

import java.util.List;

/**
 * 采摘页面的tab
 */

public class TitleTabAdapter extends BaseRecyclerViewAdapter<TitleTab> {

    /**
     * Optional; when null, taps still change the selection but nothing is notified.
     */
    private OnItemSelectedListener mOnItemSelectedListener;

    public TitleTabAdapter(Context context, List<TitleTab> datas) {
        super(context, datas);
    }

    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_title_tab, parent, false));
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) {
        final TitleTab tab = mDatas.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mTvTitle.setText(tab.getTitle());

        // 数量显示
        int count = tab.getCount();
        // Zero or negative counts hide the badge entirely; a count of 3 shows the badge with the
        // text "3".
        if (count <= 0) {
            viewHolder.mTvNumber.setVisibility(View.GONE);
        } else {
            viewHolder.mTvNumber.setVisibility(View.VISIBLE );
            viewHolder.mTvNumber.setText(String.valueOf(count));
        }

        // 选中状态显示
        if (tab.isSelected()) {
            viewHolder.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            viewHolder.mViewDivider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.main_title_color));
            // INVISIBLE rather than GONE keeps the divider's space, so the layout does not shift
            // when the selection moves.
            viewHolder.mViewDivider.setVisibility(View.INVISIBLE);
        }

        // 选中事件
        viewHolder.mRlTitle.setOnClickListener(new PreventDoubleClickListener() {

            @Override
            public void doClick(View view) {
                // 已经选中，不再执行处理
                if (tab.isSelected()) {
                    // Tapping the current tab does nothing, so the listener is not told again
                    // about a tab already selected.
                    return;
                }
                clearSelectedStatus();
                tab.setSelected(true);
                // The whole list is redrawn because the previously selected tab changed too.
                notifyDataSetChanged();
                if (mOnItemSelectedListener != null) {
                    mOnItemSelectedListener.onSelected(position);
                }
            }
        });
    }

    /**
     * Clears the flag on every tab, so any earlier selections are removed, not only one.
     */
    private void clearSelectedStatus() {
        for (TitleTab tab : mDatas) {
            if (tab.isSelected()) {
                tab.setSelected(false);
            }
        }
    }

    /**
     * Not private, so TitleTabAdapter1 can build it from its own layout.
     */
    static class ViewHolder extends BaseRecyclerViewHolder {

        TextView mTvTitle;
        View mViewDivider;
        CirTextView mTvNumber;
        RelativeLayout mRlTitle;


        ViewHolder(View view) {
            super(view);
            mTvTitle = (TextView) view.findViewById(R.id.tv_title);
            mViewDivider = view.findViewById(R.id.view_divider);
            mTvNumber = (CirTextView) view.findViewById(R.id.tv_number);
            mRlTitle = (RelativeLayout) view.findViewById(R.id.rl_title);
        }

    }

    public interface OnItemSelectedListener {

        void onSelected(int position);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    /**
     * Selects a tab from code; unlike a tap it does not call the listener and redraws even if the
     * tab was already selected. position must be a valid index into the data.
     */
    public void setCurrentItem(int position) {
        clearSelectedStatus();
        TitleTab tab = mDatas.get(position);
        tab.setSelected(true);
        notifyDataSetChanged();
    }

}
