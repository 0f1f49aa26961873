/*
 * Binds each OrderProduct to a row with a selection toggle, icon, name, total count, unit price
 * and a minus/plus stepper for the return quantity. The selection flag and the chosen quantity
 * (realNumber) are written onto the OrderProduct objects themselves, so the list handed in carries
 * the user's choices back to its owner. showViewHolder seeds realNumber and restores the row's
 * state. The two click handlers then move realNumber, with plus stopping when it equals
 * canReturnNumber and minus stopping at 1 (or 0). Both handlers call setModifyBtnStatus so the
 * button states match these bounds.
 */
package com.garlavio.picking.picking.aftersale;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseRecyclerViewAdapter;
import com.garlavio.p2p.base.BaseRecyclerViewHolder;
import com.garlavio.p2p.base.PreventDoubleClickListener;
import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.utils.UiUtils;
import com.garlavio.picking.R;
import com.garlavio.picking.bean.OrderProduct;

import java.util.List;

public class AfterSaleProdectListAdapter extends BaseRecyclerViewAdapter<OrderProduct> {

    /**
     * The list becomes mDatas in the base adapter, and its OrderProduct items are changed in place
     * by the selection and stepper handlers.
     */
    public AfterSaleProdectListAdapter(Context context, List<OrderProduct> datas) {
        super(context, datas);
    }

    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the RecyclerView's layout
        // params and leaves attaching it to the RecyclerView.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_aftersale_product, parent, false));
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        // Both are final so the anonymous listeners below can capture them; the listeners are set
        // again on every bind, so a recycled row always acts on the product now bound to it.
        final OrderProduct product = mDatas.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;

        GlideUtil.display(mContext, product.getIconUrl())
                .placeholder(R.drawable.icon_stub)
                .into(viewHolder.mIvIcon);

        viewHolder.mTvProductName.setText(product.getName());

        viewHolder.mTvProductNumber.setText("x" + product.getTotalNumber());
        viewHolder.mTvPrice.setText(UiUtils.getMoneyDouble(product.getUnitPrice()));
        // realNumber starts at canReturnNumber the first time the item is shown; later binds keep
        // the quantity chosen with the minus and plus buttons.
        if (product.getRealNumber() == 0) {
            product.setRealNumber(product.getCanReturnNumber());
        }
        // With canReturnNumber 0, realNumber stays 0 and is seeded again on each bind, so the row
        // shows 0 and setModifyBtnStatus disables both buttons.
        viewHolder.mTvModifyNumber.setText(product.getRealNumber()+"");
        setModifyBtnStatus(product, viewHolder);

        //商品选中状态
        if (product.isSelected()) {
            // The image is set from the product on every bind because a recycled row would
            // otherwise keep the previous product's check image.
            viewHolder.mIvSelected.setImageResource(R.drawable.global_select_selected);
        } else {
            viewHolder.mIvSelected.setImageResource(R.drawable.global_select_default);
        }

        viewHolder.mIvSelected.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                // Flips the flag on the product, which the activity's getReturnProductListStr
                // reads at submit; the image is swapped here directly instead of rebinding the
                // row.
                if (product.isSelected()) {
                    product.setSelected(false);
                    viewHolder.mIvSelected.setImageResource(R.drawable.global_select_default);
                } else {
                    product.setSelected(true);
                    viewHolder.mIvSelected.setImageResource(R.drawable.global_select_selected);
                }
            }
        });

        viewHolder.mBtnModifySub.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                onBtnModifySubClick(product, viewHolder);
            }
        });

        viewHolder.mBtnModifyAdd.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View v) {
                onBtnModifyAddClick(product, viewHolder);
            }
        });
    }

    private void onBtnModifyAddClick(OrderProduct product, ViewHolder holder) {
        int realNumber = product.getRealNumber();
        // Only an exact match stops the increase; for example, with canReturnNumber 3 and
        // realNumber 2 a click makes 3 and the plus button is then disabled.
        if (realNumber == product.getCanReturnNumber()) {
            return;
        } else {
            realNumber++;
            product.setRealNumber(realNumber);
            holder.mTvModifyNumber.setText(String.valueOf(realNumber));
            setModifyBtnStatus(product, holder);
        }
    }

    private void onBtnModifySubClick(OrderProduct product, ViewHolder holder) {
        int realNumber = product.getRealNumber();
        // The stepper never takes a count below 1, so 0 only occurs when canReturnNumber was 0;
        // for example, 2 becomes 1 and minus is then disabled.
        if (realNumber == 1 || realNumber == 0) {
            return;
        } else {
            realNumber--;
            product.setRealNumber(realNumber);
            holder.mTvModifyNumber.setText(String.valueOf(realNumber));
            setModifyBtnStatus(product, holder);
        }
    }

    /**
     * Keeps the enabled state of both buttons in step with the bounds used by the click handlers.
     * It runs after a click changes the number and on every bind.
     */
    private void setModifyBtnStatus(OrderProduct product, ViewHolder holder) {
        int realNumber = product.getRealNumber();
        if (realNumber == product.getCanReturnNumber()) {
            holder.mBtnModifyAdd.setEnabled(false);
        } else {
            holder.mBtnModifyAdd.setEnabled(true);
        }

        // Same lower bound as onBtnModifySubClick; when canReturnNumber is 1 the count sits at 1
        // and both buttons are disabled.
        if (realNumber == 1 || realNumber == 0) {
            holder.mBtnModifySub.setEnabled(false);
        } else {
            holder.mBtnModifySub.setEnabled(true);
        }
    }

    /**
     * Static holder that caches the eight row views found once per inflated row; the adapter reads
     * and sets them through these fields.
     */
    static class ViewHolder extends BaseRecyclerViewHolder {
        ImageView mIvSelected;
        ImageView mIvIcon;
        TextView mTvProductName;
        TextView mTvProductNumber;
        TextView mTvPrice;
        TextView mTvModifyNumber;
        Button mBtnModifySub;
        Button mBtnModifyAdd;

        ViewHolder(View convertView) {
            super(convertView);
            mIvIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
            mIvSelected = (ImageView) convertView.findViewById(R.id.iv_selected);
            mTvProductName = (TextView) convertView.findViewById(R.id.tv_product_name);
            mTvProductNumber = (TextView) convertView.findViewById(R.id.tv_product_number);
            mTvPrice = (TextView) convertView.findViewById(R.id.tv_product_price);
            mTvModifyNumber = (TextView) convertView.findViewById(R.id.tv_modify_number);
            mBtnModifySub = (Button) convertView.findViewById(R.id.btn_modify_sub);
            mBtnModifyAdd = (Button) convertView.findViewById(R.id.btn_modify_add);
        }
    }
}
