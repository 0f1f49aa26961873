/*
 * Binds candidate replacement products as rows, each with a quantity stepper and a replace button.
 * The constructor seeds every product's replace number with the requested count. The stepper
 * changes that number per product, within 0 and the picked product's total. The replace button
 * copies the product's fields into a request and passes it, together with the candidate and the
 * picked product, to the presenter. setSoItemId, setOrderCode and setPickingProduct must be called
 * before any row is tapped, because the click handlers read those fields.
 */
package com.garlavio.picking.picking.operation;

import android.content.Context;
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
import com.garlavio.p2p.utils.GlideUtil;
import com.garlavio.p2p.utils.StringUtils;
import com.garlavio.picking.R;
import com.garlavio.picking.bean.PickingProduct;
import com.garlavio.picking.bean.ReplaceProduct;
import com.garlavio.picking.data.picking.bean.NewGoodsVO;
import com.garlavio.picking.data.picking.request.ReplaceGoodsRequestParam;

import java.math.BigDecimal;
import java.util.List;

public class ReplaceProductAdapter extends BaseRecyclerViewAdapter<ReplaceProduct> {

    private int mReplaceCount;
    ReplaceProductContact.Presenter mPresenter;
    private String orderCode;
    String soItemId;
    private PickingProduct mPickingProduct;
    private long mReplaceProductId;

    public ReplaceProductAdapter(Context context, List<ReplaceProduct> datas, ReplaceProductContact.Presenter presenter,int count) {
        super(context, datas);
        mPresenter = presenter;
        mReplaceCount = count;
        setProductReplaceNumber(datas);
    }

    public void setReplaceProductId(long replaceProductId) {
        mReplaceProductId = replaceProductId;
    }

    public void setPickingProduct(PickingProduct pickingProduct) {
        mPickingProduct = pickingProduct;
    }

    /**
     * The count is stored on each bean rather than in the row view, so it survives view recycling
     * and each candidate keeps its own value.
     */
    private void setProductReplaceNumber(List<ReplaceProduct> datas) {
        if(datas!=null&&datas.size()>0){
            for(int i = 0;i<datas.size();i++){
                ReplaceProduct product = datas.get(i);
                product.setmReplaceNumber(mReplaceCount);
            }
        }
    }

