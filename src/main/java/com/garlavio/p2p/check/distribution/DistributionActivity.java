/*
 * Lets the user pick one delivery mode for a merchant from the list passed in the launching intent
 * under "dispatchMode". The user then either goes on to store selection for pickup modes or has
 * the presenter save the chosen mode. The selection lives on the list entries themselves: an item
 * click clears every flag and sets one, and submit reads the first flagged entry. A missing entity
 * or list shows a toast and closes the screen. finishActivity, from the view interface, opens
 * order confirmation and closes this screen.
 */
package com.garlavio.p2p.check.distribution;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garlavio.p2p.base.BaseActivity;
import com.garlavio.p2p.check.R;
import com.garlavio.p2p.check.myorder.ConfirmOrderBean;
import com.garlavio.p2p.utils.JumpUtils;
import com.garlavio.p2p.utils.ToastUtils;

/**
 * 配送方式操作
 *
 */
public class DistributionActivity extends BaseActivity implements View.OnClickListener, Distributionview{

	private TextView tv_submit;
	private ListView lv_distribution;

	/**
	 * Its deliveryModeList is the same list handed to the adapter, so flags set here appear on
	 * screen after notifyDataSetChanged.
	 */
	private ConfirmOrderBean.DataEntity.MerchantDeliveryModeListEntity modeEntity;
	private DistributionAdapter adapter;
	private DistruibutionPresenter presenter;





	@Override
	public void initPresenter() {
		presenter = new DistributionPresenterImpl(this);
	}

	@Override
	public int bindLayout() {
		return R.layout.layout_distribution;
	}

	@Override
	public void initView(View view) {
		getHeader().setTitle(R.string.distribution_way);

		tv_submit = (TextView) findViewById(R.id.tv_submit);
		lv_distribution = (ListView) findViewById(R.id.lv_distribution);

		tv_submit.setOnClickListener(this);
	}

	@Override
	public void doBusiness(Context mContext) {
		//获取配送方式列表
		modeEntity =  (ConfirmOrderBean.DataEntity.MerchantDeliveryModeListEntity) getIntent().getSerializableExtra("dispatchMode");
		// Item-click handling is attached only when both are non-null, because clearSelectedState
		// and getSelectedItem loop over deliveryModeList without checks.
		if(modeEntity!=null&&modeEntity.deliveryModeList!=null){
			adapter = new DistributionAdapter(this,modeEntity.deliveryModeList);
			lv_distribution.setAdapter(adapter);
			//选择配送方式
			lv_distribution.setOnItemClickListener(new ListView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
										int position, long id) {
					// Clearing first keeps at most one entry flagged, so getSelectedItem's first
					// match is the only one.
					clearSelectedState();
					modeEntity.deliveryModeList.get(position).setSelected(true);
					adapter.notifyDataSetChanged();
				}
			});
		}else{
			ToastUtils.showShort(getString(R.string.no_distribution_way_can_choose));
			finish();
		}

	}

	private void clearSelectedState() {
		for(ConfirmOrderBean.DataEntity.MerchantDeliveryModeListEntity.DeliveryModeListEntity entity:modeEntity.deliveryModeList){
			entity.setSelected(false);
		}
	}
	
	/**
	 * Returns the first flagged entry, or null when nothing has been tapped yet.
	 */
	private ConfirmOrderBean.DataEntity.MerchantDeliveryModeListEntity.DeliveryModeListEntity getSelectedItem(){
		for(ConfirmOrderBean.DataEntity.MerchantDeliveryModeListEntity.DeliveryModeListEntity entity:modeEntity.deliveryModeList){
			if(entity.isSelected()) return entity;
		}
		return null;
	}

	@Override
	public void destroy() {
		
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.tv_submit){
			ConfirmOrderBean.DataEntity.MerchantDeliveryModeListEntity.DeliveryModeListEntity selectedItem = getSelectedItem();
			// With no selection, takeTheir stays -1, which matches neither branch, so submit then
			// does nothing.
			String deliveryCode = "";
			int takeTheir = -1;
			if (selectedItem!=null){
				deliveryCode = selectedItem.code;
				takeTheir = selectedItem.isTakeTheir;
			}
			if(takeTheir==1){//到店自提
				//跳转选择门店界面
				Bundle bundle = new Bundle();
				// merchantId becomes a string by concatenation, for example 42 gives "42".
				bundle.putString("merchantId",""+modeEntity.merchantId);
				bundle.putString("deliverycode", deliveryCode);
				JumpUtils.ToActivity("choose_store", bundle);
			}else if(takeTheir==0){//快递
				//配送方式post接口
				presenter.saveDeliveryMode(""+modeEntity.merchantId,deliveryCode);
			}

		}

	}

	public void finishActivity() {
		JumpUtils.ToActivity("orderConfirm");
		finish();
	}

	@Override
	public void resume() {

	}
}
