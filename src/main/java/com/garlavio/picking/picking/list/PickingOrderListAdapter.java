/*
 * Renders each PickingOrder as one list row. showViewHolder fills the row's texts from the order,
 * chooses colours and which action buttons are visible from the order's status and delivery
 * fields, and wires each button to an optional callback that receives that order. Selection and
 * category-expansion flags are stored on the PickingOrder objects rather than on the rows, so a
 * reused row shows the right state when it is rebound. getSelectedOrderList rescans the whole data
 * list each time a count is needed. The selection icon enforces maxSelectedOrderNumber and reports
 * every tap through OnOrderListSelectedStateChangedListener, while callers install options and
 * callbacks through the setters before or after binding.
 */
package com.garlavio.picking.picking.list;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseRecyclerViewAdapter;
import com.garlavio.p2p.base.BaseRecyclerViewHolder;
import com.garlavio.p2p.base.PreventDoubleClickListener;
import com.garlavio.p2p.utils.DateUtils;
import com.garlavio.p2p.views.flowTagLayout.ExpandableFlowTagLayout;
import com.garlavio.picking.R;
import com.garlavio.picking.bean.PickingOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 拣货模式，拣货列表适配器
 */

public class PickingOrderListAdapter extends BaseRecyclerViewAdapter<PickingOrder> {

