/*
 * Binds a list of OrderModel rows into RecyclerView item views and passes button taps to a single
 * OperationListener set by the caller. showViewHolder fills each row from its order and picks
 * which buttons show from the currentStatus given at construction. Expand and collapse state for
 * the customer remark and the category list is stored on the order itself, so a recycled view gets
 * it back on the next bind. A global-layout listener, kept in the remark view's tag, measures the
 * remark text to decide whether its toggle icon shows. expandProductCategory and
 * packUpProductCategory share the switching of the category list and its label.
 */
package com.garlavio.picking.new_picking;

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
import com.garlavio.picking.cancel_after_verification.list.CategoryAdapter;

import java.util.List;

public class NewPickingListAdapter extends BaseRecyclerViewAdapter<OrderModel> {

    /**
     * Set by the constructor and never changed afterwards. It decides the delivery text, whether
     * remaining time or a result message is shown, and which buttons are visible. For values other
     * than 1, 2 or 3 the button block in showViewHolder sets nothing, so the buttons keep whatever
     * visibility the layout or an earlier bind gave them.
     */
    private int currentStatus = 1;

    /**
     * One callback for each row button, each receiving the order of the tapped row. The adapter
     * calls them only while a listener is set.
     */
    public interface OperationListener {
        void onBtnChooseAgainClick(OrderModel order);

        void onBtnPrintClick(OrderModel order);

        void onBtnPickingCompleteClick(OrderModel order);

        void onBtnLookOverClick(OrderModel order);
    }

    /**
     * Null until setOperationListener is called; every button handler checks for null, so taps
     * made before that do nothing.
     */
    private OperationListener mOperationListener;

