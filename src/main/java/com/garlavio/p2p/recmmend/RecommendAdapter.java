/*
 * Binds each recommended product to an item_recommend row: picture through GlideUtil, name, and
 * price formatted by UiUtils. Each row's click listener captures its product. On a tap it reads
 * the adapter-wide jumpType and passes both to the registered callback. The callback, not the
 * adapter, decides what to open.
 */
package com.garlavio.p2p.recmmend;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlavio.p2p.R;
import com.garlavio.p2p.base.BaseRecyclerViewAdapter;
import com.garlavio.p2p.base.BaseRecyclerViewHolder;
import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.utils.UiUtils;

import java.util.List;

/**
 * One page of recommended products (picture, name, price). A tap hands the product and the
 * adapter's jump type to the callback, which opens what fits.
 */
public class RecommendAdapter extends BaseRecyclerViewAdapter<Recommedbean.DataList> {

    /** The usual jump: the product's own page. */
    public static int STANDARD = 0;

    /**
     * Read when a row is tapped, not when it is bound. A later setJumpType therefore also applies
     * to rows already on screen.
     */
    private int jumpType = STANDARD;
    /**
     * While this is null, taps on rows do nothing.
     */
    private RecommendCallBack callBack;

    public interface RecommendCallBack {
        void onRecommendClick(int jumpType, Recommedbean.DataList product);
    }

    public RecommendAdapter(Context context, List<Recommedbean.DataList> datas) {
        super(context, datas);
    }

    public void setJumpType(int jumpType) {
        this.jumpType = jumpType;
    }

    public void setRecommendCallBack(RecommendCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_recommend, parent, false));
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder baseHolder, int position) {
        Holder holder = (Holder) baseHolder;
        // Captured per bind; a recycled row gets a new listener holding its new product.
        final Recommedbean.DataList product = mDatas.get(position);
        GlideUtil.display(mContext, product.picUrl).into(holder.iv_pic);
        holder.tv_name.setText(product.name);
        // A price missing from the reply is 0, since a double field defaults to that.
        holder.tv_price.setText(UiUtils.getMoneyDouble(product.price));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callBack != null) {
                    callBack.onRecommendClick(jumpType, product);
                }
            }
        });
    }

    /**
     * Looks up the three views once per inflated row, so showViewHolder does no findViewById.
     */
    static class Holder extends BaseRecyclerViewHolder {
        ImageView iv_pic;
        TextView tv_name, tv_price;

        Holder(View view) {
            super(view);
            iv_pic = (ImageView) view.findViewById(R.id.iv_pic);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
        }
    }
}
