/*
 * Binds each PickingProduct to a row where the picker can lower or raise the quantity actually
 * shipped and type a price reduction, and shows the refund that follows. The plus and minus
 * buttons only change data when the partial-shipment flag is "1"; otherwise they open a one-button
 * notice dialog. Type 2 products also get a nested OrderPickingComboProductModifyAdapter, and a
 * change reported by it recomputes the parent's real quantity from the component ratios. Quantity,
 * reduction and refund are written back onto the PickingProduct, and the single
 * OnPriceSpreadAmountChangedListener is called so the host can recompute totals from the data
 * list.
 */
package com.garlavio.picking.picking.operation;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseRecyclerViewAdapter;
import com.garlavio.p2p.base.BaseRecyclerViewHolder;
import com.garlavio.p2p.base.PreventDoubleClickListener;
import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.utils.NumberParseUtil;
import com.garlavio.p2p.utils.NumberUtils;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.p2p.utils.ToastUtils;
import com.garlavio.p2p.views.dialog.CommonDialog;
import com.garlavio.p2p.views.dialog.DialogTemplate;
import com.garlavio.picking.R;
import com.garlavio.picking.bean.PickingProduct;

import java.util.List;

public class OrderPickingProductModifyAdapter extends BaseRecyclerViewAdapter<PickingProduct> {

    /**
     * One listener is shared by every row and by the nested combo callbacks, and it may be null,
     * so each call site checks it first.
     */
    private OnPriceSpreadAmountChangedListener mOnPriceSpreadAmountChangedListener;

    /**
     * Only the exact string "1" allows quantity edits; null or any other value blocks them. The
     * same value is passed on to every nested combo adapter.
     */
    private String isAcceptPartialShipment;