    /**
     * Inflates item_list_picking with attachToRoot false, so the parent only supplies layout
     * params and the list attaches the row itself; the new ViewHolder looks up all child views
     * once here instead of on every bind.
     */
    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {

        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_picking, parent,
                false));
    }

    /**
     * Upper bound used by isOrderCanSelected; the default Integer.MAX_VALUE means selection is
     * effectively unlimited until a caller sets a smaller number.
     */
    private int maxSelectedOrderNumber = Integer.MAX_VALUE;
    /**
     * Read only inside the layout callback registered by expandProductCategory, so with the
     * default false an expanded category list never shows its pack-up toggle.
     */
    private boolean needProductCategoryPackUpButton;
    /**
     * Each callback below may be left null; the handlers wired in showViewHolder check for null
     * before calling the print, receiving, picking, check, continue, delivery, sign and modify
     * callbacks, so an unset one makes its button do nothing.
     */
    private OnBtnPrintClickListener mOnBtnPrintClickListener;
    private OnBtnOrderReceivingClickListener mOnBtnOrderReceivingClickListener;
    private OnBtnPickingClickListener mOnBtnPickingClickListener;
    private OnBtnCheckOrderClickListener mOnBtnCheckOrderClickListener;
    private OnBtnContinuePickingClickListener mOnBtnContinuePickingClickListener;
    private OnOrderListSelectedStateChangedListener mOnOrderListSelectedStateChangedListener;
    private OnBtnRePickingClickListener mOnBtnRePickingClickListener; // 重新开始配货监听
    private OnBtnCancelOrderClickListener mOnBtnCancelOrderClickListener; // 取消配货监听
    private OnBtnPeiSongClickListener mOnBtnPeiSongClickListener; // 配送监听
    private OnBtnQianShouClickListener mOnBtnQianShouClickListener; // 签收监听
    private OnBtnModifyPeiSongClickListener mOnBtnModifyPeiSongClickListener; // 更改配送监听

    public PickingOrderListAdapter(Context context, List<PickingOrder> orderList) {
        super(context, orderList);
    }

    /**
     * 设置订单列表中，允许同时选择的最大订单数量
     *
     * @param maxNumber
     */
    public void setMaxSelectedOrderNumber(int maxNumber) {
        // No validation is done: a value of 0 or less refuses every new selection, because
        // isOrderCanSelected then compares size < 0 or size < a negative number, which is never
        // true; deselecting still works.
        this.maxSelectedOrderNumber = maxNumber;
    }

    /**
     * Takes effect the next time an expanded list finishes layout, because the flag is read in
     * that callback rather than when the setter is called.
     */
    public void setNeedProductCategoryPackUpButton(boolean needProductCategoryPackUpButton) {
        this.needProductCategoryPackUpButton = needProductCategoryPackUpButton;
    }

    /**
     * Rows are recycled, so every view whose look depends on the order is set on each pass,
     * including the default cases, or values from a previous order would stay visible.
     */
    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        // position indexes mDatas directly, so it must be a valid index into the adapter's current
        // data list.
        final PickingOrder order = mDatas.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The icon is drawn from the flag stored on the order, which is what keeps the selection
        // correct after the row is scrolled away and reused.
        if (order.isSelected()) {
            viewHolder.mIvSelected.setImageResource(R.drawable.global_select_selected);
        } else {
            viewHolder.mIvSelected.setImageResource(R.drawable.global_select_default);
        }

        // The handler captures this bind's order and holder; a rebind replaces the listener, so a
        // tap always acts on the order currently shown.
        viewHolder.mIvSelected.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                // Deselecting is always allowed; only turning selection on is checked against the
                // maximum.
                if (order.isSelected()) {
                    order.setSelected(false);
                    viewHolder.mIvSelected.setImageResource(R.drawable.global_select_default);
                } else {
                    // When the limit is reached the order's flag and icon stay unchanged and the
                    // refusal callback fires, followed by onChanged below with the unchanged
                    // selection.
                    if (!isOrderCanSelected()) {
                        if (mOnOrderListSelectedStateChangedListener != null) {
                            mOnOrderListSelectedStateChangedListener.onSelectOperationRefusedWhenSelectedNumberIsMax();
                        }
                    } else {
                        order.setSelected(true);
                        viewHolder.mIvSelected.setImageResource(R.drawable.global_select_selected);
                    }
                }
                // Runs after every tap, including refused ones, and gets a freshly built list from
                // a full scan of mDatas.
                if (mOnOrderListSelectedStateChangedListener != null) {
                    mOnOrderListSelectedStateChangedListener.onChanged(getSelectedOrderList());
                }
            }
        });

        // Shows the last six characters of the order code prefixed with '#'; for example
        // "AB123456789" becomes "#456789".
        viewHolder.mTvOrderCodeNo.setText("#" + getLiushuiNum(order.getOrderCode()));
        viewHolder.mTvOrderCode.setText(String.format(mContext.getString(R.string.format_order_code),
                order.getOrderCode()));
        viewHolder.mTvOrderProductNumber.setText(String.format(mContext.getString(R.string.format_piece),
                order.getOrderProductNumber()));
        viewHolder.mTvCustomerInfo.setText(String.format(mContext.getString(R.string.format_customer_info),
                order.getCustomerName(), order.getCustomerPhone()));

        // The expected-receive window is used only when both ends are positive, for example start
        // and end both set gives "start至end" in the yyyy-MM-dd HH:mm pattern; if either is 0 the
        // single predicted forwarding time is shown instead.
        if (order.getExpectReceiveDateStart() > 0 && order.getExpectReceiveDateEnd() > 0) {
            String date = (DateUtils.format(order.getExpectReceiveDateStart(), "yyyy-MM-dd HH:mm") + "至" +
                    DateUtils.format(order.getExpectReceiveDateEnd(), "yyyy-MM-dd HH:mm"));
            viewHolder.mTvPredictForwardingTime.setText(String.format(mContext.getString(R.string.format_predict_forwarding_time),
                    date));
        } else {
            long predictForwardingTime = order.getPredictForwardingTime();
            String predictForwardingTimeStr;
            // A non-positive predicted time is shown as an empty string inside the formatted label
            // rather than as a formatted epoch value.
            if (predictForwardingTime <= 0) {
                predictForwardingTimeStr = "";
            } else {
                predictForwardingTimeStr = DateUtils.format(predictForwardingTime, "yyyy-MM-dd HH:mm");
            }
            viewHolder.mTvPredictForwardingTime.setText(String.format(mContext.getString(R.string.format_predict_forwarding_time),
                    predictForwardingTimeStr));
        }

        // Hidden first so that an order without a remark does not show the remark text of a
        // previously bound order.
        viewHolder.mTvOrderDeliveryRemark.setVisibility(View.GONE);
        if (null != order.getDeliveryRemark() && !order.getDeliveryRemark().equals("")) {
            // 蜂鸟拒单时使用大号字体
            if (order.getDeliveryRemark().equals("蜂鸟拒单")) {
                // Both branches set a size explicitly because a recycled row may still carry the
                // larger size from the special remark.
                viewHolder.mTvOrderDeliveryRemark.setTextSize(16);
            } else {
                viewHolder.mTvOrderDeliveryRemark.setTextSize(14);
            }
            viewHolder.mTvOrderDeliveryRemark.setText(order.getDeliveryRemark());
            viewHolder.mTvOrderDeliveryRemark.setVisibility(View.VISIBLE);
            // The colour is applied after the text; only non-null, non-empty remarks reach this
            // block, so empty remarks leave the view hidden.
            viewHolder.mTvOrderDeliveryRemark.setTextColor(mContext.getResources().getColor(R.color.color_2cb844));
        }


        // Label priority is cancelled, then completed, then remaining time; a cancelled order
        // never shows print state or a countdown.
        if (order.isCancelOrderPickingStatus()) {
            viewHolder.mTvOrderRemainingTime.setText(R.string.cancel_);
            viewHolder.mTvOrderRemainingTime.setTextColor(mContext.getResources().getColor(R.color.color_e91111));
        } else if (order.isCompleteOrderPickingStatus()) {  // 完成此状态下显示是否打印
            // Only the exact value 1 counts as printed; any other value, including 0, shows the
            // not-printed label in green.
            if (order.getIsPrint() == 1) {
                viewHolder.mTvOrderRemainingTime.setText(R.string.print_already); //  已打印
                viewHolder.mTvOrderRemainingTime.setTextColor(mContext.getResources().getColor(R.color.color_e91111));
            } else {
                viewHolder.mTvOrderRemainingTime.setText(R.string.print_);
                viewHolder.mTvOrderRemainingTime.setTextColor(mContext.getResources().getColor(R.color.color_2cb844));
            }
        } else {
            // Milliseconds are rounded up to whole minutes, so any positive remainder still shows
            // at least 1 minute; only a value of 0 or less from the order produces the time-out
            // label.
            long remainingTime = convertRemainingTime(order.getRemainingTime());
            if (remainingTime <= 0) {  // 订单超时，显示为红色
                viewHolder.mTvOrderRemainingTime.setText(R.string.time_out);
                viewHolder.mTvOrderRemainingTime.setTextColor(mContext.getResources().getColor(R.color.color_e91111));
            } else {    // 订单未超时，剩余时间显示为绿色
                viewHolder.mTvOrderRemainingTime.setText(String.format(mContext.getString(R.string.format_remaining_time), remainingTime));
                viewHolder.mTvOrderRemainingTime.setTextColor(mContext.getResources().getColor(R.color.color_2cb844));
            }
        }

        // 商品分类列表
        final ProductCategoryAdapter productCategoryAdapter = new ProductCategoryAdapter(mContext,
                order.getGroupProductCategoryList());
        // A new category adapter is built on every bind from the order's grouped category list, so
        // the tag layout never shows another order's categories.
        final TextView tvExpandable = viewHolder.mTvExpandable;
        final ExpandableFlowTagLayout productCategoryExpandableFlowTagLayout =
                viewHolder.mExpandableFlowTagLayoutProductCategory;
        // The expanding flag is applied before setAdapter so the first layout of the new adapter
        // already uses the stored state; expand or pack-up below then sets it again together with
        // the toggle text and icon.
        productCategoryExpandableFlowTagLayout.setNeedExpanding(order.isProductCategoryListExpanding());
        productCategoryExpandableFlowTagLayout.setAdapter(productCategoryAdapter);
        // 判断是否处于展开状态
        if (order.isProductCategoryListExpanding()) {
            expandProductCategory(order, productCategoryExpandableFlowTagLayout, productCategoryAdapter, tvExpandable);
        } else {
            packUpProductCategory(order, productCategoryExpandableFlowTagLayout, productCategoryAdapter, tvExpandable);
        }
        // The toggle reads the flag stored on the order rather than the view, so it flips
        // correctly even after the row has been recycled.
        viewHolder.mTvExpandable.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                if (order.isProductCategoryListExpanding()) {
                    packUpProductCategory(order, productCategoryExpandableFlowTagLayout, productCategoryAdapter, tvExpandable);
                } else {
                    expandProductCategory(order, productCategoryExpandableFlowTagLayout, productCategoryAdapter, tvExpandable);
                }
            }
        });

        // Wired on every bind even though the status branches below decide whether the button is
        // visible.
        viewHolder.mBtnPrint.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                if (mOnBtnPrintClickListener != null) {
                    mOnBtnPrintClickListener.onClick(order);
                }
            }
        });

        viewHolder.mBtnOrderReceiving.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                if (null != mOnBtnOrderReceivingClickListener) {
                    mOnBtnOrderReceivingClickListener.onClick(order);
                }
            }
        });

        viewHolder.mBtnPicking.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                if (null != mOnBtnPickingClickListener) {
                    mOnBtnPickingClickListener.onClick(order);
                }
            }
        });

        viewHolder.mBtnCheckOrder.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                if (null != mOnBtnCheckOrderClickListener) {
                    mOnBtnCheckOrderClickListener.onClick(order);
                }
            }
        });


        viewHolder.mBtnContinuePicking.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                if (mOnBtnContinuePickingClickListener != null) {
                    mOnBtnContinuePickingClickListener.onClick(order);
                }
            }
        });

        // 重置状态
        viewHolder.ll_btns.setVisibility(View.VISIBLE);
        // Default layout for the button area: normal buttons visible, re-pick row and failure
        // reason hidden; only the waiting-for-picking branch with a third-party code changes this.
        viewHolder.ll_re_btns.setVisibility(View.GONE);
        viewHolder.tv_fail_reason.setVisibility(View.GONE);

        // 重新配货
        viewHolder.btn_re_continue_picking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnBtnRePickingClickListener.onClick(order);
            }
        });

        // 取消配货
        viewHolder.btn_cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnBtnCancelOrderClickListener.onClick(order);
            }
        });

        // Delivery method id "998" gets a pale yellow background; every other order is explicitly
        // reset to white, which a reused row needs.
        if (order.getOrderDeliveryMethodId() != null && order.getOrderDeliveryMethodId().equals("998")) {
            viewHolder.ll_view.setBackgroundColor(Color.parseColor("#ffff99"));
        } else {
            viewHolder.ll_view.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
        }

        // 配送
        String strMethodName = "";
        // Starts from the delivery method name, or an empty string when the name is null or empty.
        if (order.getOrderDeliveryMethodName() != null && !order.getOrderDeliveryMethodName().equals("")) {
            strMethodName = order.getOrderDeliveryMethodName();
        }

        // When deliveryNow is 1 the immediate-delivery label is appended on a new line, or used
        // alone when there is no method name, and the forwarding time text set earlier is
        // overwritten with that label, so this must run after the date block above.
        if (order.getDeliveryNow() != null && order.getDeliveryNow() == 1) {
            if (strMethodName.equals("")) {
                strMethodName = mContext.getResources().getString(R.string.lijipeisong);
            } else {
                strMethodName = strMethodName + "\n" + mContext.getResources().getString(R.string.lijipeisong);
            }
            viewHolder.mTvPredictForwardingTime.setText(String.format(mContext.getString(R.string.format_predict_forwarding_time),
                    mContext.getResources().getString(R.string.lijipeisong)));
        }
        viewHolder.tv_order_peisong.setText(strMethodName);
        // 配送按钮
        viewHolder.btn_peisong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBtnPeiSongClickListener != null) {
                    mOnBtnPeiSongClickListener.onClick(order);
                }
            }
        });
        // 签收按钮
        viewHolder.btn_qianshou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBtnQianShouClickListener != null) {
                    mOnBtnQianShouClickListener.onClick(order);
                }
            }
        });

        // 更改配送
        viewHolder.btn_modify_peisong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBtnModifyPeiSongClickListener != null) {
                    mOnBtnModifyPeiSongClickListener.onClick(order);
                }
            }
        });

        // btn_peisong and the second remark view are decided here from the error status, "99" or
        // "199", and the delivery status 20; the status branches below hide btn_peisong again in
        // every case except the completed branch, where this result stands.
        if (!TextUtils.isEmpty(order.getErrorStatus()) && (order.getErrorStatus().equals("99") || order.getErrorStatus().equals("199"))) {
            if (order.getDeliveryStatus() != null && order.getDeliveryStatus() == 20) {
                viewHolder.btn_peisong.setVisibility(View.GONE);
                viewHolder.tv_order_delivery_remark_fengniao.setVisibility(View.VISIBLE);
            } else {
                viewHolder.btn_peisong.setVisibility(View.VISIBLE);
                viewHolder.tv_order_delivery_remark_fengniao.setVisibility(View.GONE);
            }
        } else {
            viewHolder.btn_peisong.setVisibility(View.GONE);
            viewHolder.tv_order_delivery_remark_fengniao.setVisibility(View.GONE);
        }

        // Exactly one branch runs in the order receiving, picking, suspended, completed,
        // cancelled; an order matching none of them keeps whatever button visibility the reused
        // row had.
        if (order.isWaitingOrderReceivingStatus()) {  // 待接单
            viewHolder.mBtnPrint.setVisibility(View.GONE);
            viewHolder.mBtnOrderReceiving.setVisibility(View.VISIBLE);
            viewHolder.mBtnPicking.setVisibility(View.GONE);
            viewHolder.mBtnContinuePicking.setVisibility(View.GONE);
            viewHolder.mBtnCheckOrder.setVisibility(View.GONE);
            viewHolder.mIvSelected.setVisibility(View.GONE);
            viewHolder.btn_qianshou.setVisibility(View.GONE);
            viewHolder.btn_modify_peisong.setVisibility(View.GONE);
            viewHolder.btn_peisong.setVisibility(View.GONE);

        } else if (order.isWaitingOrderPickingStatus()) {  // 待拣货

            viewHolder.mBtnPrint.setVisibility(View.GONE);
            viewHolder.mBtnPicking.setVisibility(View.VISIBLE);
            viewHolder.mBtnContinuePicking.setVisibility(View.GONE);
            viewHolder.mBtnOrderReceiving.setVisibility(View.GONE);
            viewHolder.mBtnCheckOrder.setVisibility(View.GONE);
            viewHolder.mIvSelected.setVisibility(View.VISIBLE);
            // A non-empty third-party code swaps the normal button row for the re-pick and cancel
            // row and shows the failure reason, built by appending thirdDesc to the localized
            // prefix.
            if (order.getThirdCode() != null && !order.getThirdCode().equals("")) {
                viewHolder.ll_btns.setVisibility(View.GONE);
                viewHolder.ll_re_btns.setVisibility(View.VISIBLE);
                viewHolder.tv_fail_reason.setVisibility(View.VISIBLE);
                viewHolder.tv_fail_reason.setText(mContext.getResources().getString(R.string.fail_reason) + order.getThirdDesc());
            } else {
                viewHolder.ll_btns.setVisibility(View.VISIBLE);
                viewHolder.ll_re_btns.setVisibility(View.GONE);
                viewHolder.tv_fail_reason.setVisibility(View.GONE);
            }

            // The selection icon is shown only in this branch, so only orders waiting for picking
            // can be selected from the list.
            viewHolder.btn_qianshou.setVisibility(View.GONE);
            viewHolder.btn_modify_peisong.setVisibility(View.GONE);
            viewHolder.btn_peisong.setVisibility(View.GONE);

        } else if (order.isSuspendedStatus()) {  // 已挂起
            // A suspended order offers only the continue-picking action.
            viewHolder.mBtnPrint.setVisibility(View.GONE);
            viewHolder.mBtnContinuePicking.setVisibility(View.VISIBLE);
            viewHolder.mBtnPicking.setVisibility(View.GONE);
            viewHolder.mBtnOrderReceiving.setVisibility(View.GONE);
            viewHolder.mBtnCheckOrder.setVisibility(View.GONE);
            viewHolder.mIvSelected.setVisibility(View.GONE);
            viewHolder.btn_qianshou.setVisibility(View.GONE);
            viewHolder.btn_modify_peisong.setVisibility(View.GONE);
            viewHolder.btn_peisong.setVisibility(View.GONE);

        } else if (order.isCompleteOrderPickingStatus()) {  // 已拣货待发货
            // A completed order shows the check button, and btn_qianshou is hidden first and then
            // shown only by the delivery check below.
            viewHolder.mBtnOrderReceiving.setVisibility(View.GONE);
            viewHolder.mBtnPicking.setVisibility(View.GONE);
            viewHolder.mBtnContinuePicking.setVisibility(View.GONE);
            viewHolder.mBtnCheckOrder.setVisibility(View.VISIBLE);
            viewHolder.mIvSelected.setVisibility(View.GONE);
            viewHolder.btn_qianshou.setVisibility(View.GONE);
            viewHolder.btn_modify_peisong.setVisibility(View.GONE);

            // For method id "998" with a delivery status present, status 20 shows the sign button
            // and 0 keeps it hidden; any other status value leaves it hidden as set above.
            if (order.getOrderDeliveryMethodId() != null && order.getOrderDeliveryMethodId().equals("998") && order.getDeliveryStatus() != null) {
                if (order.getDeliveryStatus() == 0) {
                    viewHolder.btn_qianshou.setVisibility(View.GONE);
                } else if (order.getDeliveryStatus() == 20) {
                    viewHolder.btn_qianshou.setVisibility(View.VISIBLE);
                }
            }


        } else if (order.isCancelOrderPickingStatus()) {  // 已取消
            // A cancelled order shows only the check button.
            viewHolder.mBtnPrint.setVisibility(View.GONE);
            viewHolder.mBtnOrderReceiving.setVisibility(View.GONE);
            viewHolder.mBtnPicking.setVisibility(View.GONE);
            viewHolder.mBtnContinuePicking.setVisibility(View.GONE);
            viewHolder.mBtnCheckOrder.setVisibility(View.VISIBLE);
            viewHolder.mIvSelected.setVisibility(View.GONE);
            viewHolder.btn_qianshou.setVisibility(View.GONE);
            viewHolder.btn_modify_peisong.setVisibility(View.GONE);
            viewHolder.btn_peisong.setVisibility(View.GONE);
        }
        // Colours are applied last, after the category adapter exists, because the chosen colour
        // scheme is also handed to that adapter.
        isNextDayArrive(viewHolder, order, productCategoryAdapter);
    }

    // 判断订单的颜色 设置标记
    private void isNextDayArrive(ViewHolder viewHolder, PickingOrder order, ProductCategoryAdapter productCategoryAdapter) {
        // deliveryNow == 1 takes priority over deliveryTimeType "0", so an order with both gets
        // the theme colour and colour type 0.
        if (order.getDeliveryNow() != null && order.getDeliveryNow() == 1) { // 主题色
            viewHolder.mTvOrderCodeNo.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            viewHolder.mTvOrderCode.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            viewHolder.mTvCustomerInfo.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            viewHolder.mTvPredictForwardingTime.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            viewHolder.mTvProductCategory.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            viewHolder.mTvExpandable.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            viewHolder.tv_fail_reason.setTextColor(mContext.getResources().getColor(R.color.theme_color));
            productCategoryAdapter.setColorType(0);
        } else if (order.getDeliveryTimeType() != null && order.getDeliveryTimeType().equals("0")) { // 橙色
            viewHolder.mTvOrderCodeNo.setTextColor(mContext.getResources().getColor(R.color.orange));
            viewHolder.mTvOrderCode.setTextColor(mContext.getResources().getColor(R.color.orange));
            viewHolder.mTvCustomerInfo.setTextColor(mContext.getResources().getColor(R.color.orange));
            viewHolder.mTvPredictForwardingTime.setTextColor(mContext.getResources().getColor(R.color.orange));
            viewHolder.mTvProductCategory.setTextColor(mContext.getResources().getColor(R.color.orange));
            viewHolder.mTvExpandable.setTextColor(mContext.getResources().getColor(R.color.orange));
            viewHolder.tv_fail_reason.setTextColor(mContext.getResources().getColor(R.color.orange));
            productCategoryAdapter.setColorType(1);
        } else { // 默认色
            // The default scheme uses the main title colour for the short order number and the
            // subtitle colour for the other texts, and passes colour type 2 to the category
            // adapter.
            viewHolder.mTvOrderCodeNo.setTextColor(mContext.getResources().getColor(R.color.main_title_color));
            viewHolder.mTvOrderCode.setTextColor(mContext.getResources().getColor(R.color.sub_title_color));
            viewHolder.mTvCustomerInfo.setTextColor(mContext.getResources().getColor(R.color.sub_title_color));
            viewHolder.mTvPredictForwardingTime.setTextColor(mContext.getResources().getColor(R.color.sub_title_color));
            viewHolder.mTvProductCategory.setTextColor(mContext.getResources().getColor(R.color.sub_title_color));
            viewHolder.mTvExpandable.setTextColor(mContext.getResources().getColor(R.color.sub_title_color));
            viewHolder.tv_fail_reason.setTextColor(mContext.getResources().getColor(R.color.sub_title_color));
            productCategoryAdapter.setColorType(2);
        }
    }

    /**
     * 将商品分类列表，设置为收起状态
     *
     * @param order
     * @param mExpandableFlowTagLayout
     * @param productCategoryAdapter
     * @param mTvExpandable
     */
    private void packUpProductCategory(final PickingOrder order, final ExpandableFlowTagLayout mExpandableFlowTagLayout,
                                       final ProductCategoryAdapter productCategoryAdapter, final TextView mTvExpandable) {
        // The collapsed state is written to the order first so later binds and taps see it, then
        // the layout and adapter are refreshed to redraw with the limited height.
        order.setProductCategoryListExpanding(false);
        mExpandableFlowTagLayout.setNeedExpanding(false);
        productCategoryAdapter.notifyDataSetChanged();
        mTvExpandable.setText(R.string.more);
        // The arrow icon depends only on deliveryTimeType: "1" uses the blue down arrow and
        // anything else, including null, uses the default drop-box icon.
        mTvExpandable.setCompoundDrawablesWithIntrinsicBounds(null, null,
                order.getDeliveryTimeType() != null && order.getDeliveryTimeType().equals("1") ?
                        mContext.getResources().getDrawable(R.drawable.arraw_down_blue) :
                        mContext.getResources().getDrawable(R.drawable.global_drop_box_unfurled), null);
        // The toggle is shown right away and then kept or hidden once the layout reports whether
        // the tags overflow the collapsed area.
        mTvExpandable.setVisibility(View.VISIBLE);
        // Registering a new callback replaces the one set by an earlier expand or pack-up on the
        // same layout, so only the latest state decides the toggle visibility.
        mExpandableFlowTagLayout.setOnLayoutCompletedListener(new ExpandableFlowTagLayout.OnLayoutCompletedListener() {
            @Override
            public void onLayoutCompleted(boolean isFlowLayoutOverflow) {
                if (isFlowLayoutOverflow) {
                    mTvExpandable.setVisibility(View.VISIBLE);
                } else {
                    mTvExpandable.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 将商品分类列表，设置为展开状态
     *
     * @param order
     * @param mExpandableFlowTagLayout
     * @param productCategoryAdapter
     * @param mTvExpandable
     */
    private void expandProductCategory(final PickingOrder order, final ExpandableFlowTagLayout mExpandableFlowTagLayout,
                                       final ProductCategoryAdapter productCategoryAdapter, final TextView mTvExpandable) {
        // Mirrors packUpProductCategory: the flag is stored on the order, the layout is told to
        // show every tag, and the toggle switches to the pack-up text.
        order.setProductCategoryListExpanding(true);
        mExpandableFlowTagLayout.setNeedExpanding(true);
        productCategoryAdapter.notifyDataSetChanged();
        mTvExpandable.setText(R.string.pack_up);
        // deliveryTimeType "1" selects the blue up arrow, and other values select the default
        // pack-up icon.
        mTvExpandable.setCompoundDrawablesWithIntrinsicBounds(null, null,
                order.getDeliveryTimeType() != null && order.getDeliveryTimeType().equals("1") ?
                        mContext.getResources().getDrawable(R.drawable.arrow_up_blue) :
                        mContext.getResources().getDrawable(R.drawable.global_drop_box_pack_up), null);
        mExpandableFlowTagLayout.setOnLayoutCompletedListener(new ExpandableFlowTagLayout.OnLayoutCompletedListener() {
            @Override
            public void onLayoutCompleted(boolean isFlowLayoutOverflow) {
                // In the expanded state the pack-up toggle appears only when the adapter option is
                // enabled and the layout reports overflow, so with the option off the toggle
                // disappears once expanded.
                if (needProductCategoryPackUpButton && isFlowLayoutOverflow) {
                    mTvExpandable.setVisibility(View.VISIBLE);
                } else {
                    mTvExpandable.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Counts the current selection on each call; for example with a maximum of 3 and 3 selected, 3
     * < 3 is false and the tap is refused.
     */
    private boolean isOrderCanSelected() {
        return getSelectedOrderList().size() < maxSelectedOrderNumber;
    }

    /**
     * Converts milliseconds to minutes, rounding up: 120000 gives 2 exactly, 90000 gives 1 with a
     * remainder of 30000 and so returns 2, and 0 or a negative value returns 0.
     */
    private long convertRemainingTime(long remainingTime) {
        if (remainingTime <= 0) {
            return 0;
        }
        long result = remainingTime / (1000 * 60);
        if (remainingTime % (1000 * 60) == 0) {
            return result;
        } else { // 余数不等0，剩余时间需要+1
            return result + 1;
        }
    }

    /**
     * Returns a new list in adapter order, empty when nothing is selected; callers may keep or
     * change it without affecting the adapter's data.
     */
    public List<PickingOrder> getSelectedOrderList() {
        List<PickingOrder> selectedOrders = new ArrayList<>();
        for (PickingOrder order : mDatas) {
            if (order.isSelected()) {
                selectedOrders.add(order);
            }
        }
        return selectedOrders;
    }

    /**
     * 修改配送
     */
    public void setmOnBtnModifyPeiSongClickListener(OnBtnModifyPeiSongClickListener mOnBtnModifyPeiSongClickListener) {
        this.mOnBtnModifyPeiSongClickListener = mOnBtnModifyPeiSongClickListener;
    }

    /**
     * 配送
     */
    public void setmOnBtnPeiSongClickListener(OnBtnPeiSongClickListener mOnBtnPeiSongClickListener) {
        this.mOnBtnPeiSongClickListener = mOnBtnPeiSongClickListener;
    }

    /**
     * 签收
     */
    public void setmOnBtnQianShouClickListener(OnBtnQianShouClickListener mOnBtnQianShouClickListener) {
        this.mOnBtnQianShouClickListener = mOnBtnQianShouClickListener;
    }

    /**
     * 复核
     */
    public void setmOnBtnCheckOrderClickListener(OnBtnCheckOrderClickListener l) {
        mOnBtnCheckOrderClickListener = l;
    }

    /**
     * 重新配货
     *
     * @param l
     */
    public void setmOnBtnRePickingClickListener(OnBtnRePickingClickListener l) {
        this.mOnBtnRePickingClickListener = l;
    }

    /**
     * 取消配货
     *
     * @param l
     */
    public void setmOnBtnCancelOrderClickListener(OnBtnCancelOrderClickListener l) {
        this.mOnBtnCancelOrderClickListener = l;
    }

    /**
     * 打印
     */
    public void setOnBtnPrintClickListener(OnBtnPrintClickListener l) {
        mOnBtnPrintClickListener = l;
    }

    /**
     * 接单
     */
    public void setOnBtnOrderReceivingClickListener(OnBtnOrderReceivingClickListener l) {
        mOnBtnOrderReceivingClickListener = l;
    }

    /**
     * 拣货
     */
    public void setOnBtnPickingClickListener(OnBtnPickingClickListener l) {
        this.mOnBtnPickingClickListener = l;
    }

    /**
     * 继续拣货
     */
    public void setOnBtnContinuePickingClickListener(OnBtnContinuePickingClickListener l) {
        this.mOnBtnContinuePickingClickListener = l;
    }

    /**
     * 订单选中状态变化
     */
    public void setOnOrderListSelectedStateChangedListener(OnOrderListSelectedStateChangedListener l) {
        // Receives both the selection-changed and the limit-reached events from the selection
        // icon.
        this.mOnOrderListSelectedStateChangedListener = l;
    }

    /**
     * Holds the child views of one inflated row; the fields are package-private so showViewHolder
     * can read them directly.
     */
    static class ViewHolder extends BaseRecyclerViewHolder {

        ImageView mIvSelected;
        TextView mTvOrderCode;
        TextView mTvOrderProductNumber;
        TextView mTvCustomerInfo;
        TextView mTvPredictForwardingTime;
        TextView mTvProductCategory;
        ExpandableFlowTagLayout mExpandableFlowTagLayoutProductCategory;
        TextView mTvExpandable;
        TextView mTvOrderRemainingTime;
        Button mBtnPrint;
        Button mBtnOrderReceiving;
        Button mBtnPicking;
        Button mBtnContinuePicking;
        Button mBtnCheckOrder;
        TextView mTvOrderDeliveryRemark;
        TextView mTvOrderCodeNo;

        /**
         * Views for the re-pick row, which replaces ll_btns when an order waiting for picking
         * carries a third-party code.
         */
        TextView tv_fail_reason;
        LinearLayout ll_btns, ll_re_btns;
        Button btn_re_continue_picking, btn_cancel_order;

        /**
         * Delivery text and the delivery, sign and modify-delivery buttons, whose visibility is
         * set per order status in showViewHolder.
         */
        TextView tv_order_peisong;
        Button btn_peisong, btn_qianshou, btn_modify_peisong;

        /**
         * ll_view receives the per-order background colour, and the second remark view is toggled
         * by the error-status check.
         */
        LinearLayout ll_view;
        TextView tv_order_delivery_remark_fengniao;

        /**
         * Every lookup uses an id from item_list_picking, so each id must exist in that layout for
         * its field to be usable.
         */
        ViewHolder(View itemView) {
            super(itemView);

            mIvSelected = itemView.findViewById(R.id.iv_selected);
            mTvOrderCode = itemView.findViewById(R.id.tv_order_code);
            mTvOrderProductNumber = itemView.findViewById(R.id.tv_order_product_number);
            mTvCustomerInfo = itemView.findViewById(R.id.tv_customer_info);
            mTvPredictForwardingTime = itemView.findViewById(R.id.tv_predict_forwarding_time);
            mTvProductCategory = itemView.findViewById(R.id.tv_product_category);
            mExpandableFlowTagLayoutProductCategory = itemView.findViewById(R.id.expandableFlowTagLayout_product_category);
            mTvExpandable = itemView.findViewById(R.id.tv_expandable);
            mTvOrderRemainingTime = itemView.findViewById(R.id.tv_order_remaining_time);
            mBtnPrint = itemView.findViewById(R.id.btn_print);
            mBtnOrderReceiving = itemView.findViewById(R.id.btn_order_receiving);
            mBtnPicking = itemView.findViewById(R.id.btn_picking);
            mBtnContinuePicking = itemView.findViewById(R.id.btn_continue_picking);
            mBtnCheckOrder = itemView.findViewById(R.id.btn_check_order);
            mTvOrderDeliveryRemark = itemView.findViewById(R.id.tv_order_delivery_remark);
            mTvOrderCodeNo = itemView.findViewById(R.id.tv_order_code_no);

            tv_fail_reason = itemView.findViewById(R.id.tv_fail_reason);
            ll_btns = itemView.findViewById(R.id.ll_btns);
            ll_re_btns = itemView.findViewById(R.id.ll_re_btns);
            btn_re_continue_picking = itemView.findViewById(R.id.btn_re_continue_picking);
            btn_cancel_order = itemView.findViewById(R.id.btn_cancel_order);

            tv_order_peisong = itemView.findViewById(R.id.tv_order_peisong);
            btn_peisong = itemView.findViewById(R.id.btn_peisong);
            btn_qianshou = itemView.findViewById(R.id.btn_qianshou);
            btn_modify_peisong = itemView.findViewById(R.id.btn_modify_peisong);


            ll_view = itemView.findViewById(R.id.ll_view);
            tv_order_delivery_remark_fengniao = itemView.findViewById(R.id.tv_order_delivery_remark_fengniao);
        }

    }

    /**
     * orderCode must be non-null and at least six characters long, because substring takes the
     * range from length - 6 to length.
     */
    private String getLiushuiNum(String orderCode) {
        String num = orderCode.substring(orderCode.length() - 6, orderCode.length());
        return num;
    }

    /**
     * 接单按钮，点击监听器
     */
    public interface OnBtnOrderReceivingClickListener {
        /**
         * Called with the order bound to the row whose receive button was tapped.
         */
        void onClick(PickingOrder order);
    }

    /**
     * 拣货按钮，点击监听器
     */
    public interface OnBtnPickingClickListener {
        void onClick(PickingOrder order);
    }


    public interface OnBtnContinuePickingClickListener {
        void onClick(PickingOrder order);
    }

    public interface OnBtnPrintClickListener {

        void onClick(PickingOrder order);
    }

    /**
     * 复核
     */
    public interface OnBtnCheckOrderClickListener {
        void onClick(PickingOrder order);
    }


    /**
     * Used by the selection icon in showViewHolder.
     */
    public interface OnOrderListSelectedStateChangedListener {
        /**
         * Called after every tap on the selection icon with the full current selection, including
         * after a refused tap.
         */
        void onChanged(List<PickingOrder> selectedOrders);

        /**
         * Called before onChanged when a new selection would exceed maxSelectedOrderNumber; the
         * order stays unselected.
         */
        void onSelectOperationRefusedWhenSelectedNumberIsMax();
    }

    /**
     * 重新配货监听
     */
    public interface OnBtnRePickingClickListener {
        /**
         * Called from the re-pick button, which is visible only in the re-pick row of an order
         * waiting for picking.
         */
        void onClick(PickingOrder order);
    }

    /**
     * 取消配货监听
     */
    public interface OnBtnCancelOrderClickListener {
        /**
         * Called from the cancel button in the same re-pick row.
         */
        void onClick(PickingOrder order);
    }

    /**
     * 配送监听
     */
    public interface OnBtnPeiSongClickListener {
        /**
         * Called from btn_peisong, whose visibility comes from the error and delivery status
         * check.
         */
        void onClick(PickingOrder order);
    }

    /**
     * 签收监听
     */
    public interface OnBtnQianShouClickListener {
        /**
         * Called from btn_qianshou, shown only for completed orders with method id "998" and
         * delivery status 20.
         */
        void onClick(PickingOrder order);
    }

    /**
     * 修改配送监听
     */
    public interface OnBtnModifyPeiSongClickListener {
        void onClick(PickingOrder order);
    }

}
