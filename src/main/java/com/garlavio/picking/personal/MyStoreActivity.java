/*
 * Sets up a screen from the activity_my_store layout: initView looks up the no-data text view and
 * the recycler view, and doBusiness puts the my_store string in the header. The resume,
 * initPresenter and destroy hooks do nothing here. The inner adapter's holder finds one image view
 * and three text views (name, address, phone) in each row.
 */
package com.garlavio.picking.personal;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.views.TopTitleView;
import com.garlavio.picking.R;

//我的店铺
public class MyStoreActivity extends BaseActivity {

    private TopTitleView mMyStoreTitle;
    private TextView mTextViewNoData;
    private RecyclerView mRecyclerViewStore;

    @Override
    public int bindLayout() {
        return R.layout.activity_my_store;
    }

    @Override
    public void initView(View view) {
        // These lookups use the activity's findViewById rather than the passed view, so they
        // depend on the layout from bindLayout already being in place.
        mTextViewNoData = (TextView) findViewById(R.id.activity_my_store_no_data);
        mRecyclerViewStore = (RecyclerView) findViewById(R.id.activity_my_store_recyclerview);
    }

    @Override
    public void doBusiness(Context mContext) {
        getHeader().setTitle(R.string.my_store);
    }


    @Override
    public void resume() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void destroy() {

    }

    class StoreAdapter extends RecyclerView.Adapter<StoreAdapter.StroeViewHolder> {

        @Override
        public StroeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return null;
        }

        @Override
        public void onBindViewHolder(StroeViewHolder holder, int position) {

        }

        @Override
        public int getItemCount() {
            return 0;
        }

        class StroeViewHolder extends RecyclerView.ViewHolder {
            private ImageView mImageView;
            private TextView mName;
            private TextView mAddress;
            private TextView mPhone;

            /**
             * Each holder finds its four child views once, so binding a row later does not search
             * the row's view tree again.
             */
            public StroeViewHolder(View itemView) {
                super(itemView);
                mImageView= (ImageView) itemView.findViewById(R.id.cell_my_store_imageview);
                mName= (TextView) itemView.findViewById(R.id.cell_my_store_name);
                mAddress= (TextView) itemView.findViewById(R.id.cell_my_store_address);
                mPhone= (TextView) itemView.findViewById(R.id.cell_my_store_phone);
            }
        }
    }
}
