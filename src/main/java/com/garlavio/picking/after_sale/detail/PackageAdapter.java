/*
 * Lists the packages of an after-sale order, one item_list_after_sale_package row per PackageData.
 * Each row fills its header text from string resources that take one field as their format
 * argument, and holds two nested RecyclerViews. One lists the package's products with one of two
 * DetailProductAdapter classes, and the other lists its logistics statuses with
 * LogisticsStatusAdapter. Every bind creates fresh layout managers and adapters for both nested
 * lists, so a recycled row never keeps the lists of the package it showed before.
 */
package com.garlavio.picking.after_sale.detail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseRecyclerViewAdapter;
import com.garlavio.p2p.base.BaseRecyclerViewHolder;
import com.garlavio.picking.R;
import com.garlavio.picking.bean.PackageData;

import java.util.List;

public class PackageAdapter extends BaseRecyclerViewAdapter<PackageData> {

    public PackageAdapter(Context mContext, List<PackageData> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    protected BaseRecyclerViewHolder createViewHold(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_after_sale_package,parent,false);
        return new ViewHolder(view);
    }

    @Override
    protected void showViewHolder(BaseRecyclerViewHolder holder, int position) {
        PackageData data = mDatas.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // The zero-based position plus one is passed as the argument of the package_name format,
        // so the first package is formatted with 1.
        viewHolder.mTvPackageName.setText(mContext.getString(R.string.package_name,position + 1));
        // Each header line is a string resource with one format argument, so the resource text
        // sets the label and its layout, and the PackageData getter supplies the value.
        viewHolder.mTvPackagePerson.setText(mContext.getString(R.string.package_person,data.getPackagePerson()));
        viewHolder.mTvPackageLogisticsCompany.setText(mContext.getString(R.string.logistics_company,data.getLogisticsCompany()));
        viewHolder.mTvPackageLogisticsNum.setText(mContext.getString(R.string.logistics_num,data.getLogisticsNum()));
        viewHolder.mTvPackageTime.setText(mContext.getString(R.string.package_time,data.getPackageTime()));
        viewHolder.mTvPackageAddress.setText(mContext.getString(R.string.package_address,data.getPackageAddress()));
        // 商品列表
        if (data.afterSaleProductList != null) {
            // afterSaleProductList takes precedence over orderProductList, which is used only when
            // the first is null. With both null, the product list's adapter is cleared.
            viewHolder.mRvPackageProduct.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            DetailProductAdapter productAdapter = new DetailProductAdapter(mContext, data.afterSaleProductList);
            viewHolder.mRvPackageProduct.setAdapter(productAdapter);
        }else if(data.orderProductList != null){
            viewHolder.mRvPackageProduct.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            // The fully qualified name is needed because this package has its own class named
            // DetailProductAdapter, which takes after-sale products rather than order products.
            com.garlavio.picking.picking.detail.DetailProductAdapter productAdapter = new com.garlavio.picking.picking.detail.DetailProductAdapter(mContext, data.orderProductList, true);
            viewHolder.mRvPackageProduct.setAdapter(productAdapter);
        }else{
            // Clearing the adapter stops a recycled row from still showing the products of the
            // package it held before.
            viewHolder.mRvPackageProduct.setAdapter(null);
        }
        //物流状态
        viewHolder.mRvPackageLogisticsStatus.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        // The logistics list gets a new adapter on every bind, whatever logisticsStatusList holds,
        // so it never keeps entries from an earlier package.
        LogisticsStatusAdapter logisticsStatusAdapter = new LogisticsStatusAdapter(mContext,data.logisticsStatusList);
        viewHolder.mRvPackageLogisticsStatus.setAdapter(logisticsStatusAdapter);
    }

    /**
     * The inner class keeps the six header text views and the two nested lists of a row, all
     * looked up once when the row is inflated.
     */
    private class ViewHolder extends BaseRecyclerViewHolder{

        TextView mTvPackageName;
        TextView mTvPackagePerson;
        TextView mTvPackageLogisticsCompany;
        TextView mTvPackageLogisticsNum;
        TextView mTvPackageTime;
        TextView mTvPackageAddress;
        // 包裹商品列表
        RecyclerView mRvPackageProduct;
        // 包裹物流状态
        RecyclerView mRvPackageLogisticsStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvPackageName = (TextView) itemView.findViewById(R.id.tv_package_name);
            mTvPackagePerson = (TextView) itemView.findViewById(R.id.tv_package_person);
            mTvPackageLogisticsCompany = (TextView) itemView.findViewById(R.id.tv_package_logistics_company);
            mTvPackageLogisticsNum = (TextView) itemView.findViewById(R.id.tv_package_logistics_num);
            mTvPackageTime = (TextView) itemView.findViewById(R.id.tv_package_time);
            mTvPackageAddress = (TextView) itemView.findViewById(R.id.tv_package_address);
            mRvPackageProduct = (RecyclerView) itemView.findViewById(R.id.rv_package_product);
            mRvPackageLogisticsStatus = (RecyclerView) itemView.findViewById(R.id.rv_package_logistics_status);
        }
    }
}
