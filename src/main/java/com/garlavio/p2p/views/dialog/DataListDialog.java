/*
 * Shows a title-less dialog whose body is a RecyclerView over the given list, and builds and wires
 * all of it in the constructor from a DataListTemplate. The template supplies the texts and
 * chooses between a bottom button and a left/right pair. It also provides the adapter and layout
 * manager for the list. Button clicks reach the template with this dialog. Item clicks and long
 * clicks reach it with their position and data.
 */
package com.garlavio.p2p.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlavio.p2p.R;
import com.garlavio.p2p.base.BaseRecyclerViewAdapter;
import com.garlavio.p2p.views.dialog.template.DataListTemplate;

import java.util.List;

public class DataListDialog<T> extends Dialog {

    private TextView mTvTitle;
    private TextView mTvLeft;
    private TextView mTvRight;
    private TextView mTvBottom;
    private RecyclerView mRecyclerView;
    private LinearLayout mLlBottom;
    private Context mContext;
    private DataListTemplate<T> mDataListTemplate;
    private List<T> mDataList;
    private BaseRecyclerViewAdapter<T> mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    public static <T> DataListDialog<T> newInstance(Context context, List<T> dataList, DataListTemplate<T> dataListTemplate) {
        return new DataListDialog<>(context, dataList, dataListTemplate);
    }

    /**
     * Private, so instances come only from newInstance, where T is inferred from the list and the
     * template.
     */
    private DataListDialog(Context context, List<T> dataList, DataListTemplate<T> dataListTemplate) {
        super(context);
        // Must come before setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mContext = context;
        mDataList = dataList;
        mDataListTemplate = dataListTemplate;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_product_list, null);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvLeft = (TextView) view.findViewById(R.id.tv_left);
        mTvRight = (TextView) view.findViewById(R.id.tv_right);
        mTvBottom = (TextView) view.findViewById(R.id.tv_bottom);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_product);
        mLlBottom = (LinearLayout) view.findViewById(R.id.ll_bottom);
        // With a null template no texts, listeners, adapter or layout manager are set, and the
        // list has no adapter.
        if (mDataListTemplate != null) {
            mTvTitle.setText(mDataListTemplate.getTitleText());
            mTvLeft.setText(mDataListTemplate.getLeftButtonText());
            mTvRight.setText(mDataListTemplate.getRightButtonText());
            mTvBottom.setText(mDataListTemplate.getBottomButtonText());
            // Only one button area is shown: the bottom button or the left/right row.
            if (mDataListTemplate.useBtnBottom()) {
                mLlBottom.setVisibility(View.GONE);
                mTvBottom.setVisibility(View.VISIBLE);
            } else {
                mLlBottom.setVisibility(View.VISIBLE);
                mTvBottom.setVisibility(View.GONE);
            }
            mTvLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDataListTemplate.onBtnLeftClick(DataListDialog.this);
                }
            });
            mTvRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDataListTemplate.onBtnRightClick(DataListDialog.this);
                }
            });
            mTvBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDataListTemplate.onBtnBottomClick(DataListDialog.this);
                }
            });
            // Both come from the template, so each subclass decides how items are bound and
            // arranged; the list goes to getAdapter as given.
            mAdapter = mDataListTemplate.getAdapter(mContext, mDataList);
            mLayoutManager = mDataListTemplate.getLayoutManager(mContext);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mAdapter);
            // getAdapter must not return null, since the item listener is set on its result here.
            mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener<T>() {
                @Override
                public void onItemClick(View itemView, int position, T data) {
                    // The item view is dropped; the template receives only the position and the
                    // data.
                    mDataListTemplate.onItemClick(position, data);
                }

                @Override
                public void onItemLongClick(View itemView, int position, T data) {
                    mDataListTemplate.onItemLongClick(position, data);
                }
            });
        }
        // The content is set last, once every view it holds is configured.
        setContentView(view);
    }

}
