/*
 * Vehicle application menu: four rows open the vehicle use, vehicle information, information
 * management and oil card screens, and the title bar view closes the screen. onCreate injects the
 * layout, then reads the logged-in user's id from the application object. getGrade posts that id
 * to the service and, on a reply that is not an error, stores an authorization flag and a grade in
 * isAuth and grade.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_vehicle_application)
public class VehicleApplicationActivity extends FragmentActivity{
	/** 上下文 */
	private Context mContext;
	MobileOfficeApplication mobileApplication;
	String loginid; 
	
	/** 是否有权限 */
	String isAuth = "";
	/** 我的等级 */
	String grade = "";
	
	@ViewInject(R.id.lin_vehicle_use)
	private LinearLayout lin_vehicle_use;
	
	@ViewInject(R.id.lin_vehicle_info)
	private LinearLayout lin_vehicle_info;
	
	@ViewInject(R.id.lin_vehicle_info_manage)
	private LinearLayout lin_vehicle_info_manage;
	
	@ViewInject(R.id.lin_oil_card_manage)
	private LinearLayout lin_oil_card_manage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		mContext = this;
		mobileApplication = (MobileOfficeApplication) mContext.getApplicationContext();
		// The id is read once here, and getGrade sends whatever this field holds, so getGrade must
		// run after onCreate.
		loginid = mobileApplication.getmLoginInfo().get_loginid();// 登录人工号
		
	}
	/**
	 * 获得当前登录人工号等级
	 */
	private void getGrade() {
		// The endpoint path is appended directly to the service_url string resource, so that
		// resource must end with a slash.
		String uri = mContext.getString(R.string.service_url) + "Car/GetFlowStep.ashx";
		RequestParams mParams = new RequestParams(uri);
		mParams.addQueryStringParameter("stid", loginid);
		x.http().post(mParams, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException cancelledException) {
			}

			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {
				Toast.makeText(mContext, "请求失败,请检查网络!", Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				// Null and empty replies are ignored and leave isAuth and grade at their empty
				// defaults. The two error replies only raise a toast.
				if (result != null) {
					if (!result.equals("")) {
						if (result.equals("info error")) {
							Toast.makeText(mContext, "参数错误", Toast.LENGTH_SHORT).show();
						} else if (result.equals("apply error")) {
							Toast.makeText(mContext, "申请错误", Toast.LENGTH_SHORT).show();
						} else {
							// The pipe is escaped because split takes a regular expression. A
							// reply of "1|3" sets isAuth to "1" and grade to "3".
							String params[] = result.split("\\|");
							isAuth = params[0];
							grade = params[1];
						}
					}
				}
			}
		});
	}
	
	/**
	 * 响应事件
	 * 
	 * @param view
	 */
	@Event(value = { R.id.lin_vehicle_use, R.id.lin_vehicle_info, R.id.lin_vehicle_info_manage, R.id.lin_oil_card_manage, R.id.lin_titletop_view })
	private void onClick(View view) {
		// Each row gets its own new intent; the back case never builds one.
		Intent intent = null;
		switch (view.getId()) {		    
		case R.id.lin_vehicle_use://车辆使用
			intent = new Intent();
			intent.setClass(mContext, VehicleUseActivity.class);
			startActivity(intent);
			break;
		case R.id.lin_vehicle_info://车辆信息
			intent = new Intent();
			intent.setClass(mContext, VehicleInformationActivity.class);
			startActivity(intent);
			break;
		case R.id.lin_vehicle_info_manage://车辆信息管理
			intent = new Intent();
			intent.setClass(mContext, VehicleInformationManagementActivity.class);
			startActivity(intent);
			break;
		case R.id.lin_oil_card_manage://油卡管理
			intent = new Intent();
			intent.setClass(mContext, VehicleOilcardActivity.class);
			startActivity(intent);			
			break;		
		case R.id.lin_titletop_view:
			finish();
			break;
		}
	}

}
