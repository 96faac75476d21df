/*
 * Shows a menu screen whose entries open three other screens, with a count badge on one entry. On
 * every resume, checkDepartment hides that entry unless the login department name equals "行政中心".
 * Otherwise getDate fetches the comma-separated date list and keeps its first item in date.
 * loadData then posts that date to fetch the count and shows it in the badge. loadData runs only
 * from getDate's success callback, so date is set before it is used.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.base.BaseActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.jauker.widget.BadgeView;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 物资申领
 */
@ContentView(R.layout.activity_wushenling)
public class WuShenLingActivity extends BaseActivity{
	private Context mContext;
	MobileOfficeApplication application;
	@ViewInject(R.id.rl_wupinshenling)
	private RelativeLayout rl_wupinshenling;
	/**
	 * Created on the first nonzero count and reused afterwards, so repeated resumes do not stack
	 * badges.
	 */
	private BadgeView badgeView;//用于显示申领单的数量
	/**
	 * Set from the first item of the date list and sent as dateitem.
	 */
	private String date;//请求服务用的时间戳
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		mContext = this;
		application = (MobileOfficeApplication) getApplicationContext();
	}
	
	@Event(type=OnClickListener.class, 
			value={R.id.rl_bumenwu,R.id.lin_titletop_view,R.id.rl_wupinshenling,R.id.rl_wupinlingyong})
	private void onClick(View v)
	{
		Intent mIntent = new Intent();
		switch (v.getId()) {
		case R.id.lin_titletop_view:
			finish();
			break;
		case R.id.rl_bumenwu:
			mIntent.setClass(mContext,WuShenLingBumenActivity.class);
			startActivity(mIntent);
			break;
		case R.id.rl_wupinshenling:
			mIntent.setClass(mContext,WuShenLingDanActivity.class);
			startActivity(mIntent);
			break;
		case R.id.rl_wupinlingyong:
			mIntent.setClass(mContext,WuLingYongDanActivity.class);
			startActivity(mIntent);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Checking on every resume refreshes the count after returning from any of the opened
		// screens.
		checkDepartment();
	}
	
	//根据登陆时的部门判断容器，只有行政中心才有物品申领功能
	public void checkDepartment(){
		if(!application.getmLoginInfo().get_depName().equals("行政中心")){
			rl_wupinshenling.setVisibility(View.GONE);
		}else{
			getDate();
		}
	}
	
	
	
	/**
	 * 设置物品申领右侧的待审核信息数目
	 */
	//获取到的时间戳
	private void getDate(){
		String riUrl = new StringBuilder()
		.append(mContext.getString(R.string.service_url))
		.append("Articles/GetArticlesDateItem.ashx")
		.toString();
		RequestParams mRequestParams = new RequestParams(riUrl);
			// Errors and cancellations are ignored, so the badge keeps its previous state.
			x.http().post(mRequestParams, new CommonCallback<String>(){

				@Override
				public void onCancelled(CancelledException cex) {
					
				}

				@Override
				public void onError(Throwable ex, boolean isOnCallback) {
					
				}

				@Override
				public void onFinished() {
					
				}

				@Override
				public void onSuccess(String result) {
					// A blank response skips loadData, leaving any shown badge unchanged.
					if(StringUtils.isNotBlank(result))
					{
						String[] riqi = result.split(",");
						date = riqi[0];
						loadData();
					}
				}

				});
	}
	
	public final void loadData(){
		
		String wpurl = new StringBuilder()
		.append(mContext.getString(R.string.service_url))
		.append("Articles/GetCheckCount.ashx")
		.toString();
		RequestParams mParams = new RequestParams(wpurl);
	    // Sends an empty string when no date was obtained.
	    mParams.addBodyParameter("dateitem",StringUtils.isNotBlank(date) ? date: "");
	    x.http().post(mParams, new CommonCallback<String>(){

			@Override
			public void onCancelled(CancelledException cex) {
				
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				
			}

			@Override
			public void onFinished() {
				
			}

			@Override
			public void onSuccess(String result) {
				if(StringUtils.isNotBlank(result)){
					// "0" hides an existing badge. Any other non-blank text, such as "5", is shown
					// as-is at the top right of the entry.
					if(!result.equals("0")){
						if(badgeView == null){
							badgeView = new BadgeView(mContext);
							badgeView.setTargetView(rl_wupinshenling);
						}
						badgeView.setVisibility(View.VISIBLE);
						badgeView.setBadgeGravity(Gravity.RIGHT|Gravity.TOP);
						badgeView.setText(result);
						badgeView.setBadgeMargin(0, 0, 10, 0);
					}else if(badgeView != null){
						badgeView.setVisibility(View.GONE);
					}
					
				}
			}

			});
	}
}
