/*
 * Binds each OrderModel into one list row and reports its button clicks. The row shows the order
 * code's tail, flags, delivery method with status, counts, customer details and an expected time.
 * It also has a customer remark that collapses to one line and a product category tag list that
 * can expand. The expand states of the remark and the tag list are stored on the OrderModel, so a
 * recycled row restores them when it is bound again. A global layout listener measures the remark
 * to decide whether its toggle icon appears. Clicks on the three action buttons go to the
 * OperationListener set through setOperationListener; with none set, the clicks do nothing.
 */
package com.garlavio.picking.cancel_after_verification.list;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseRecyclerViewAdapter;
import com.garlavio.p2p.base.BaseRecyclerViewHolder;
import com.garlavio.p2p.base.PreventDoubleClickListener;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.p2p.views.flowTagLayout.ExpandableFlowTagLayout;
import com.garlavio.picking.R;
import com.garlavio.picking.bean.OrderModel;

import java.util.List;

public class CancelAfterVerificationListAdapter extends BaseRecyclerViewAdapter<OrderModel> {
    private int currentStatus;

    public CancelAfterVerificationListAdapter(Context context, List<OrderModel> data, int currentStatus) {
        super(context, data);
        this.currentStatus = currentStatus;
    }

    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because the RecyclerView attaches the row itself; the
        // parent is passed only so the layout params resolve.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_cancel_after_verification, parent, false));
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {

        // Both are final because the click and layout listeners below capture them; each bind
        // replaces those listeners, so they always refer to this position's order.
        final OrderModel order = mDatas.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Shows "#" plus the last six characters of the order code, e.g. "ORD12345678" becomes
        // "#345678"; codes shorter than six characters are shown whole.
        viewHolder.mTvOrderCodeNo.setText("#" + getLiushuiNum(order.getOrderCode()));

        // The empty branches clear the text explicitly because a recycled holder would otherwise
        // keep the previous order's flag.
        if (!TextUtils.isEmpty(order.getReturnFlag())) {
            viewHolder.mTvOrderReturnFlag.setText(order.getReturnFlag());
        } else {
            viewHolder.mTvOrderReturnFlag.setText("");
        }

        if (!TextUtils.isEmpty(order.getOrderFlag())) {
            viewHolder.mTvOrderFlag.setVisibility(View.VISIBLE);
            viewHolder.mTvOrderFlag.setText(order.getOrderFlag());
        } else {
            viewHolder.mTvOrderFlag.setVisibility(View.GONE);
            viewHolder.mTvOrderFlag.setText("");

        }
        // Puts the delivery method name and the status text on two lines of one TextView.
        String strPaisong = order.getOrderDeliveryMethodName() + "\n" + order.getCancelAfterVerificationStatusStr();

        viewHolder.mTvOrderPeisong.setText(strPaisong);

        viewHolder.mTvOrderProductNumber.setText(String.format(mContext.getString(R.string.format_piece), order.getOrderProductNumber()));
        viewHolder.mTvOrderCode.setText(String.format(mContext.getString(R.string.format_order_code), order.getOrderCode()));
        viewHolder.mTvCustomerInfo.setText(String.format(mContext.getString(R.string.format_customer_info), order.getCustomerName(), order.getCustomerPhone()));
        String strPreTime;
        // Picks the self-pickup label or the delivery label; both are followed by the same
        // getPickUpTimeStr value.
        if (order.isDeliveryMethodSelfPickUp()) {
            strPreTime = "预计自提时间：";
        } else {
            strPreTime = "预计送达时间：";
        }
        viewHolder.mTvPredictForwardingTime.setText(strPreTime + order.getPickUpTimeStr());

        // Sets the remark icon from the stored state before layout; the layout listener then
        // decides whether the icon is visible at all.
        if (order.isCustomerRemarkExpand()) {
            viewHolder.mIvCustomerRemark.setImageResource(R.drawable.global_drop_box_pack_up);
        } else {
            viewHolder.mIvCustomerRemark.setImageResource(R.drawable.global_drop_box_unfurled);
        }

        // Toggles between one line and unlimited lines and writes the new state back to the order,
        // so scrolling away and back keeps the user's choice.
        viewHolder.mLlCustomerRemark.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                if (order.isCustomerRemarkExpand()) {
                    viewHolder.mTvCustomerRemark.setMaxLines(1);
                    order.setCustomerRemarkExpand(false);
                    viewHolder.mIvCustomerRemark.setImageResource(R.drawable.global_drop_box_unfurled);
                } else {
                    viewHolder.mTvCustomerRemark.setMaxLines(Integer.MAX_VALUE);
                    order.setCustomerRemarkExpand(true);
                    viewHolder.mIvCustomerRemark.setImageResource(R.drawable.global_drop_box_pack_up);
                }
            }
        });

        // Each bind registers a layout listener on this TextView, and its tag keeps the last one.
        // Removing the old listener first stops listeners from piling up on a recycled row, where
        // each would still read an older order. The tag must hold only this listener, or the cast
        // fails.
        ViewTreeObserver vto = viewHolder.mTvCustomerRemark.getViewTreeObserver();

        if (viewHolder.mTvCustomerRemark.getTag() != null) {
            vto.removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) viewHolder.mTvCustomerRemark.getTag());
        }

        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Measures the remark in a single line with the view's own paint and text size,
                // then compares it to the view's current width. For example, a remark of 480 px in
                // a 400 px view shows the icon and uses 1 line unless expanded, while 300 px hides
                // the icon and allows any number of lines. An empty remark measures 0 and always
                // fits. Only the remark is measured, not the label prefix added to the text.
                TextPaint paint = viewHolder.mTvCustomerRemark.getPaint();
                paint.setTextSize(viewHolder.mTvCustomerRemark.getTextSize());
                int width = 0;
                if (!TextUtils.isEmpty(order.getCustomerRemark())) {
                    width = (int) paint.measureText(order.getCustomerRemark());
                }

                // setMaxLines always asks for a new layout, which runs this again: set only a change.
                if (width > viewHolder.mTvCustomerRemark.getWidth()) {
                    viewHolder.mIvCustomerRemark.setVisibility(View.VISIBLE);

                    if (order.isCustomerRemarkExpand()) {
                        if (viewHolder.mTvCustomerRemark.getMaxLines() != Integer.MAX_VALUE) viewHolder.mTvCustomerRemark.setMaxLines(Integer.MAX_VALUE);
                    } else {
                        if (viewHolder.mTvCustomerRemark.getMaxLines() != 1) viewHolder.mTvCustomerRemark.setMaxLines(1);
                    }
                } else {
                    viewHolder.mIvCustomerRemark.setVisibility(View.GONE);
                    if (viewHolder.mTvCustomerRemark.getMaxLines() != Integer.MAX_VALUE) viewHolder.mTvCustomerRemark.setMaxLines(Integer.MAX_VALUE);
                }
            }
        };

        // add new
        vto.addOnGlobalLayoutListener(listener);
        // save
        viewHolder.mTvCustomerRemark.setTag(listener);
        // set value
        viewHolder.mTvCustomerRemark.setText("客户备注：" + StringUtils.checkNull(order.getCustomerRemark()));
        // 商品目录
        final CategoryAdapter productCategoryAdapter = new CategoryAdapter(mContext, order.getCategoryList());
        // A new CategoryAdapter is made on each bind from the order's category list; the click
        // handlers below capture it with these views.
        final TextView tvExpandable = viewHolder.mTvExpandable;
        final ExpandableFlowTagLayout productCategoryExpandableFlowTagLayout = viewHolder.mExpandableFlowTagLayoutProductCategory;

        // Sets the stored expand state before the adapter is attached, so the first layout of the
        // tags already matches it.
        productCategoryExpandableFlowTagLayout.setNeedExpanding(order.isProductCategoryListExpanding());

        productCategoryExpandableFlowTagLayout.setAdapter(productCategoryAdapter);


        // Both branches start with the toggle visible; the layout-completed callback set inside
        // each branch later hides it when the layout reports no need to expand.
        if (order.isProductCategoryListExpanding()) {
            tvExpandable.setVisibility(View.VISIBLE);
            expandProductCategory(order, productCategoryExpandableFlowTagLayout, productCategoryAdapter, tvExpandable);
        } else {
            packUpProductCategory(order, productCategoryExpandableFlowTagLayout, productCategoryAdapter, tvExpandable);
        }


        // The handler reads the state from the order on every click, so it flips correctly even
        // after a rebind.
        tvExpandable.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View view) {
                if (order.isProductCategoryListExpanding()) {
                    packUpProductCategory(order, productCategoryExpandableFlowTagLayout, productCategoryAdapter, tvExpandable);
                } else {
                    expandProductCategory(order, productCategoryExpandableFlowTagLayout, productCategoryAdapter, tvExpandable);
                }
            }
        });
        
        // The two distribution buttons depend on separate status checks. A click handler is
        // attached only when its button is shown. An order that matches neither check shows only
        // the look-over button.
        if (order.isDistributionStatusWaiting()){
            viewHolder.mBtnStartDistribution.setVisibility(View.VISIBLE);
            viewHolder.mBtnStartDistribution.setOnClickListener(new PreventDoubleClickListener(){
                @Override
                public void doClick(View v){
                    if (mOperationListener != null){
                        mOperationListener.onBtnStartDistributionClick(order);
                    }
                }
            });
        }else {
            viewHolder.mBtnStartDistribution.setVisibility(View.GONE);
        }
        
        if (order.isDistributionStatusStarting()){
            viewHolder.mBtnDistributionComplete.setVisibility(View.VISIBLE);
            viewHolder.mBtnDistributionComplete.setOnClickListener(new PreventDoubleClickListener(){
                @Override
                public void doClick(View v){
                    if (mOperationListener != null){
                        mOperationListener.onBtnDistributionCompleteClick(order);
                    }
                }
            });
        }else {
            viewHolder.mBtnDistributionComplete.setVisibility(View.GONE);
        }
    
        // The look-over button is shown for every order, whatever its status.
        viewHolder.mBtnLookOver.setVisibility(View.VISIBLE);
        viewHolder.mBtnLookOver.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                if (mOperationListener != null) {
                    mOperationListener.onBtnLookOverClick(order);
                }
            }
        });
        
        
    }

    /**
     * Marks the order and the layout as expanded, then calls notifyDataSetChanged so the tags are
     * laid out again. The toggle text and icon switch to "pack up". The completion callback keeps
     * the toggle only when the layout reports needExpand.
     */
    private void expandProductCategory(OrderModel order, ExpandableFlowTagLayout productCategoryExpandableFlowTagLayout, CategoryAdapter productCategoryAdapter, TextView tvExpandable) {
        order.setProductCategoryListExpanding(true);
        productCategoryExpandableFlowTagLayout.setNeedExpanding(true);
        productCategoryAdapter.notifyDataSetChanged();
        tvExpandable.setText(R.string.pack_up);
        tvExpandable.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.global_drop_box_pack_up), null);
        productCategoryExpandableFlowTagLayout.setOnLayoutCompletedListener(new ExpandableFlowTagLayout.OnLayoutCompletedListener() {
            @Override
            public void onLayoutCompleted(boolean needExpand) {
                if (needExpand) {
                    tvExpandable.setVisibility(View.VISIBLE);
                } else {
                    tvExpandable.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Mirrors expandProductCategory for the collapsed state. The toggle is forced visible before
     * the relayout, then hidden by the callback if the layout reports needExpand as false.
     */
    private void packUpProductCategory(OrderModel order, ExpandableFlowTagLayout productCategoryExpandableFlowTagLayout, CategoryAdapter productCategoryAdapter, TextView tvExpandable) {
        order.setProductCategoryListExpanding(false);
        productCategoryExpandableFlowTagLayout.setNeedExpanding(false);
        productCategoryAdapter.notifyDataSetChanged();
        tvExpandable.setText(R.string.more);
        tvExpandable.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.global_drop_box_unfurled), null);
        tvExpandable.setVisibility(View.VISIBLE);
        productCategoryExpandableFlowTagLayout.setOnLayoutCompletedListener(new ExpandableFlowTagLayout.OnLayoutCompletedListener() {
            @Override
            public void onLayoutCompleted(boolean needExpand) {
                if (needExpand) {
                    tvExpandable.setVisibility(View.VISIBLE);
                } else {
                    tvExpandable.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Looks up every child view once per inflated row, so rebinding a recycled row makes no
     * findViewById calls.
     */
    static class ViewHolder extends BaseRecyclerViewHolder {

        View view;
        TextView mTvOrderCodeNo;
        TextView mTvOrderReturnFlag;
        TextView mTvOrderFlag;
        TextView mTvOrderPeisong;
        TextView mTvOrderProductNumber;
        TextView mTvOrderCode;
        TextView mTvCustomerInfo;
        TextView mTvPredictForwardingTime;
        LinearLayout mLlCustomerRemark;
        TextView mTvCustomerRemark;
        ImageView mIvCustomerRemark;
        TextView mTvProductCategory;
        ExpandableFlowTagLayout mExpandableFlowTagLayoutProductCategory;
        TextView mTvExpandable;
        Button mBtnStartDistribution;
        Button mBtnDistributionComplete;
        Button mBtnLookOver;
        LinearLayout mLlBtns;
        LinearLayout mLlView;

        ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            mTvOrderCodeNo = view.findViewById(R.id.tv_order_code_no);
            mTvOrderReturnFlag = view.findViewById(R.id.tv_order_return_flag);
            mTvOrderFlag = view.findViewById(R.id.tv_order_flag);
            mTvOrderPeisong = view.findViewById(R.id.tv_order_peisong);
            mTvOrderProductNumber = view.findViewById(R.id.tv_order_product_number);
            mTvOrderCode = view.findViewById(R.id.tv_order_code);
            mTvCustomerInfo = view.findViewById(R.id.tv_customer_info);
            mTvPredictForwardingTime = view.findViewById(R.id.tv_predict_forwarding_time);
            mLlCustomerRemark = view.findViewById(R.id.ll_customer_remark);
            mTvCustomerRemark = view.findViewById(R.id.tv_customer_remark);
            mIvCustomerRemark = view.findViewById(R.id.iv_customer_remark);
            mTvProductCategory = view.findViewById(R.id.tv_product_category);
            mExpandableFlowTagLayoutProductCategory = view.findViewById(R.id.expandableFlowTagLayout_product_category);
            mTvExpandable = view.findViewById(R.id.tv_expandable);
            mBtnStartDistribution = view.findViewById(R.id.btn_start_distribution);
            mBtnDistributionComplete = view.findViewById(R.id.btn_distribution_complete);
            mBtnLookOver = view.findViewById(R.id.btn_look_over);
            mLlBtns = view.findViewById(R.id.ll_btns);
            mLlView = view.findViewById(R.id.ll_view);
        }
    }

    /**
     * Returns the last six characters when the code has at least six, e.g. "A1234567" gives
     * "234567". A shorter code, or null, is returned unchanged.
     */
    private String getLiushuiNum(String orderNo) {
        if (orderNo != null && orderNo.length() >= 6) {
            return orderNo.substring(orderNo.length() - 6);
        } else {
            return orderNo;
        }
    }

    /**
     * Stays null until setOperationListener is called; every click handler checks for null, so an
     * unset listener makes the buttons do nothing.
     */
    private OperationListener mOperationListener;

    /**
     * Returns the adapter so the call can be chained after the constructor.
     */
    public CancelAfterVerificationListAdapter setOperationListener(OperationListener mOperationListener) {
        this.mOperationListener = mOperationListener;
        return this;
    }
    
    /**
     * Each callback receives the OrderModel bound to the row whose button was clicked.
     */
    public interface OperationListener {
        
        void onBtnStartDistributionClick(OrderModel order);
        
        void onBtnDistributionCompleteClick(OrderModel order);

        void onBtnLookOverClick(OrderModel order);
    }
}
