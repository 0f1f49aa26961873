/*
 * Shows each PickingProduct as a row with its icon, name, bar code, total count, an editable
 * picked count and a completion label. The count shown on screen and the product's realNumber are
 * kept in step. Binding resets the count to 0 unless the product is completed or was adjusted by
 * hand. The minus and plus buttons move the count between 0 and the total and flag the product as
 * adjusted by hand. After every change, showOrHideCompleteBtn recomputes the label from the
 * status, the total and realNumber.
 */
package com.garlavio.picking.picking.operation;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseRecyclerViewAdapter;
import com.garlavio.p2p.base.BaseRecyclerViewHolder;
import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.p2p.views.dialog.CommonDialog;
import com.garlavio.p2p.views.dialog.DialogTemplate;
import com.garlavio.picking.R;
import com.garlavio.picking.bean.PickingProduct;

import java.util.List;

/**
 * 再扫码拣货列表界面
 *
 */

public class ScanPickingProductAdapter extends BaseRecyclerViewAdapter<PickingProduct> {

    public ScanPickingProductAdapter(Context context, List<PickingProduct> datas) {
        super(context, datas);
    }

    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_scan_picking_product, parent, false));
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, final int position) {
        // Both are final so the click listeners created below can capture them; each bind replaces
        // those listeners, so a reused row always acts on the product it currently shows.
        final PickingProduct product = mDatas.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;

        // A Glide load is started only for a non-empty URL; the stub drawable is shown while the
        // image loads.
        if (!TextUtils.isEmpty(product.getIconUrl())) {
            GlideUtil.display(mContext, product.getIconUrl()).placeholder(R.drawable.icon_stub).into(viewHolder.iv_icon);
        }
        viewHolder.tv_product_name.setText(product.getName());
        String barCode = StringUtils.checkNull(product.getBarCode());
        viewHolder.tv_bar_code.setText(String.format(mContext.getString(R.string.format_bar_code), barCode));
        viewHolder.tv_product_num.setText("" + product.getTotalNumber());

        // Completed or hand-adjusted products keep their stored realNumber (read directly from the
        // field); any other product is reset to 0 on every bind.
        if (product.isPickingStatusCompleted() || product.isAddNumByHand()) {
            viewHolder.tv_modify_num.setText("" + product.realNumber);
        } else {
            viewHolder.tv_modify_num.setText("0");
            // Parses the "0" just written, so realNumber becomes 0 and stays in step with the text
            // view.
            product.setRealNumber(Integer.valueOf(viewHolder.tv_modify_num.getText().toString()));
        }

        showOrHideCompleteBtn(product, viewHolder.tv_completed);

        viewHolder.btn_modify_sub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current count is read back from the text view, not from the product, so the
                // view text is the running value.
                int sum = Integer.valueOf(viewHolder.tv_modify_num.getText().toString());
                // At 0 the count never goes negative; the hand flag is cleared, so the next bind
                // resets the row to 0 as before.
                if (sum <= 0) {
                    product.setAddNumByHand(false);
                    return;
                }
                sum--;
                viewHolder.tv_modify_num.setText("" + sum);

                // Setting the hand flag makes the next bind keep this count instead of resetting
                // it to 0.
                product.setAddNumByHand(true);
                product.setRealNumber(Integer.valueOf(viewHolder.tv_modify_num.getText().toString()));
                showOrHideCompleteBtn(product, viewHolder.tv_completed);
            }
        });

        viewHolder.btn_modify_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int sum = Integer.valueOf(viewHolder.tv_modify_num.getText().toString());
                // The count is capped at the total; for example, with a total of 2 and a count of
                // 2, pressing plus opens the dialog and the count stays at 2.
                if (sum >= product.getTotalNumber()) {
                    //提示下不要再抓啦
                    CommonDialog commonDialog;
                    DialogTemplate dialogTemplate = new DialogTemplate(mContext) {
                        @Override
                        public String getTitleText() {
                            // The title is the product name followed by a fixed message saying
                            // picking is done and no more is needed.
                            return product.getName() + "已完成拣货，不需要再拣货";
                        }
                    };
                    dialogTemplate.setOnBtnLeftClickListener(new DialogTemplate.OnBtnLeftClickListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    dialogTemplate.setOnBtnRightClickListener(new DialogTemplate.OnBtnRightClickListener() {
                        @Override
                        public void onClick(Dialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    // The left button is hidden after the dialog is shown, so the right button is
                    // the one left to dismiss it.
                    commonDialog = CommonDialog.newInstance(mContext, dialogTemplate);
                    commonDialog.show();
                    commonDialog.hideLeftButton();
                    return;
                }
                sum++;
                viewHolder.tv_modify_num.setText("" + sum);

                product.setAddNumByHand(true);
                product.setRealNumber(Integer.valueOf(viewHolder.tv_modify_num.getText().toString()));
                showOrHideCompleteBtn(product, viewHolder.tv_completed);
            }
        });
    }

    /**
     * For a completed product the label is always visible: when the counts differ it shows the
     * sort_picking_ text plus the remaining pieces (for example, a total of 5 and a real count of
     * 3 gives 2 pieces); otherwise it shows the complete text. For any other product the label is
     * visible only when the real count equals the total, and it keeps its current text.
     */
    private void showOrHideCompleteBtn(PickingProduct product, TextView tv_complete) {
        if (product.isPickingStatusCompleted()) {
            if (product.getTotalNumber() != product.getRealNumber()) {
                tv_complete.setText(mContext.getString(R.string.sort_picking_)
                        + String.format(mContext.getString(R.string.format_piece), product.getTotalNumber() - product.getRealNumber()));
            } else {
                tv_complete.setText(mContext.getString(R.string.complete));
            }
            tv_complete.setVisibility(View.VISIBLE);
        } else {
            if (product.getRealNumber() == product.getTotalNumber()) {
                tv_complete.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the label's space, so the row layout does not
                // shift as the count changes.
                tv_complete.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public List<PickingProduct> getDatas() {
        // Returns the backing list itself, so callers see the realNumber and hand flags set by the
        // row buttons.
        return mDatas;
    }

    /**
     * Looks up the row's views once when the row is inflated, so bindings reuse them without
     * searching again.
     */
    static class ViewHolder extends BaseRecyclerViewHolder {
        ImageView iv_icon;
        TextView tv_product_name;
        TextView tv_bar_code;
        TextView tv_completed;
        TextView tv_product_num;
        Button btn_modify_sub;
        TextView tv_modify_num;
        Button btn_modify_add;

        ViewHolder(View view) {
            super(view);

            iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            tv_product_name = (TextView) view.findViewById(R.id.tv_product_name);
            tv_bar_code = (TextView) view.findViewById(R.id.tv_bar_code);
            tv_completed = (TextView) view.findViewById(R.id.tv_completed);
            tv_product_num = (TextView) view.findViewById(R.id.tv_product_num);

            btn_modify_sub = (Button) view.findViewById(R.id.btn_modify_sub);
            tv_modify_num = (TextView) view.findViewById(R.id.tv_modify_num);
            btn_modify_add = (Button) view.findViewById(R.id.btn_modify_add);
        }
    }
}
