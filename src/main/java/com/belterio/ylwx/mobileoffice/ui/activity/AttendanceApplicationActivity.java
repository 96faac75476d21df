/*
 * Shows an attendance menu whose entries open the leave, approval and record screens, and keeps a
 * badge on mTxtCount with the number of items waiting for approval. The count is fetched in
 * onResume, so it is refreshed each time the screen comes back into view, for example after
 * returning from the approval list. The xUtils injection in onCreate binds the layout, mTxtCount
 * and the click handler, and it must run before any injected view is used.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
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
 * 考勤查找页面
 */
@ContentView(R.layout.activity_attendance_application)
public class AttendanceApplicationActivity extends FragmentActivity {

	private Context mContext;
	private MobileOfficeApplication mMobileOfficeApplication;
	
	@ViewInject(R.id.txt_need_approval_count)
	private TextView mTxtCount;
	private BadgeView badgeView;
	private String mResult;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		x.view().inject(this);
		mContext = this;
		// The application object holds the login info that getNeedApprovalCount sends with its
		// request.
		mMobileOfficeApplication = (MobileOfficeApplication)mContext.getApplicationContext();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getNeedApprovalCount();
	}

	@Event(type = View.OnClickListener.class,value={
			R.id.relativelayout_need_approval,
			R.id.relativelayout_apply_for_leave,
			R.id.txt_titletop_view_name,
			R.id.relativelayout_leave_overtime,
			R.id.relativelayout_leave_audit,
			R.id.relativelayout_leave_record_view,
	R.id.img_titletop_view_back})
	private void onClick(View view) {
		// One Intent serves every branch, and only the matching case sets its target class; the
		// two closing branches leave it unused.
		Intent mIntent = new Intent();
		switch(view.getId())
		{
		//待审核数据
			case R.id.relativelayout_need_approval:
				// Both the pending-approval entry and the approval-list entry open
				// PersonLeaveAuditActivity with no extras.
				mIntent.setClass(mContext, PersonLeaveAuditActivity.class);
				startActivity(mIntent);
			break;
			//请假申请
			case R.id.relativelayout_apply_for_leave:
				mIntent.setClass(mContext, ApplicationLeaveActivity.class);
				startActivity(mIntent);
			break;
			//请假查找
			case R.id.relativelayout_leave_overtime:
				mIntent.setClass(mContext, PersonLeaveRecordsActivity.class);
				// The "type" extra is "myRecords" here, while the all-records entry below passes
				// "allRecords" to a different activity.
				mIntent.putExtra("type", "myRecords");
				startActivity(mIntent);
			break;
			//审批列表
			case R.id.relativelayout_leave_audit:
				mIntent.setClass(mContext, PersonLeaveAuditActivity.class);
				startActivity(mIntent);
				break;
			//考勤记录
			case R.id.relativelayout_leave_record_view:
				
				mIntent.setClass(mContext, AllPersonLeaveRecordsActivity.class);
				mIntent.putExtra("type", "allRecords");
				startActivity(mIntent);
				break;
			// The back image and the title text both close this screen.
			case R.id.img_titletop_view_back:
				finish();
				break;
			case R.id.txt_titletop_view_name:
				finish();
				break;
			default:
			break;
		}
	}
	
	
	/**
	 * 获取待审核数
	 */
	private void getNeedApprovalCount()
	{
		String uri = mContext.getString(R.string.service_url)+"LeaveMyApply/GetMyLeavecount.ashx";
        RequestParams mRequestParams = null;
        mRequestParams = new RequestParams(uri);
        // Loginid is added only when login info exists and its id is not blank; otherwise the
        // request is posted with no body parameter.
        if(mMobileOfficeApplication != null && 
        		mMobileOfficeApplication.getmLoginInfo() != null)
        {
	        if (StringUtils.isNotBlank(mMobileOfficeApplication.getmLoginInfo().get_loginid())) 
	        {
	        	mRequestParams.addBodyParameter("Loginid",mMobileOfficeApplication.getmLoginInfo().get_loginid());
			}
        }
        // The post is asynchronous. The cancel, error and finish callbacks do nothing, so a failed
        // request leaves the badge as it was.
        x.http().post(mRequestParams, new CommonCallback<String>() {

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
				if (StringUtils.isNotBlank(result)) {
					// A blank body changes nothing, and "0" hides a badge that already exists. Any
					// other text, such as "3", is shown as-is as the badge label.
					if(!result.equals("0"))
					{
						// One BadgeView is attached to mTxtCount, on the first non-zero result.
						if (badgeView == null) {
							badgeView = new BadgeView(mContext);
							badgeView.setTargetView(mTxtCount);
						}
						badgeView.setVisibility(View.VISIBLE);
						badgeView.setBadgeGravity(Gravity.TOP| Gravity.RIGHT);
						badgeView.setText(result);
						badgeView.setBadgeMargin(0, 0, 10, 0);
					}else if (badgeView != null)
					{
						badgeView.setVisibility(View.GONE);
					}
				}
			}
		});
	}
	

}