    public NewPickingListAdapter(Context context, List<OrderModel> list, int currentStatus) {
        super(context, list);
        this.currentStatus = currentStatus;
    }

    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving the attaching to the RecyclerView.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_new_picking, parent, false));
    }

    /**
     * Looks up every child view once per inflated row, so binding a recycled row does not repeat
     * findViewById.
     */
    static class ViewHolder extends BaseRecyclerViewHolder {

        View view;
        TextView mTvOrderCodeNo;//流水号
        TextView mTvOrderReturnFlay;//订单-售后/退货
        TextView mTvOrderPeisong;//订单配送方式
        TextView mTvOrderProductNumber;//数量
        TextView mTvOrderCode;//订单编号
        TextView mTvPrintStatus;//打印状态
        TextView mTvCustomerInfo;//客户信息
        TextView mTvSurplusTime;//剩余时间
        TextView mTvPredictForwardingTime;//预计打包时间
        TextView mTvCustomerRemark;//客户备注
        ImageView mIvCustomerRemark;//客户备注图标
        LinearLayout mLlCustomerRemark;
        TextView mTvProductCategory;//商品分类
        ExpandableFlowTagLayout mExpandableFlowTagLayoutProductCategory;//商品分类
        TextView mTvExpandable;//更多 展开收起
        Button mBtnChooseAgain;//重新选择
        Button mBtnPrint;//打印
        Button mBtnPickingComplete;//拣货完成
        Button mBtnLookOver;//查看
        LinearLayout mLlBtns;
        LinearLayout mLlView;//订单类型

        ViewHolder(View v) {
            super(v);
            view = v;
            mTvOrderCodeNo = (TextView) v.findViewById(R.id.tv_order_code_no);
            mTvOrderReturnFlay = (TextView) v.findViewById(R.id.tv_order_return_flag);
            mTvOrderPeisong = (TextView) v.findViewById(R.id.tv_order_peisong);
            mTvOrderProductNumber = (TextView) v.findViewById(R.id.tv_order_product_number);
            mTvOrderCode = (TextView) v.findViewById(R.id.tv_order_code);
            mTvPrintStatus = (TextView) v.findViewById(R.id.tv_print_status);
            mTvCustomerInfo = (TextView) v.findViewById(R.id.tv_customer_info);
            mTvSurplusTime = (TextView) v.findViewById(R.id.tv_surplus_time);
            mTvPredictForwardingTime = (TextView) v.findViewById(R.id.tv_predict_forwarding_time);
            mTvCustomerRemark = (TextView) v.findViewById(R.id.tv_customer_remark);
            mIvCustomerRemark = (ImageView) v.findViewById(R.id.iv_customer_remark);
            mLlCustomerRemark = (LinearLayout) v.findViewById(R.id.ll_customer_remark);
            mTvProductCategory = (TextView) v.findViewById(R.id.tv_product_category);
            mExpandableFlowTagLayoutProductCategory = (ExpandableFlowTagLayout) v.findViewById(R.id.expandableFlowTagLayout_product_category);
            mTvExpandable = (TextView) v.findViewById(R.id.tv_expandable);
            mBtnChooseAgain = (Button) v.findViewById(R.id.btn_choose_again);
            mBtnPrint = (Button) v.findViewById(R.id.btn_print);
            mBtnPickingComplete = (Button) v.findViewById(R.id.btn_picking_complete);
            mBtnLookOver = (Button) v.findViewById(R.id.btn_look_over);
            mLlBtns = (LinearLayout) v.findViewById(R.id.ll_btns);
            mLlView = (LinearLayout) v.findViewById(R.id.ll_view);
        }
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) {
        // Every listener created below captures this final order. The listeners are set again on
        // each bind, so a recycled view's taps always refer to the order it shows now.
        final OrderModel order = mDatas.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;

        // Shows "#" followed by the last six characters of the order code, for example "AB1234567"
        // gives "#234567". A null code becomes "#null" through string concatenation.
        viewHolder.mTvOrderCodeNo.setText("#" + getLiushuiNum(order.getOrderCode()));

        if (!TextUtils.isEmpty(order.getReturnFlag())) {
            viewHolder.mTvOrderReturnFlay.setText(order.getReturnFlag());
        } else {
            // The else branch clears the text because a recycled view may still show the previous
            // order's flag.
            viewHolder.mTvOrderReturnFlay.setText("");
        }

        String s = order.getOrderDeliveryMethodName();
        // For status 2 and 3 the delivery method name gets a second line holding the verification
        // status string. A null from either getter is printed as "null" by the concatenation.
        if (currentStatus != 2 && currentStatus != 3) {
            viewHolder.mTvOrderPeisong.setText(s);
        } else {
            s = s + "\n" + order.getCancelAfterVerificationStatusStr();
            viewHolder.mTvOrderPeisong.setText(s);
        }

        // Both branches set a colour, so a recycled row never keeps the previous order's
        // background.
        if (order.isDeliveryMethodSelfPickUp()) {
            viewHolder.mLlView.setBackgroundColor(mContext.getResources().getColor(R.color.color_fcfdf7));
        } else {
            viewHolder.mLlView.setBackgroundColor(mContext.getResources().getColor(R.color.color_fef8fc));
        }

        viewHolder.mTvOrderProductNumber.setText(String.format(mContext.getString(R.string.format_piece), order.getOrderProductNumber()));

        viewHolder.mTvOrderCode.setText(String.format(mContext.getString(R.string.format_order_code), order.getOrderCode()));

        if (order.isAlreadyPrint()) {
            viewHolder.mTvPrintStatus.setText("已打印");
            viewHolder.mTvPrintStatus.setTextColor(mContext.getResources().getColor(R.color.color_2cb844));
        } else {
            viewHolder.mTvPrintStatus.setText("未打印");
            viewHolder.mTvPrintStatus.setTextColor(mContext.getResources().getColor(R.color.theme_color));
        }

        viewHolder.mTvCustomerInfo.setText(String.format(mContext.getString(R.string.format_customer_info), order.getCustomerName(), order.getCustomerPhone()));

        // Only status 1 shows remaining time. convertSurplusTime rounds up to whole minutes, so
        // any zero or negative value shows the time-out text in the theme colour.
        if (currentStatus == 1) {
            long surplusTime = convertSurplusTime(order.getSurplusTime());//转为分钟,后台返回剩余毫秒数
            if (surplusTime <= 0) {
                viewHolder.mTvSurplusTime.setText(R.string.time_out);
                viewHolder.mTvSurplusTime.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            } else {
                viewHolder.mTvSurplusTime.setText(String.format(mContext.getString(R.string.format_remaining_time), surplusTime));
                viewHolder.mTvSurplusTime.setTextColor(mContext.getResources().getColor(R.color.color_2cb844));
            }
        } else {
            // The error message is applied after the success message, so it wins when both are
            // present. When neither is present the text stays empty, and the colour is left as an
            // earlier bind set it.
            viewHolder.mTvSurplusTime.setText("");
            if (!TextUtils.isEmpty(order.getSuccessMsg())) {//拣货成功
                viewHolder.mTvSurplusTime.setText(order.getSuccessMsg());
                viewHolder.mTvSurplusTime.setTextColor(mContext.getResources().getColor(R.color.color_2cb844));
            }
            if (!TextUtils.isEmpty(order.getErrorMsg())) {//拣货失败
                viewHolder.mTvSurplusTime.setText(order.getErrorMsg());
                viewHolder.mTvSurplusTime.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            }
        }

        viewHolder.mTvPredictForwardingTime.setText(order.getPickUpTimeStr());

        // The icon starts from the state saved on the order, so a row scrolled back into view
        // shows the same expanded or collapsed icon.
        if (order.isCustomerRemarkExpand()) {
            viewHolder.mIvCustomerRemark.setImageResource(R.drawable.global_drop_box_pack_up);
        } else {
            viewHolder.mIvCustomerRemark.setImageResource(R.drawable.global_drop_box_unfurled);
        }

        // The tap writes the new state back to the order, so later binds of any view for this
        // order restore it.
        viewHolder.mLlCustomerRemark.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                if (order.isCustomerRemarkExpand()) {//已展开
                    //收起客户备注
                    viewHolder.mTvCustomerRemark.setMaxLines(1);
                    order.setCustomerRemarkExpand(false);
                    viewHolder.mIvCustomerRemark.setImageResource(R.drawable.global_drop_box_unfurled);
                } else {//已收起
                    //展开客户备注
                    viewHolder.mTvCustomerRemark.setMaxLines(Integer.MAX_VALUE);
                    order.setCustomerRemarkExpand(true);
                    viewHolder.mIvCustomerRemark.setImageResource(R.drawable.global_drop_box_pack_up);
                }
            }
        });

        final ViewTreeObserver viewTreeObserver = viewHolder.mTvCustomerRemark.getViewTreeObserver();
        // The tag holds the listener added by this view's previous bind. Removing it first keeps
        // one listener per view; otherwise each rebind would add another listener still tied to an
        // old order.
        if (viewHolder.mTvCustomerRemark.getTag() != null) {
            viewTreeObserver.removeOnGlobalLayoutListener(
                    (ViewTreeObserver.OnGlobalLayoutListener) viewHolder.mTvCustomerRemark.getTag());
        }

        // Runs after each layout pass. It compares the single-line width of the raw remark with
        // the view's width: for example, a 300 px remark in a 250 px view shows the icon and
        // applies the saved line limit. Only the remark is measured, without the "客户备注：" prefix
        // that is added to the displayed text.
        ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                TextPaint textPaint = viewHolder.mTvCustomerRemark.getPaint();
                textPaint.setTextSize(viewHolder.mTvCustomerRemark.getTextSize());//字体大小
                int measureTextWidth = 0;//测量要显示文本的宽度
                // A null or empty remark leaves the width at 0. It can then never exceed the view
                // width, so the icon is hidden and the line limit removed.
                if (!TextUtils.isEmpty(order.getCustomerRemark())) {
                    measureTextWidth = (int) textPaint.measureText(order.getCustomerRemark());
                }
                // setMaxLines always asks for a new layout, which runs this again: set only a change.
                int maxLines = viewHolder.mTvCustomerRemark.getMaxLines();
                if (measureTextWidth > viewHolder.mTvCustomerRemark.getWidth()) {//  大于 一行  显示图标
                    viewHolder.mIvCustomerRemark.setVisibility(View.VISIBLE);
                    if (order.isCustomerRemarkExpand()) {
                        if (maxLines != Integer.MAX_VALUE) viewHolder.mTvCustomerRemark.setMaxLines(Integer.MAX_VALUE);
                    } else {
                        if (maxLines != 1) viewHolder.mTvCustomerRemark.setMaxLines(1);
                    }
                } else {
                    viewHolder.mIvCustomerRemark.setVisibility(View.GONE);
                    if (maxLines != Integer.MAX_VALUE) viewHolder.mTvCustomerRemark.setMaxLines(Integer.MAX_VALUE);
                }
            }
        };
        // Added on the observer obtained above. Storing the listener in the tag on the next line
        // is what lets the next bind find and remove it.
        viewTreeObserver.addOnGlobalLayoutListener(onGlobalLayoutListener);
        viewHolder.mTvCustomerRemark.setTag(onGlobalLayoutListener);

        // The prefix is part of the displayed text, so one collapsed line shows the prefix plus
        // the start of the remark.
        viewHolder.mTvCustomerRemark.setText("客户备注：" + StringUtils.checkNull(order.getCustomerRemark()));

        // A new CategoryAdapter is built over the order's category list on every bind; the
        // listeners below capture this instance.
        final CategoryAdapter productCategoryAdapter = new CategoryAdapter(mContext, order.getCategoryList());
        final TextView tvExpandable = viewHolder.mTvExpandable;//更多 展开收起
        final ExpandableFlowTagLayout productCategoryExpandableFlowTagLayout = viewHolder.mExpandableFlowTagLayoutProductCategory;
        // The saved expand state is applied before the adapter is set, so the first layout already
        // uses the right mode.
        productCategoryExpandableFlowTagLayout.setNeedExpanding(order.isProductCategoryListExpanding());
        productCategoryExpandableFlowTagLayout.setAdapter(productCategoryAdapter);
        // The expand path makes the label visible here, while packUpProductCategory does this
        // itself. In both cases the final visibility comes from the layout-completed callback.
        if (order.isProductCategoryListExpanding()) {
            tvExpandable.setVisibility(View.VISIBLE);
            expandProductCategory(order, productCategoryExpandableFlowTagLayout, productCategoryAdapter, tvExpandable);
        } else {
            packUpProductCategory(order, productCategoryExpandableFlowTagLayout, productCategoryAdapter, tvExpandable);
        }
        //展开收起 监听
        tvExpandable.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                // The order's flag decides the direction, and each helper flips that flag, so
                // repeated taps alternate between expanding and collapsing.
                if (order.isProductCategoryListExpanding()) {//已展开
                    //收起分类(商品分类)
                    packUpProductCategory(order, productCategoryExpandableFlowTagLayout, productCategoryAdapter, tvExpandable);
                } else {//已收起
                    //展开分类(商品分类)
                    expandProductCategory(order, productCategoryExpandableFlowTagLayout, productCategoryAdapter, tvExpandable);
                }
            }
        });

        //重新选择
        viewHolder.mBtnChooseAgain.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                // The same null check guards all four buttons. The field is read at tap time, so a
                // listener set after binding still receives the taps.
                if (mOperationListener != null) {//重新选择
                    mOperationListener.onBtnChooseAgainClick(order);
                }
            }
        });
        //打印
        viewHolder.mBtnPrint.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                if (mOperationListener != null) {//打印
                    mOperationListener.onBtnPrintClick(order);
                }
            }
        });
        //拣货完成
        viewHolder.mBtnPickingComplete.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                if (mOperationListener != null) {//拣货完成
                    mOperationListener.onBtnPickingCompleteClick(order);
                }
            }
        });
        //查看
        viewHolder.mBtnLookOver.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                if (mOperationListener != null) {//查看
                    mOperationListener.onBtnLookOverClick(order);
                }
            }
        });
        // Status 1 shows print, picking complete and look over. Status 2 shows choose again only
        // when the order allows it, plus print and look over. Status 3 shows only look over. Every
        // button is set in each case, so a recycled view keeps nothing from an earlier bind.
        if (currentStatus == 1) {
            viewHolder.mBtnChooseAgain.setVisibility(View.GONE);//重新选择
            viewHolder.mBtnPrint.setVisibility(View.VISIBLE);//打印
            viewHolder.mBtnPickingComplete.setVisibility(View.VISIBLE);//拣货完成
            viewHolder.mBtnLookOver.setVisibility(View.VISIBLE);//查看
        } else if (currentStatus == 2) {
            if (order.isCanChooseDeliveryMethodAgain()) {
                viewHolder.mBtnChooseAgain.setVisibility(View.VISIBLE);//重新选择
            } else {
                viewHolder.mBtnChooseAgain.setVisibility(View.GONE);//重新选择
            }
            viewHolder.mBtnPrint.setVisibility(View.VISIBLE);//打印
            viewHolder.mBtnPickingComplete.setVisibility(View.GONE);//拣货完成
            viewHolder.mBtnLookOver.setVisibility(View.VISIBLE);//查看
        } else if (currentStatus == 3) {
            viewHolder.mBtnChooseAgain.setVisibility(View.GONE);//重新选择
            viewHolder.mBtnPrint.setVisibility(View.GONE);//打印
            viewHolder.mBtnPickingComplete.setVisibility(View.GONE);//拣货完成
            viewHolder.mBtnLookOver.setVisibility(View.VISIBLE);//查看
        }
    }

    /**
     * 转为分钟,后台返回剩余毫秒数
     */
    private long convertSurplusTime(long surplusTime) {
        // Rounds milliseconds up to whole minutes: 90,000 gives 1 with a remainder of 30,000, so
        // 2; 120,000 gives exactly 2; 1 gives 1. Zero or negative input returns 0, which the
        // caller shows as timed out.
        if (surplusTime <= 0) return 0;
        long time = surplusTime / (60 * 1000);
        return surplusTime % (60 * 1000) == 0 ? time : time + 1;
    }

    /**
     * 展开分类(商品分类)
     */
    private void expandProductCategory(OrderModel order, ExpandableFlowTagLayout expandableFlowTagLayoutProductCategory, CategoryAdapter productCategoryAdapter, TextView tvExpandable) {
        // Saves the expanded state on the order, switches the layout to expanding mode and
        // notifies the adapter so the tags are laid out again. It then sets the collapse label and
        // icon.
        order.setProductCategoryListExpanding(true);
        expandableFlowTagLayoutProductCategory.setNeedExpanding(true);
        productCategoryAdapter.notifyDataSetChanged();
        tvExpandable.setText(R.string.pack_up);
        tvExpandable.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.global_drop_box_pack_up), null);
        // Replaces any callback set earlier. After layout the label stays visible only if the
        // layout reports that expanding is needed, which hides it when all categories fit.
        expandableFlowTagLayoutProductCategory.setOnLayoutCompletedListener(new ExpandableFlowTagLayout.OnLayoutCompletedListener() {
            @Override
            public void onLayoutCompleted(boolean needExpanding) {
                if (needExpanding) {
                    tvExpandable.setVisibility(View.VISIBLE);
                } else {
                    tvExpandable.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 收起分类(商品分类)
     */
    private void packUpProductCategory(OrderModel order, ExpandableFlowTagLayout expandableFlowTagLayoutProductCategory, CategoryAdapter productCategoryAdapter, TextView tvExpandable) {
        // Mirrors expandProductCategory with the collapsed state, the "more" label and its icon.
        // It shows the label right away until the layout callback decides.
        order.setProductCategoryListExpanding(false);
        expandableFlowTagLayoutProductCategory.setNeedExpanding(false);
        productCategoryAdapter.notifyDataSetChanged();
        tvExpandable.setText(R.string.more);
        tvExpandable.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.global_drop_box_unfurled), null);
        tvExpandable.setVisibility(View.VISIBLE);
        // When the collapsed layout reports that nothing is hidden, the "more" label is removed,
        // since there is nothing to expand.
        expandableFlowTagLayoutProductCategory.setOnLayoutCompletedListener(new ExpandableFlowTagLayout.OnLayoutCompletedListener() {

            @Override
            public void onLayoutCompleted(boolean needExpanding) {
                if (needExpanding) {
                    tvExpandable.setVisibility(View.VISIBLE);
                } else {
                    tvExpandable.setVisibility(View.GONE);
                }
            }
        });
    }

    private String getLiushuiNum(String orderCode) {
        // A null code, or one shorter than six characters, is returned unchanged; for example
        // "12345" stays "12345". Longer codes are cut to their last six characters.
        if (orderCode == null || orderCode.length() < 6) {//安全检查
            return orderCode;
        }
        return orderCode.substring(orderCode.length() - 6);
    }

    /**
     * Returns the adapter so the call can be chained after the constructor. Rows that are already
     * bound use the new listener, because the handlers read the field at tap time.
     */
    public NewPickingListAdapter setOperationListener(OperationListener mOperationListener) {
        this.mOperationListener = mOperationListener;
        return this;
    }
}
