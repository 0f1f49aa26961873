/*
 * Binds gift cards to RecyclerView rows through the base adapter's createViewHold and
 * showViewHolder hooks. Each card's isOpen field records whether its number is shown. Because
 * binding reads that field and the open button flips it on the card object, the choice survives
 * row recycling. A tap on the row passes the card's giftCardId to the ItemClick listener when one
 * is set.
 */
package com.garlavio.p2p.check.giftcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseRecyclerViewAdapter;
import com.garlavio.p2p.base.BaseRecyclerViewHolder;
import com.garlavio.p2p.check.R;
import com.garlavio.p2p.utils.UiUtils;

import java.util.List;

/**
 * Gift cards: name, balance and expiry; "卡号" opens or closes the card number; a tap on the card
 * hands its id to the listener.
 */
public class GiftCardAdapter extends BaseRecyclerViewAdapter<GiftCardBean.DataBean.GiftCardListBean> {

    /**
     * Null until setListener is called; row taps are ignored until then.
     */
    private ItemClick listener;

    public interface ItemClick {
        void onItemClickListener(String giftCardId);
    }

    public GiftCardAdapter(Context context, List<GiftCardBean.DataBean.GiftCardListBean> datas) {
        super(context, datas);
    }

    public void setListener(ItemClick listener) {
        this.listener = listener;
    }

    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_gift_card, parent, false));
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder baseHolder, int position) {
        final Holder holder = (Holder) baseHolder;
        final GiftCardBean.DataBean.GiftCardListBean card = mDatas.get(position);
        holder.tv_card_name.setText(card.cardName);
        // The balance is a double, turned into display text by UiUtils.getMoneyDouble.
        holder.tv_card_balance.setText(UiUtils.getMoneyDouble(card.balance));
        holder.tv_card_time.setText(card.expireTime);
        holder.tv_card_code.setText(card.cardCode);
        // Visibility is set on every bind from isOpen, so a recycled holder never shows the
        // previous card's state. Any value other than 1 counts as hidden.
        holder.tv_card_code.setVisibility(card.isOpen == 1 ? View.VISIBLE : View.GONE);
        holder.tv_card_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle turns 1 into 0 and any other value into 1. It writes the card before
                // updating the view, so a later rebind shows the same state.
                card.isOpen = card.isOpen == 1 ? 0 : 1;
                holder.tv_card_code.setVisibility(card.isOpen == 1 ? View.VISIBLE : View.GONE);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing.
                if (listener != null) {
                    listener.onItemClickListener(card.giftCardId);
                }
            }
        });
    }

    /**
     * Looks up the five text views once per inflated row, so binding never searches the view tree.
     */
    static class Holder extends BaseRecyclerViewHolder {
        TextView tv_card_name, tv_card_balance, tv_card_time, tv_card_code, tv_card_open;

        Holder(View view) {
            super(view);
            tv_card_name = (TextView) view.findViewById(R.id.tv_card_name);
            tv_card_balance = (TextView) view.findViewById(R.id.tv_card_balance);
            tv_card_time = (TextView) view.findViewById(R.id.tv_card_time);
            tv_card_code = (TextView) view.findViewById(R.id.tv_card_code);
            tv_card_open = (TextView) view.findViewById(R.id.tv_card_open);
        }
    }
}