    public OrderPickingProductModifyAdapter(Context context, List<PickingProduct> datas, String isAcceptPartialShipment) {
        super(context, datas);
        this.isAcceptPartialShipment = isAcceptPartialShipment;
    }

    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_order_picking_product_modify, parent, false));
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        // The listeners below capture these final references, so a recycled holder acts on the
        // product from its latest bind; each bind replaces the click listeners and the text
        // watcher.
        final PickingProduct product = mDatas.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        //图片
        GlideUtil.display(mContext, product.getIconUrl()).placeholder(R.drawable.icon_stub).into(viewHolder.mIvIcon);
        //名称
        viewHolder.mTvProductName.setText(product.getName());
        //条码
        String barCode = StringUtils.checkNull(product.getBarCode());
        viewHolder.mTvBarCode.setText(String.format(mContext.getString(R.string.format_bar_code), barCode));
        //单价
        viewHolder.mTvProductUnitPrice.setText(String.format(mContext.getString(R.string.format_unit_price), String.valueOf(product.getUnitPrice())));
        //计划拣货数量
        int totalNumber = product.getTotalNumber();
        viewHolder.mTvProductNumber.setText(String.format(mContext.getString(R.string.format_number_piece_notitle), totalNumber));
        //实际拣货数量
        int realNumber = product.getComboProduct() != null && product.getComboProduct().size() > 0 ?
                product.getRealNumber() != product.getTotalNumber() ? product.getRealNumber() : product.getTotalNumber() :
                product.getTotalNumber();
        // When the product has components, the nested ternary yields getRealNumber() in both
        // branches, because the equal case returns the same value. Without components the planned
        // total is shown.
        viewHolder.mTvProductNumber2.setText(String.format(mContext.getString(R.string.format_number_piece_notitle), realNumber));
        //商品金额
        viewHolder.mTvProductAmount.setText(String.format(mContext.getString(R.string.format_amount_price), NumberUtils.getDecimals(totalNumber * product.getUnitPrice())));
        //修改数量
        viewHolder.mTvModifyNumber.setText(String.valueOf(product.getRealNumber()));
        // Enables or disables the buttons from the stored real number before any click can happen,
        // so the limits hold from the first display.
        setModifyBtnStatus(product, viewHolder);
        //修改数量 -
        viewHolder.mBtnModifySub.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                // The null check comes first, so a missing flag falls into the dialog branch
                // instead of throwing.
                if (isAcceptPartialShipment != null && isAcceptPartialShipment.equals("1")) {
                    onBtnModifySubClick(product, viewHolder);
                } else {
                    // Both buttons only dismiss the dialog. The left one is hidden after show(),
                    // so the user sees a single button and nothing in the product changes.
                    DialogTemplate myDialog = new DialogTemplate(mContext) {
                        @Override
                        public String getTitleText() {
                            return mContext.getResources().getString(R.string.title_not_sort_picking_order);
                        }
                    };
                    myDialog.setOnBtnLeftClickListener(new DialogTemplate.OnBtnLeftClickListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }).setOnBtnRightClickListener(new DialogTemplate.OnBtnRightClickListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    CommonDialog dialog = CommonDialog.newInstance(mContext, myDialog);
                    dialog.show();
                    dialog.hideLeftButton();
                }
            }
        });
        //修改数量 +
        viewHolder.mBtnModifyAdd.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                // Same gate as the minus button: the quantity changes only when the flag is "1".
                if (isAcceptPartialShipment != null && isAcceptPartialShipment.equals("1")) {
                    onBtnModifyAddClick(product, viewHolder);
                } else {
                    DialogTemplate myDialog = new DialogTemplate(mContext) {
                        @Override
                        public String getTitleText() {
                            return mContext.getResources().getString(R.string.title_not_sort_picking_order);
                        }
                    };
                    myDialog.setOnBtnLeftClickListener(new DialogTemplate.OnBtnLeftClickListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    }).setOnBtnRightClickListener(new DialogTemplate.OnBtnRightClickListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    CommonDialog dialog = CommonDialog.newInstance(mContext, myDialog);
                    dialog.show();
                    dialog.hideLeftButton();
                }
            }
        });
        //降价金额
        Object tag = viewHolder.mEdtPriceSpread.getTag();
        // The watcher from the previous bind is kept in the view's tag and must be removed before
        // setText. Otherwise filling this recycled row would run the old watcher and overwrite the
        // price spread of the product that was bound before.
        if (tag != null && tag instanceof TextWatcher) {
            viewHolder.mEdtPriceSpread.removeTextChangedListener((TextWatcher) tag);
        }
        // The text is set while no watcher is attached, so showing the stored value triggers no
        // recomputation.
        viewHolder.mEdtPriceSpread.setText(NumberUtils.getDecimals(product.getPriceSpread()));
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                StringUtils.checkEditMoney(s, viewHolder.mEdtPriceSpread, 2);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Parsed input below zero is clamped to 0.
                double priceSpread = NumberParseUtil.parseDouble(s.toString().trim());
                if (priceSpread < 0) {
                    priceSpread = 0;
                }
                // This early return ends the loop that starts when setPriceSpreadAmount rewrites
                // the field. The rewritten text fires this watcher again, and once the parsed
                // value equals the stored one nothing more is recomputed.
                if (priceSpread == product.getPriceSpread()) {
                    return;
                }
                product.setPriceSpread(priceSpread);
                setPriceSpreadAmount(product, viewHolder, true);
            }
        };
        //多次添加同一个TextWatcher的时候会被添加到不同的地址里面，最终在回调的时候会调用多次
        viewHolder.mEdtPriceSpread.addTextChangedListener(watcher);
        // Stored so the next bind of this holder can find and remove exactly this watcher.
        viewHolder.mEdtPriceSpread.setTag(watcher);
        //降价退款
        setPriceSpreadAmount(product, viewHolder, false);

        // Type 2 is labelled as a combo. Type 1 and any other value get the same plain label.
        switch (product.getType()) {
            case 1:
                viewHolder.tv_type.setText(mContext.getResources().getString(R.string.goods_type_) + mContext.getResources().getString(R.string.non));
                break;
            case 2:
                viewHolder.tv_type.setText(mContext.getResources().getString(R.string.goods_type_) + mContext.getResources().getString(R.string.zuhe));
                break;
            default:
                viewHolder.tv_type.setText(mContext.getResources().getString(R.string.goods_type_) + mContext.getResources().getString(R.string.non));
                break;
        }

        // For combos, view_combo and the second quantity are shown and the plain edit section is
        // hidden. view_parent appears only when the component list is non-empty.
        if (product.getType() == 2) {
            viewHolder.view_combo.setVisibility(View.VISIBLE);
            viewHolder.ll_combo_noneed.setVisibility(View.GONE);
            viewHolder.mTvProductNumber2.setVisibility(View.VISIBLE);

            if (product.getComboProduct() != null && product.getComboProduct().size() > 0) {
                viewHolder.view_parent.setVisibility(View.VISIBLE);
            } else {
                viewHolder.view_parent.setVisibility(View.GONE);
            }
        } else {
            viewHolder.view_combo.setVisibility(View.GONE);
            viewHolder.ll_combo_noneed.setVisibility(View.VISIBLE);
            viewHolder.mTvProductNumber2.setVisibility(View.GONE);
            viewHolder.view_parent.setVisibility(View.GONE);
        }

        // A fresh nested adapter is created on every bind, for every product type, over the
        // product's component list.
        final OrderPickingComboProductModifyAdapter adapter = new OrderPickingComboProductModifyAdapter(mContext, product.getComboProduct(), isAcceptPartialShipment);
        viewHolder.rv_combo.setLayoutManager(new LinearLayoutManager(mContext));
        viewHolder.rv_combo.setAdapter(adapter);
        adapter.setOnPriceSpreadAmountChangedListener(new OrderPickingComboProductModifyAdapter.OnPriceSpreadAmountChangedListener() {
            @Override
            public void onChanged() {
                // The parent's real quantity is the largest, over all components, of
                // ceil(component real ÷ (component total ÷ parent total)). Example: parent total 2
                // and component total 6 give a ratio of 3; a component real of 4 gives 4/3 = 1.33,
                // rounded up to 2. A second component with ratio 1 and real 1 gives 1, so the
                // parent gets 2. An empty list yields 0.
                int realNumberForCount = 0;

                for (int i = 0; i < product.getComboProduct().size(); i++) {
                    double singePer = Double.valueOf(product.getComboProduct().get(i).getTotalNumber()) / Double.valueOf(product.getTotalNumber());
                    int realNumberForCountTemp = (int) Math.ceil(Double.valueOf(product.getComboProduct().get(i).getRealNumber()) / singePer);//这里计算组合主品的时候向上算法，取最大
                    if (realNumberForCountTemp > realNumberForCount) { //取最大值，作为主品实际发货数量
                        realNumberForCount = realNumberForCountTemp;
                    }
                }

                // The result is written to the product and only the second quantity text is
                // refreshed before the host listener is notified.
                product.setRealNumber(realNumberForCount);

                int realNumber = product.getComboProduct() != null && product.getComboProduct().size() > 0 ?
                        product.getRealNumber() != product.getTotalNumber() ? product.getRealNumber() : product.getTotalNumber() :
                        product.getTotalNumber();
                viewHolder.mTvProductNumber2.setText(String.format(mContext.getString(R.string.format_number_piece_notitle), realNumber));

                if (mOnPriceSpreadAmountChangedListener != null) {
                    mOnPriceSpreadAmountChangedListener.onChanged();
                }
            }
        });
    }

    /**
     * 设置降价退款
     *
     * @param product
     * @param viewHolder
     * @param isShowToast
     */
    private void setPriceSpreadAmount(PickingProduct product, ViewHolder viewHolder, boolean isShowToast) {
        // Refund = (planned − real) × unit price + price reduction, capped at planned × unit
        // price. The capped value is stored on the product, shown, and reported to the listener.
        // This happens on every bind too, because it is called with isShowToast false.
        int realNumber = product.getRealNumber();
        int totalNumber = product.getTotalNumber();
        double price = product.getUnitPrice();
        double totalAmount = totalNumber * price;
        double priceSpread = product.getPriceSpread();
        // Example: total 10, real 8, price 2 give a shortfall refund of 4 and a cap of 20. A typed
        // reduction of 30 gives 34, which is capped to 20.
        double back = (totalNumber - realNumber) * price + priceSpread;
        if (back > totalAmount) {
            back = totalAmount;
            if (isShowToast) {
                // The largest reduction that still fits is cap − shortfall refund, 16 in the
                // example. Writing it into the field fires the watcher, which stores 16; 4 + 16
                // equals the cap, so no second rewrite happens. The text is rewritten only on user
                // edits, not during bind.
                String maxPriceSpread = NumberUtils.getDecimals(totalAmount - (totalNumber - realNumber) * price);
                viewHolder.mEdtPriceSpread.setText(maxPriceSpread);
                // setText moves the cursor, so it is placed back at the end of the new text.
                viewHolder.mEdtPriceSpread.setSelection(maxPriceSpread.length());
                ToastUtils.showShort(mContext.getResources().getString(R.string.max_return_money));
            }
        }
        product.setTotalPriceSpreadAmount(back);
        viewHolder.mTvPriceSpreadAmount.setText(String.format(mContext.getString(R.string.format_price_spread_amount2), NumberUtils.getDecimals(back)));
        if (mOnPriceSpreadAmountChangedListener != null) {
            mOnPriceSpreadAmountChangedListener.onChanged();
        }
    }

    /**
     * Stops at the planned total. The listener hears onChanged() once from setPriceSpreadAmount
     * and again below, so one click notifies it twice.
     */
    private void onBtnModifyAddClick(PickingProduct product, ViewHolder viewHolder) {
        int realNumber = product.getRealNumber();
        if (realNumber == product.getTotalNumber()) {
            return;
        }
        realNumber++;
        product.setRealNumber(realNumber);
        viewHolder.mTvModifyNumber.setText(String.valueOf(realNumber));
        setModifyBtnStatus(product, viewHolder);
        setPriceSpreadAmount(product, viewHolder, true);

        if (mOnPriceSpreadAmountChangedListener != null) {
            mOnPriceSpreadAmountChangedListener.onChanged();
        }


    }

    /**
     * Stops at zero, mirroring the upper bound in onBtnModifyAddClick, and notifies the listener
     * twice in the same way.
     */
    private void onBtnModifySubClick(PickingProduct product, ViewHolder viewHolder) {
        int realNumber = product.getRealNumber();
        if (realNumber == 0) {
            return;
        }
        realNumber--;
        product.setRealNumber(realNumber);
        viewHolder.mTvModifyNumber.setText(String.valueOf(realNumber));
        setModifyBtnStatus(product, viewHolder);
        setPriceSpreadAmount(product, viewHolder, true);

        if (mOnPriceSpreadAmountChangedListener != null) {
            mOnPriceSpreadAmountChangedListener.onChanged();
        }


    }

    /**
     * 设置按钮状态
     *
     * @param product
     * @param viewHolder
     */
    private void setModifyBtnStatus(PickingProduct product, ViewHolder viewHolder) {
        // Uses equality only: plus is disabled exactly at the planned total and minus exactly at
        // 0. A value outside 0..total leaves both buttons enabled.
        int realNumber = product.getRealNumber();
        if (realNumber == product.getTotalNumber()) {
            viewHolder.mBtnModifyAdd.setEnabled(false);
        } else {
            viewHolder.mBtnModifyAdd.setEnabled(true);
        }
        if (realNumber == 0) {
            viewHolder.mBtnModifySub.setEnabled(false);
        } else {
            viewHolder.mBtnModifySub.setEnabled(true);
        }
    }

    /**
     * Replaces any earlier listener; it is not copied into existing nested combo adapters, which
     * report through the callback set in showViewHolder.
     */
    public void setOnPriceSpreadAmountChangedListener(OnPriceSpreadAmountChangedListener onPriceSpreadAmountChangedListener) {
        mOnPriceSpreadAmountChangedListener = onPriceSpreadAmountChangedListener;
    }

    /**
     * onChanged() carries no data; the receiver has to read the updated amounts back from the
     * PickingProduct list.
     */
    public interface OnPriceSpreadAmountChangedListener {
        void onChanged();
    }

    /**
     * Looks up each view once per inflated row, so binding only updates content and listeners.
     */
    static class ViewHolder extends BaseRecyclerViewHolder {
        ImageView mIvIcon;
        TextView mTvProductName;
        TextView mTvBarCode;
        TextView mTvProductUnitPrice;
        TextView mTvProductNumber;
        TextView mTvProductNumber2;
        TextView mTvProductAmount;
        Button mBtnModifySub;
        TextView mTvModifyNumber;
        Button mBtnModifyAdd;
        EditText mEdtPriceSpread;
        TextView mTvPriceSpreadAmount;

        /**
         * These combo-related views are shown or hidden in showViewHolder according to product
         * type and component count.
         */
        RecyclerView rv_combo;
        View view_combo;
        LinearLayout ll_combo_noneed;
        TextView tv_type;
        View view_parent;

        ViewHolder(View itemView) {
            super(itemView);
            mIvIcon = itemView.findViewById(R.id.iv_icon);
            mTvProductName = itemView.findViewById(R.id.tv_product_name);
            mTvBarCode = itemView.findViewById(R.id.tv_bar_code);
            mTvProductUnitPrice = itemView.findViewById(R.id.tv_product_unit_price);
            mTvProductNumber = itemView.findViewById(R.id.tv_product_number);
            mTvProductNumber2 = itemView.findViewById(R.id.tv_product_number_2);
            mTvProductAmount = itemView.findViewById(R.id.tv_product_amount);
            mBtnModifySub = itemView.findViewById(R.id.btn_modify_sub);
            mTvModifyNumber = itemView.findViewById(R.id.tv_modify_number);
            mBtnModifyAdd = itemView.findViewById(R.id.btn_modify_add);
            mEdtPriceSpread = itemView.findViewById(R.id.edt_price_spread);
            mTvPriceSpreadAmount = itemView.findViewById(R.id.tv_price_spread_amount);

            rv_combo = itemView.findViewById(R.id.rv_combo);
            view_combo = itemView.findViewById(R.id.view_combo);
            ll_combo_noneed = itemView.findViewById(R.id.ll_combo_noneed);
            tv_type = itemView.findViewById(R.id.tv_type);
            view_parent = itemView.findViewById(R.id.view_parent);
        }
    }
}
