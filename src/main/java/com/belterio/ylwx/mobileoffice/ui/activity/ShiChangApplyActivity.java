/*
 * Market application home screen. After xUtils injects the layout and binds the click handler,
 * taps on the registered rows open the own-application list or the market review screen, and the
 * title back image closes the screen.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belterio.ylwx.mobileoffice.base.BaseActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.x;

/**
 * 市场申请首页面
 * 
 * @Description : 市场申请首页面
 * 
 */

@ContentView(R.layout.activity_shichangapply)
public class ShiChangApplyActivity extends BaseActivity{
	private Context mContext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		mContext = this;
	}
	
	/**
	 * 响应事件
	 * 
	 * @param v
	 */
	@Event(value = { R.id.rl_myapply, R.id.img_titletop_view_back ,R.id.rl_myshen,
			R.id.rl_mydaishen,R.id.rl_mysended,R.id.rl_mylifu,R.id.rl_mycaogao})
	private void onClick(View v) {
		// One intent is shared by every branch, and each branch sets its own target class before
		// starting it.
		Intent mIntent = new Intent();
		switch (v.getId()) {
		case R.id.rl_myapply:
			//我的申请
			mIntent.setClass(mContext, ApplicationMarketActivity.class);
			startActivity(mIntent);
			break;
		case R.id.rl_myshen:
			//市场审批
			mIntent.setClass(mContext, MarketReviewActivity.class);
			// The review screen receives a fixed approval content text under the key
			// approvalContent.
			mIntent.putExtra("approvalContent","市场审批内容");
			startActivity(mIntent);			
			break;
		
		case R.id.img_titletop_view_back:
			finish();
			break;
		}
	}

}
