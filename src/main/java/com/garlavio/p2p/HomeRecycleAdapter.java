/*
 * RecyclerView adapter that shows each HomePageRecycleBean as an icon and a title in a
 * home_recyle_item row. The base adapter builds holders through createViewHold and fills them
 * through showViewHolder, using mDatas and mContext that it owns.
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

/**
 * 首页图标的适配器
 */
public class HomeRecycleAdapter extends BaseRecyclerViewAdapter<HomePageRecycleBean> {
  public HomeRecycleAdapter(Context context, List<HomePageRecycleBean> list) {
    super(context, list);
  }

  @Override
  protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
    // The cast holds because createViewHold returns only HomeRecycleHolder.
    HomeRecycleHolder recycleHolder = (HomeRecycleHolder) holder;
    HomePageRecycleBean bean = mDatas.get(position);
    // The bean's icon is passed as a drawable resource id.
    recycleHolder.img_itemclick_icon.setImageResource(bean.getIcon());
    recycleHolder.tv_itemclick_text.setText(bean.getTitle());
  }

  @Override
  protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
    return new HomeRecycleHolder(
        LayoutInflater.from(mContext).inflate(R.layout.home_recyle_item, parent, false));
  }

  class HomeRecycleHolder extends BaseRecyclerViewHolder {
    ImageView img_itemclick_icon;
    TextView tv_itemclick_text;

    public HomeRecycleHolder(View view) {
      super(view);
      // Child views are looked up once per holder, so binding does not search the layout again.
      img_itemclick_icon = (ImageView) view.findViewById(R.id.img_itemclick_icon);
      tv_itemclick_text = (TextView) view.findViewById(R.id.tv_itemclick_text);
    }
  }
}
