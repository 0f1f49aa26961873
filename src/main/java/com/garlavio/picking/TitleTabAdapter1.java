/*
 * Same tab adapter with identical binding, selection and badge rules, differing only in inflating
 * item_list_title_tab1, which must provide the same four view ids.
 */
package com.garlavio.picking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garlavio.p2p.base.BaseRecyclerViewHolder;
import com.garlavio.picking.bean.TitleTab;

import java.util.List;

public class TitleTabAdapter1 extends TitleTabAdapter {

    public TitleTabAdapter1(Context context, List<TitleTab> datas) {
        super(context, datas);
    }

    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_title_tab1, parent, false));
    }
}
