/*
 * Environment picker built on radio buttons. On create it checks the button matching substrings of
 * Constants.BASEURL, then waits for a change. A new choice overwrites the static
 * Constants.BASEURL, OdyApplication.H5URL and OdyApplication.SHAREURL. It then copies the base and
 * H5 URLs into the current Environment, saves it back through OdyApplication and closes. Those
 * fields are static, so the switch is visible wherever they are read afterward.
 */
package com.garlavio.p2p.env;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.garlavio.p2p.Constants;
import com.garlavio.p2p.R;
import com.garlavio.p2p.base.OdyApplication;
import com.garlavio.p2p.debug.Environment;
import com.garlavio.p2p.utils.ToastUtils;

public class ChangeEnvActivity extends Activity {

	protected RadioGroup mSetRadioGroup;
	protected RadioButton mSet_box;
	protected RadioButton mSetMain;
	protected RadioButton mSetTest;
	protected RadioButton mSetStg;
	protected RadioButton mSetLine;
	
	/**
	 * Applies one drawable resource id as the button image of all five radio buttons, so the
	 * buttons must already be bound in onCreate.
	 */
	protected void setRadioButton(int ids) {
		mSet_box.setButtonDrawable(ids);
		mSetMain.setButtonDrawable(ids);
		mSetTest.setButtonDrawable(ids);
		mSetStg.setButtonDrawable(ids);
		mSetLine.setButtonDrawable(ids);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_env);
		findViewById(R.id.rl_big_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_name)).setText("选择环境");
	
		mSetRadioGroup = (RadioGroup)findViewById(R.id.set_radioGroup);
		mSet_box = (RadioButton)findViewById(R.id.set_box);
		mSetMain = (RadioButton)findViewById(R.id.set_main);
		mSetTest = (RadioButton)findViewById(R.id.set_dev);
		mSetStg=(RadioButton) findViewById(R.id.set_stg);
		//线上
		mSetLine=(RadioButton) findViewById(R.id.set_line);
		
		// Tests "dev" before "stg", so a URL containing both preselects set_dev. A URL containing
		// neither falls through to set_line; set_box and set_main are never preselected.
		if (Constants.BASEURL.contains("dev")) {
			mSetRadioGroup.check(R.id.set_dev);
		} else if (Constants.BASEURL.contains("stg")) {
			mSetRadioGroup.check(R.id.set_stg);
		} else {
			mSetRadioGroup.check(R.id.set_line);
		}
		
		// Attached only after the initial check, so that preselecting a button does not run this
		// handler, rewrite the URLs and close the screen.
		mSetRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				
				// Only the set_dev, set_stg and set_line ids change URLs and show a toast. Any
				// other id, such as set_box or set_main, changes nothing but still reaches finish
				// below.
				if (checkedId == R.id.set_dev) {
					Constants.BASEURL = "http://app.test.example";
					OdyApplication.H5URL = "http://h5.test.example";
					OdyApplication.SHAREURL = "http://h5.test.example";
					ToastUtils.showShort("已切换至测试环境，请注意登录账号！");
					
				} else if (checkedId == R.id.set_stg) {
					Constants.BASEURL = "http://stg.api.shop.example";
					OdyApplication.H5URL = "http://stg.m.shop.example";
					OdyApplication.SHAREURL = "http://stg.m.shop.example";
					ToastUtils.showShort("已切换至stg环境，请注意登录账号！");
					
				}
				else if (checkedId == R.id.set_line) {
					Constants.BASEURL = "http://api.shop.example";
					OdyApplication.H5URL = "http://m.shop.example";
					OdyApplication.SHAREURL = "http://share.shop.example";
					ToastUtils.showShort("已切换至线上环境，请注意登录账号！");
					
				}
				// The three choices above become the saved environment, whose base URL the requests use.
				if (checkedId == R.id.set_dev || checkedId == R.id.set_stg || checkedId == R.id.set_line) {
					// Reuses the current Environment object, so only its base and H5 URLs change;
					// its name and company id stay as they were, and SHAREURL is not stored in it.
					Environment environment = OdyApplication.getCurrentEnvironment();
					environment.setBaseUrl(Constants.BASEURL);
					environment.setH5Url(OdyApplication.H5URL);
					OdyApplication.setCurrentEnvironment(environment);
				}
				
				finish(); 
			}
			
		});
	}

	
}
