/*
 * Entry screen for the archive library. Tapping the message row opens
 * InformationManagementActivity. Each time the screen resumes, it asks the server for a count for
 * the user's department and shows that count in a badge on the row. onCreate reads the department
 * name once. onResume calls load, which posts asynchronously and updates the badge only from
 * onSuccess.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.base.BaseActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.jauker.widget.BadgeView;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 功能：档案库（View）
 */
@ContentView(R.layout.activity_archives)
public class ArchivalDocumentActivity extends BaseActivity {

	@ViewInject(R.id.archives_message)
	private RelativeLayout archives_message;

	private Context mContext;
	private MobileOfficeApplication mMobileOfficeApplication;
	/**
	 * Read once in onCreate and reused by every load, so a later change to the login info is not
	 * seen until the screen is recreated.
	 */
	private String depName;

	// 消息提示：
	private BadgeView badgeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this); // 必须在onCreate方法给控件赋值前执行
		this.mContext = ArchivalDocumentActivity.this;
		this.mMobileOfficeApplication = (MobileOfficeApplication) mContext
				.getApplicationContext();
		// getmLoginInfo() is dereferenced without a null check, so login info must be set before
		// this screen starts.
		this.depName = mMobileOfficeApplication.getmLoginInfo().get_depName();
	}

	@Event(type = View.OnClickListener.class, value = { R.id.img_titletop_view_back,
			R.id.archives_message, R.id.txt_titletop_view_name })
	private void onClick(View v) {
		// Built for every click but used only by the archives_message case.
		Intent mIntent = new Intent();

		switch (v.getId()) {
		case R.id.img_titletop_view_back:
			finish();
			break;
		case R.id.txt_titletop_view_name:
			finish();
			break;
		case R.id.archives_message:
			mIntent.setClass(mContext, InformationManagementActivity.class);
			startActivity(mIntent);
			break;
		default:
			break;
		}
	}

	// 运行界面重新生成时调用此方法
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the count after the user returns from the message
		// screen.
		load();
	}

	private void load() {
		String url = mContext.getString(R.string.service_url)
				+ "Office/GetCheckCount.ashx";
		RequestParams mParams = new RequestParams(url);
		mParams.addParameter("depName", depName);
		x.http().post(mParams, new Callback.CommonCallback<String>() {

			// Cancel, error and finish do nothing, so after a failed request the badge keeps its
			// last state.
			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {

			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				// One badge shows a non-blank reply other than "0" as-is, for example "5"; "0"
				// hides it.
				if (StringUtils.isNotBlank(result) && !result.equals("0")) {
					// Created on the first non-zero count and attached to archives_message, then
					// reused on later resumes.
					if (badgeView == null) {
						badgeView = new BadgeView(mContext);
						badgeView.setTargetView(archives_message);
					}
					badgeView.setVisibility(View.VISIBLE);
					badgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
					badgeView.setText(result);
					// Keeps the badge ten pixels in from the right edge of the row.
					badgeView.setBadgeMargin(0, 0, 10, 0);
				} else if ("0".equals(result) && badgeView != null) {
					badgeView.setVisibility(View.GONE);
				}
			}
		});
	}
}
