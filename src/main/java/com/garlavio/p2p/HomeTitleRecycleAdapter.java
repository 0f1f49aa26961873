/*
 * RecyclerView adapter that shows each HomePageRecycleBean as an icon and a title in an
 * item_home_add_view row. It also shows a divider line on odd positions only. The base adapter
 * calls createViewHold to inflate a row and showViewHolder to bind the bean at a position from
 * mDatas.
 */
package com.garlavio.p2p;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseRecyclerViewAdapter;
import com.garlavio.p2p.base.BaseRecyclerViewHolder;
import com.garlavio.p2p.myhomepager.R;

import java.util.List;

public class HomeTitleRecycleAdapter extends BaseRecyclerViewAdapter<HomePageRecycleBean> {

  public HomeTitleRecycleAdapter(Context context, List<HomePageRecycleBean> list) {
    super(context, list);
  }

  @Override
  protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
    // The cast holds because createViewHold returns only this adapter's HomeRecycleHolder.
    HomeRecycleHolder recycleHolder = (HomeRecycleHolder) holder;
    HomePageRecycleBean bean = mDatas.get(position);
    recycleHolder.img_item_homerecycle_addview.setImageResource(bean.getIcon());
    recycleHolder.tv_item_homerecycle_addview.setText(bean.getTitle());
    // Positions 1 and 3 show the line, while 0 and 2 hide it. Both branches are needed because
    // rows are reused, and a reused row would otherwise keep the visibility set for its previous
    // position.
    if (position % 2 != 0) {
      recycleHolder.item_homeaddview_view_line.setVisibility(View.VISIBLE);
    } else {
      recycleHolder.item_homeaddview_view_line.setVisibility(View.GONE);
    }
  }

  @Override
  protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
    return new HomeRecycleHolder(
        LayoutInflater.from(mContext).inflate(R.layout.item_home_add_view, parent, false));
  }

  /**
   * Holder for one row; it caches the icon, the title and the divider view.
   */
  class HomeRecycleHolder extends BaseRecyclerViewHolder {
    ImageView img_item_homerecycle_addview;
    TextView tv_item_homerecycle_addview;
    View item_homeaddview_view_line;

    public HomeRecycleHolder(View view) {
      super(view);
      // The divider is kept as a plain View because only its visibility is changed.
      item_homeaddview_view_line = view.findViewById(R.id.item_homeaddview_view_line);
      img_item_homerecycle_addview =
          (ImageView) view.findViewById(R.id.img_item_homerecycle_addview);
      tv_item_homerecycle_addview = (TextView) view.findViewById(R.id.tv_item_homerecycle_addview);
    }
  }
}
