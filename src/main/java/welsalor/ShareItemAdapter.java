/*
 * Binds each ShareAdapterData to a row that shows its name and an image loaded from its pic
 * through GlideUtil. The rows have no click handling here. The base adapter holds the list passed
 * to the constructor, and binding reads it by position from mDatas.
 */
package welsalor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvatro.sharesdksharedemo.R;
import com.garlavio.p2p.base.BaseRecyclerViewAdapter;
import com.garlavio.p2p.base.BaseRecyclerViewHolder;
import com.garlavio.p2p.utils.GlideUtil;

import java.util.List;

public class ShareItemAdapter extends BaseRecyclerViewAdapter<ShareAdapterData> {


    public ShareItemAdapter(Context context, List<ShareAdapterData> list) {
        super(context, list);
    }

    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
        return new ShareViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_share_data, parent, false));
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        ShareViewHolder holder1 = (ShareViewHolder) holder;

        holder1.tv_item_data.setText(mDatas.get(position).getName());
        GlideUtil.display(mContext, mDatas.get(position).getPic()).into(holder1.img_share);

    }

    /**
     * Caches the row's text and image views once, when the row is inflated, so binding does no
     * view lookups.
     */
    class ShareViewHolder extends BaseRecyclerViewHolder {
        TextView tv_item_data;
        ImageView img_share;

        public ShareViewHolder(View itemView) {
            super(itemView);
            tv_item_data = (TextView) itemView.findViewById(R.id.tv_item_data);
            img_share = (ImageView) itemView.findViewById(R.id.img_share);
        }

    }
}
