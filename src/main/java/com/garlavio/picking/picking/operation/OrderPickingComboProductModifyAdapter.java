/*
 * Binds combo-product rows where the picked quantity and the price spread of each product can be
 * edited. The minus and plus buttons step the product's real count between 0 and its ordered
 * total, but only when partial shipment is accepted ("1"). Otherwise they open a notice dialog. A
 * price-spread EditText feeds a TextWatcher kept in the view's tag, so recycled rows do not keep
 * writing into an earlier product. setPriceSpreadAmount ties the pieces together: it caps unsold
 * value plus spread at the line amount, stores the result on the product, updates the row and
 * notifies the listener.
 */
package com.garlavio.picking.picking.operation;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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

public class OrderPickingComboProductModifyAdapter extends BaseRecyclerViewAdapter<PickingProduct> {

    /**
     * Notified from setPriceSpreadAmount and again from both stepper handlers. It is null until
     * set, and nothing is notified while it is null.
     */
    private OnPriceSpreadAmountChangedListener mOnPriceSpreadAmountChangedListener;
    /**
     * Only the exact string "1" enables the quantity steppers. A null or any other value shows the
     * dialog instead.
     */
    private String isAcceptPartialShipment;

    public OrderPickingComboProductModifyAdapter(Context context, List<PickingProduct> list, String isAcceptPartialShipment) {
        super(context, list);
        this.isAcceptPartialShipment=isAcceptPartialShipment;
    }

    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.item_list_order_picking_combo_product_modify, parent, false));
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        final PickingProduct product = mDatas.get(position);

        final ViewHolder viewHolder = (ViewHolder) holder;
        // The icon is requested even when the URL is empty. The placeholder covers the image until
        // the load finishes.
        GlideUtil
                .display(mContext, product.getIconUrl())
                .placeholder(R.drawable.icon_stub)
                .into(viewHolder.mIvIcon);
        viewHolder.mTvProductName.setText(product.getName());
        String barCode =StringUtils.checkNull(product.getBarCode());
        viewHolder.mTvBarCode.setText(
                String.format(mContext.getString(R.string.format_bar_code),
                barCode));
        viewHolder.mTvProductUnitPrice.setText(
                String.format(mContext.getString(R.string.format_unit_price),
                String.valueOf(product.getUnitPrice())));
        viewHolder.mTvProductNumber.setText(
                String.format(mContext.getString(R.string.format_number_piece_notitle),
                product.getTotalNumber()));
        // Line amount = ordered total × unit price. For example, 4 × 2.5 gives 10.
        viewHolder.mTvProductAmount.setText(
                String.format(mContext.getString(R.string.format_amount_price),
                NumberUtils.getDecimals(product.getTotalNumber() * product.getUnitPrice())));

        // Shows the picked (real) count, which the steppers below change.
        viewHolder.mTvModifyNumber.setText(String.valueOf(product.getRealNumber()));
        setModifyBtnStatus(product, viewHolder);

        viewHolder.mBtnModifySub.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                // The partial-shipment check runs on each click. The dialog branch leaves the
                // count unchanged.
                if(isAcceptPartialShipment!=null && isAcceptPartialShipment.equals("1")){
                    onBtnModifySubClick(product, viewHolder);
                }else {
                    // Builds a notice with only a title. The left button is hidden right after
                    // show, leaving the right button, which just dismisses.
                    DialogTemplate dialogTemplate = new DialogTemplate(mContext) {
                        @Override
                        public String getTitleText() {

                            return mContext.getResources().getString(R.string.title_not_sort_picking_order);
                        }
                    };
                    dialogTemplate
                            .setOnBtnLeftClickListener(new DialogTemplate.OnBtnLeftClickListener() {
                                @Override
                                public void onClick(Dialog dialog) {

                                    dialog.dismiss();
                                }
                            })
                            .setOnBtnRightClickListener(new DialogTemplate.OnBtnRightClickListener() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                    CommonDialog commonDialog = CommonDialog.newInstance(mContext, dialogTemplate);
                    commonDialog.show();
                    commonDialog.hideLeftButton();
                }

            }
        });
        viewHolder.mBtnModifyAdd.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {

                if(isAcceptPartialShipment!=null && isAcceptPartialShipment.equals("1")){
                    onBtnModifyAddClick(product, viewHolder);
                }else {
                    DialogTemplate dialogTemplate = new DialogTemplate(mContext) {
                        @Override
                        public String getTitleText() {

                            return mContext.getResources().getString(R.string.title_not_sort_picking_order);
                        }
                    };
                    dialogTemplate
                            .setOnBtnLeftClickListener(new DialogTemplate.OnBtnLeftClickListener() {
                                @Override
                                public void onClick(Dialog dialog) {

                                    dialog.dismiss();
                                }
                            })
                            .setOnBtnRightClickListener(new DialogTemplate.OnBtnRightClickListener() {
                                @Override
                                public void onClick(Dialog dialog) {
                                    dialog.dismiss();
                                }
                            });
                    CommonDialog commonDialog = CommonDialog.newInstance(mContext, dialogTemplate);
                    commonDialog.show();
                    commonDialog.hideLeftButton();
                }

            }
        });

        // Detaches the watcher of the product this recycled holder showed before. Without this
        // step, the setText below would write that old product's spread.
        Object o = viewHolder.mEdtPriceSpread.getTag();
        if (o != null && o instanceof TextWatcher) {
            viewHolder.mEdtPriceSpread.removeTextChangedListener((TextWatcher) o);
        }
        // The text is set before the new watcher is attached, so filling the field does not count
        // as user input.
        viewHolder.mEdtPriceSpread.setText(
                NumberUtils.getDecimals(product.getPriceSpread()));
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                StringUtils.checkEditMoney(s, viewHolder.mEdtPriceSpread, 2);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Negative input is treated as 0. An unchanged value returns early, which ends the
                // re-entry when setPriceSpreadAmount rewrites the field with a capped value.
                String priceSpreadString = s.toString().trim();
                double priceSpread = NumberParseUtil.parseDouble(priceSpreadString);
                if(priceSpread<0){
                    priceSpread=0;
                }
                if (priceSpread  == product.getPriceSpread()) {
                    return;
                }
                // When the cap applies, this stores the too-large value first. The capped text
                // written back re-enters the watcher, which then stores the capped spread. For
                // example, an amount of 10, 5 unsold and input 8 gives 13 > 10, so the field is
                // rewritten to 5.
                product.setPriceSpread(priceSpread);
                setPriceSpreadAmount(product, viewHolder, true);
            }
        };
        viewHolder.mEdtPriceSpread.addTextChangedListener(textWatcher);
        // The watcher is kept in the tag so the next bind of this holder can remove it.
        viewHolder.mEdtPriceSpread.setTag(textWatcher);


        // The first calculation is not user input, so an over-limit total is capped silently, with
        // no rewrite of the field and no toast.
        setPriceSpreadAmount(product, viewHolder, false);

        // Only type 2 gets the combo label. Type 1 and any other value get the same "non" label.
        switch (product.getType()){
            case 1 :
                viewHolder.tv_type.setText(mContext.getResources().getString(R.string.goods_type_) + mContext.getResources().getString(R.string.non));
                break;
            case 2:
                viewHolder.tv_type.setText(mContext.getResources().getString(R.string.goods_type_) + mContext.getResources().getString(R.string.zuhe));
                break;
            default:
                viewHolder.tv_type.setText(mContext.getResources().getString(R.string.goods_type_) + mContext.getResources().getString(R.string.non));
                break;

        }
        // The bottom divider is hidden on the last row only and set back on others, because
        // holders are recycled.
        if(position==mDatas.size()-1){viewHolder.view_s_btm.setVisibility(View.GONE);}else{viewHolder.view_s_btm.setVisibility(View.VISIBLE);}

    }

    /**
     * Total spread = (ordered − real) × price + spread, capped at ordered × price. For example,
     * ordered 4, price 2.5, real 2 and spread 3 gives 5 + 3 = 8, which is under the cap of 10.
     */
    private void setPriceSpreadAmount(PickingProduct product, ViewHolder viewHolder, boolean isUserInput) {
        int realNumber = product.getRealNumber();
        int totalNumber = product.getTotalNumber();
        double price = product.getUnitPrice();
        double totalAmount = totalNumber * price;
        double priceSpreadAmount = product.getPriceSpread();

        double unsoldAmount = (totalNumber - realNumber) * price;
        double totalPriceSpreadAmount = unsoldAmount + priceSpreadAmount;

        // Above the cap, the total becomes the line amount. For user actions, the field is
        // rewritten to the largest spread still allowed (amount − unsold) and a toast warns about
        // the limit.
        if (totalPriceSpreadAmount > totalAmount) {
            totalPriceSpreadAmount = totalAmount;
            if (isUserInput) {
                String s = NumberUtils.getDecimals(totalAmount - unsoldAmount);
                viewHolder.mEdtPriceSpread.setText(s);
                // Moves the cursor to the end of the rewritten text so typing can continue after
                // it.
                viewHolder.mEdtPriceSpread.setSelection(s.length());
                ToastUtils.showShort(mContext.getResources().getString(R.string.max_return_money));
            }
        }

        product.setTotalPriceSpreadAmount(totalPriceSpreadAmount);
        viewHolder.mTvPriceSpreadAmount.setText(
                String.format(mContext.getString(R.string.format_price_spread_amount2),
                NumberUtils.getDecimals(totalPriceSpreadAmount)));

        if (mOnPriceSpreadAmountChangedListener != null) {
            mOnPriceSpreadAmountChangedListener.onChanged();
        }
    }

    /**
     * The count stops at the ordered total, matching the disabled plus button. The listener gets
     * two calls per click: one from setPriceSpreadAmount and one here.
     */
    private void onBtnModifyAddClick(PickingProduct product, ViewHolder viewHolder) {
        int realNumber = product.getRealNumber();
        int totalNumber = product.getTotalNumber();

        if (realNumber == totalNumber) {
            return;
        }

        realNumber++;

        product.setRealNumber(realNumber);

        viewHolder.mTvModifyNumber.setText(
                String.valueOf(realNumber));
        setModifyBtnStatus(product, viewHolder);

        // Runs as user input because a changed count changes the unsold value. The spread field
        // can be rewritten if the new total exceeds the cap.
        setPriceSpreadAmount(product, viewHolder, true);

        if (mOnPriceSpreadAmountChangedListener != null) {
            mOnPriceSpreadAmountChangedListener.onChanged();
        }
    }

    /**
     * The count stops at 0. Decreasing it raises the unsold value and can trigger the cap. For
     * example, ordered 4, price 2.5, spread 5 and real 2 → 1 gives 7.5 + 5 = 12.5 > 10, so the
     * spread field becomes 2.5.
     */
    private void onBtnModifySubClick(PickingProduct product, ViewHolder viewHolder) {
        int realNumber = product.getRealNumber();

        if (realNumber == 0) {
            return;
        }

        realNumber--;

        product.setRealNumber(realNumber);

        viewHolder.mTvModifyNumber.setText(
                String.valueOf(realNumber));
        setModifyBtnStatus(product, viewHolder);

        setPriceSpreadAmount(product, viewHolder, true);

        if (mOnPriceSpreadAmountChangedListener != null) {
            mOnPriceSpreadAmountChangedListener.onChanged();
        }
    }

    /**
     * Disables each stepper at its bound (plus at the total, minus at 0). This mirrors the guards
     * in the click handlers.
     */
    private void setModifyBtnStatus(PickingProduct product, ViewHolder viewHolder) {
        int realNumber = product.getRealNumber();
        int totalNumber = product.getTotalNumber();
        if (realNumber == totalNumber) {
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

    public void setOnPriceSpreadAmountChangedListener(OnPriceSpreadAmountChangedListener
                                                              onPriceSpreadAmountChangedListener) {
        mOnPriceSpreadAmountChangedListener = onPriceSpreadAmountChangedListener;
    }

    /**
     * Implemented by the host to react whenever any row's total price-spread amount is
     * recalculated.
     */
    public interface OnPriceSpreadAmountChangedListener {
        void onChanged();
    }

    /**
     * Looks up the row's views once per inflated layout. The price-spread EditText also carries
     * its current watcher in its tag.
     */
    static class ViewHolder extends BaseRecyclerViewHolder {
        ImageView mIvIcon;
        TextView mTvProductName;
        TextView mTvBarCode;
        TextView mTvProductUnitPrice;
        TextView mTvProductNumber;
        TextView mTvProductAmount;
        Button mBtnModifySub;
        TextView mTvModifyNumber;
        Button mBtnModifyAdd;
        EditText mEdtPriceSpread;
        TextView mTvPriceSpreadAmount;
        TextView tv_type;
        View view_s_btm;

        ViewHolder(View itemView) {
            super(itemView);
            mIvIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            mTvProductName = (TextView) itemView.findViewById(R.id.tv_product_name);
            mTvBarCode = (TextView) itemView.findViewById(R.id.tv_bar_code);
            mTvProductUnitPrice = (TextView) itemView.findViewById(R.id.tv_product_unit_price);
            mTvProductNumber = (TextView) itemView.findViewById(R.id.tv_product_number);
            mTvProductAmount = (TextView) itemView.findViewById(R.id.tv_product_amount);
            mBtnModifySub = (Button) itemView.findViewById(R.id.btn_modify_sub);
            mTvModifyNumber = (TextView) itemView.findViewById(R.id.tv_modify_number);
            mBtnModifyAdd = (Button) itemView.findViewById(R.id.btn_modify_add);
            mEdtPriceSpread = (EditText) itemView.findViewById(R.id.edt_price_spread);
            mTvPriceSpreadAmount = (TextView) itemView.findViewById(R.id.tv_price_spread_amount);
            tv_type= (TextView) itemView.findViewById(R.id.tv_type);
            view_s_btm=(View)itemView.findViewById(R.id.view_s_btm);

        }
    }
}