    public void setSoItemId(String soItemId) {
        this.soItemId = soItemId;
    }

    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_list_order_picking_product_new, parent, false);


        return new ViewHolder(view);
    }

    @Override
    protected void showViewHolder(final BaseRecyclerViewHolder holder, int p) {
        final ReplaceProduct product = mDatas.get(p);
        final ViewHolder viewHolder = (ViewHolder) holder;

        // Each bind shows the product's stored count, which is the value the
        // +/- buttons change.
        viewHolder.mTvNumber.setText(product.getmReplaceNumber()+"");
        // The completed label and the pick button are part of the shared row layout and are hidden
        // on this screen.
        viewHolder.mTvCompleted.setVisibility(View.GONE);
        GlideUtil.display(mContext, product.getUrl()).placeholder(R.drawable.icon_stub).into(viewHolder.mIvIcon);
        viewHolder.mTvProductName.setText(product.getChineseName());

        String barCode = StringUtils.checkNull(product.getBarCode());
        viewHolder.mTvBarCode.setText(String.format(mContext.getString(R.string.format_bar_code), barCode));

        viewHolder.mTvProductNumber.setText(String.format(mContext.getString(R.string.format_piece), product.getRealStockNum()));

        viewHolder.mTvUnitPrice.setVisibility(View.VISIBLE);
        viewHolder.mTvUnitPrice.setText(String.format(mContext.getString(R.string.format_replace_unit_price), product.getMerchantProductPrice()));

        viewHolder.mBtnProductPicking.setVisibility(View.GONE);


        viewHolder.mBtnProductReplace.setOnClickListener(new PreventDoubleClickListener() {
            @Override
            public void doClick(View view) {
                // Reads the number from the displayed text, which the bind and the stepper keep
                // equal to the product's stored count. Integer.valueOf throws if that text is not
                // numeric.
                mPickingProduct.setReplaceNumber(Integer.valueOf(viewHolder.mTvNumber.getText().toString()));
                ReplaceGoodsRequestParam mrequestParam = new ReplaceGoodsRequestParam();
                NewGoodsVO newGoodsVO = new NewGoodsVO();
                // Code fields are copied only when present; otherwise the request object's own
                // values are left in place.
                if (product.getThirdMerchantProductCode() != null) {
                    newGoodsVO.setThirdMerchantProductCode(product.getThirdMerchantProductCode());
                }
                if (product.getCode() != null) {
                    newGoodsVO.setCode(product.getCode());
                }
                if (product.getBarCode() != null) {
                    newGoodsVO.setBarCode(product.getBarCode());
                }
                newGoodsVO.setMpId(product.getMpId());
                newGoodsVO.setVirtualStockStatus(product.getRealStockNum());
                newGoodsVO.setFrozenRealStockNum(product.getRealFrozenStockNum());
                newGoodsVO.setProductPicPath(product.getUrl());
                newGoodsVO.setProductCname(product.getChineseName());
                newGoodsVO.setProductPriceFinal(BigDecimal.valueOf(product.getMerchantProductPrice()));
                newGoodsVO.setMerchantId(product.getMerchantId());
                newGoodsVO.setProductId(product.getProductId());
                newGoodsVO.setProductEname(product.getEnglishName());
                newGoodsVO.setProductSaleType(product.getSaleType());
                newGoodsVO.setBrandId(product.getBrandId());
                newGoodsVO.setCategoryId(product.getCategoryId());
                newGoodsVO.setProductGrossWeight(BigDecimal.valueOf(product.getProductGrossWeight()));
                newGoodsVO.setOrderCode(orderCode);

                mrequestParam.setOrderCode(orderCode);
                // soItemId must be a numeric string: Long.parseLong throws NumberFormatException
                // on null or any other text.
                mrequestParam.setSoItemId(Long.parseLong(soItemId));
                mrequestParam.setReplaceNum(product.getmReplaceNumber());
                mrequestParam.setNewMpId(product.getMpId());
                mrequestParam.setNewGoodsVO(newGoodsVO);
                // The candidate bean and the picked product go along with the request; the View's
                // replaceSuccess takes the same pair.
                mPresenter.replaceGoods(mrequestParam, product, mPickingProduct);
            }
        });

        // The stepper appears only when more than one unit is being replaced. With a count of 1,
        // the number stays at its seeded value.
        if(mReplaceCount>1){
            viewHolder.mCountSwitch.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mCountSwitch.setVisibility(View.GONE);
        }

        viewHolder.mBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The upper bound is the picked product's total. With a total of 3, a tap when 3
                // is shown does nothing.
                if (Integer.valueOf(viewHolder.mTvNumber.getText().toString()) >= mPickingProduct.getTotalNumber()) {
                    return;
                }

                int number = product.getmReplaceNumber();
                product.setmReplaceNumber(number+1);
                viewHolder.mTvNumber.setText(String.valueOf(product.getmReplaceNumber()));
            }
        });

        viewHolder.mBtnSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lower bound is 0, so a count can go from 1 down to 0 but no lower.
                if (Integer.valueOf(viewHolder.mTvNumber.getText().toString()) <= 0) {
                    return;
                }

                int number = product.getmReplaceNumber();
                product.setmReplaceNumber(number-1);
                viewHolder.mTvNumber.setText(String.valueOf(product.getmReplaceNumber()));
            }
        });


    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }


    /**
     * Looks up every row view once, when the row is created, so showViewHolder can fill them on
     * each bind.
     */
    static class ViewHolder extends BaseRecyclerViewHolder {

        ImageView mIvIcon;
        TextView mTvProductName;
        TextView mTvBarCode;
        TextView mTvProductNumber;
        TextView mTvCompleted;
        TextView mTvUnitPrice;
        Button mBtnProductPicking;
        Button mBtnProductReplace;
        Button mBtnAdd;
        Button mBtnSub;
        TextView mTvNumber;
        LinearLayout mCountSwitch;

         ViewHolder(View itemView) {
            super(itemView);
            mIvIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            mTvProductName = (TextView) itemView.findViewById(R.id.tv_product_name);
            mTvBarCode = (TextView) itemView.findViewById(R.id.tv_bar_code);
            mTvProductNumber = (TextView) itemView.findViewById(R.id.tv_product_number);
            mTvCompleted = (TextView) itemView.findViewById(R.id.tv_completed);
            mTvUnitPrice = (TextView) itemView.findViewById(R.id.tv_unit_price);
            mBtnProductPicking = (Button) itemView.findViewById(R.id.btn_product_picking);
            mBtnProductReplace = (Button) itemView.findViewById(R.id.btn_product_replace);
            mBtnAdd = (Button) itemView.findViewById(R.id.btn_modify_add);
            mBtnSub = (Button) itemView.findViewById(R.id.btn_modify_sub);
            mTvNumber = (TextView) itemView.findViewById(R.id.tv_modify_number);
            mCountSwitch = (LinearLayout) itemView.findViewById(R.id.layout_count_switch);

        }
    }
}
