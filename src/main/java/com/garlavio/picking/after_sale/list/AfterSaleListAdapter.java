/*
 * Fills one list row per AfterSaleData with its codes, status, type, customer and amounts, and
 * turns taps on the row and its three buttons into calls on one listener. createViewHold inflates
 * a row and caches its views in ViewHolder. showViewHolder fills those views for a position and
 * sets new click handlers each time, each capturing that row's data object. Each handler reads the
 * listener field only when tapped, so a listener set after binding still gets the clicks, and with
 * no listener set the taps do nothing.
 */
package com.garlavio.picking.after_sale.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseRecyclerViewAdapter;
import com.garlavio.p2p.base.BaseRecyclerViewHolder;
import com.garlavio.p2p.base.PreventDoubleClickListener;
import com.garlavio.p2p.utils.NumberUtils;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.picking.R;
import com.garlavio.picking.bean.AfterSaleData;

import java.util.List;

public class AfterSaleListAdapter extends BaseRecyclerViewAdapter<AfterSaleData> {

    public AfterSaleListAdapter(Context context, List<AfterSaleData> data) {
        super(context, data);
    }

    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params resolve against the RecyclerView, and
        // attachToRoot is false because the RecyclerView attaches the view itself.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_list_after_sale, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        // Final so the anonymous click handlers below can capture this row's record rather than
        // whatever the recycled holder showed before.
        final AfterSaleData data = mDatas.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mTvAfterSaleCode.setText(String.format(mContext.getString(R.string.format_after_sale_code), data.getAfterSaleCode()));
        // Holders are recycled, so both verify buttons are hidden first; otherwise a view that
        // last showed a waiting-for-audit record would keep its buttons when rebound to another
        // status.
        viewHolder.mBtnVerifyPass.setVisibility(View.GONE);
        viewHolder.mBtnVerifyNotPass.setVisibility(View.GONE);
        viewHolder.mTvAfterSaleStatus.setText(data.getAfterSaleStatusStr());
        // Only the waiting-for-audit case shows the approve and reject buttons. Every branch sets
        // a text color, including the fallback, so a recycled view never keeps the previous
        // record's color; waiting and unmatched statuses share the same color.
        if (data.isAfterSaleStatusWaitingAuditing()) {
            viewHolder.mBtnVerifyPass.setVisibility(View.VISIBLE);
            viewHolder.mBtnVerifyNotPass.setVisibility(View.VISIBLE);
            viewHolder.mTvAfterSaleStatus.setTextColor(mContext.getResources().getColor(R.color.color_004ea2));
        } else if (data.isAfterSaleStatusAuditingPass()) {
            viewHolder.mTvAfterSaleStatus.setTextColor(mContext.getResources().getColor(R.color.color_2cb844));
        } else if (data.isAfterSaleStatusAuditingNotPass()) {
            viewHolder.mTvAfterSaleStatus.setTextColor(mContext.getResources().getColor(R.color.color_e60012));
        } else {
            viewHolder.mTvAfterSaleStatus.setTextColor(mContext.getResources().getColor(R.color.color_004ea2));
        }
        viewHolder.mTvAfterSaleType.setText(String.format(mContext.getString(R.string.format_after_sale_type), data.getAfterSaleTypeStr()));
        viewHolder.mTvOrderCode.setText(String.format(mContext.getString(R.string.format_order_code), data.getOrderCode()));
        // With an empty customer name only the bare label is shown and the phone is skipped as
        // well, even if a phone is present.
        if (StringUtils.isEmpty(data.getCustomerName())) {
            viewHolder.mTvCustomerInfo.setText("客户：");
        } else {
            viewHolder.mTvCustomerInfo.setText(String.format(mContext.getString(R.string.format_customer_info1), data.getCustomerName(), data.getCustomerPhone()));
        }
        // Both amounts pass through NumberUtils.getDecimals before being put into their format
        // strings, so the two values are formatted the same way.
        viewHolder.mTvOrderAmount.setText(String.format(mContext.getString(R.string.format_order_real_amount_price), NumberUtils.getDecimals(data.getApplyReturnAmount())));
        viewHolder.mTvOrderRefundAmount.setText(String.format(mContext.getString(R.string.format_price_refund_amount), NumberUtils.getDecimals(data.getActualReturnAmount())));
        // Handlers are replaced on every bind, so a recycled view always dispatches the record now
        // at this position. A tap on the print button goes to the listener's onClick.
        viewHolder.mBtnPrint.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                if (mOnBtnPrintClickListener != null) {
                    mOnBtnPrintClickListener.onClick(data);
                }
            }
        });

        // A tap anywhere on the row outside the buttons goes to the same listener's onDetailClick.
        viewHolder.itemView.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                if (mOnBtnPrintClickListener != null) {
                    mOnBtnPrintClickListener.onDetailClick(data);
                }
            }
        });

        // The approve and reject handlers are set for every row but can only be tapped while the
        // buttons are visible, which is only for waiting-for-audit records.
        viewHolder.mBtnVerifyPass.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                if (mOnBtnPrintClickListener != null) {
                    mOnBtnPrintClickListener.onVerifyPassClick(data);
                }
            }
        });

        viewHolder.mBtnVerifyNotPass.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                if (mOnBtnPrintClickListener != null) {
                    mOnBtnPrintClickListener.onVerifyNotPassClick(data);
                }
            }
        });
    }

    /**
     * Looks each child view up once when the row is inflated, so showViewHolder does no
     * findViewById calls while binding.
     */
    static class ViewHolder extends BaseRecyclerViewHolder {
        TextView mTvAfterSaleCode;
        TextView mTvAfterSaleStatus;
        TextView mTvAfterSaleType;
        TextView mTvOrderCode;
        TextView mTvCustomerInfo;
        TextView mTvOrderAmount;
        TextView mTvOrderRefundAmount;
        Button mBtnVerifyPass;
        Button mBtnVerifyNotPass;
        Button mBtnPrint;

        ViewHolder(View itemView) {
            super(itemView);
            mTvAfterSaleCode = (TextView) itemView.findViewById(R.id.tv_after_sale_code);
            mTvAfterSaleStatus = (TextView) itemView.findViewById(R.id.tv_after_sale_status);
            mTvAfterSaleType = (TextView) itemView.findViewById(R.id.tv_after_sale_type);
            mTvOrderCode = (TextView) itemView.findViewById(R.id.tv_order_code);
            mTvCustomerInfo = (TextView) itemView.findViewById(R.id.tv_customer_info);
            mTvOrderAmount = (TextView) itemView.findViewById(R.id.tv_order_amount);
            mTvOrderRefundAmount = (TextView) itemView.findViewById(R.id.tv_order_refund_amount);
            mBtnPrint = (Button) itemView.findViewById(R.id.btn_print);
            mBtnVerifyPass = (Button) itemView.findViewById(R.id.btn_verify_pass);
            mBtnVerifyNotPass = (Button) itemView.findViewById(R.id.btn_verify_not_pass);
        }
    }

    /**
     * One listener serves print, detail, approve and reject; setting a new one replaces the old
     * one for all four.
     */
    private OnBtnPrintClickListener mOnBtnPrintClickListener;

    public void setOnBtnPrintClickListener(OnBtnPrintClickListener onBtnPrintClickListener) {
        mOnBtnPrintClickListener = onBtnPrintClickListener;
    }

    /**
     * onClick is the print button. The other three carry the same record object that was bound to
     * the tapped row.
     */
    public interface OnBtnPrintClickListener {
        void onClick(AfterSaleData afterSaleData);

        void onDetailClick(AfterSaleData afterSaleData);

        void onVerifyNotPassClick(AfterSaleData afterSaleData);

        void onVerifyPassClick(AfterSaleData afterSaleData);
    }
}
