/*
 * Shows the current user's pending leave requests for review as a pull-to-refresh list, ten rows
 * per page. Each load runs LeaveAuditAsyncTask. Its background step posts the page, page size,
 * location and login fields and parses the JSON array reply into mTempLeaveAuditList.
 * onPostExecute then reads initType and sends LeaveAuditHandler a message that either replaces
 * mLeaveAuditList with that page or appends it. pageindex, initType and the temp list are shared
 * by every task, and the shown list changes only in the handler, each time followed by
 * notifyDataSetChanged.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.belterio.ylwx.mobile.adapter.NotifyDataSetChangedCallBack;
import com.belterio.ylwx.mobile.adapter.PersonLeaveAuditAdapter;
import com.belterio.ylwx.mobile.entity.ApplyInformation;
import com.belterio.ylwx.mobile.utils.Constants;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobile.view.TitleTopView;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.base.BaseActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @描述: 请假审核列表
 */
@ContentView(R.layout.activity_leave_audit)
public class PersonLeaveAuditActivity extends BaseActivity {

	@ViewInject(R.id.titletopview)
	private TitleTopView mTitleTopView;

	@ViewInject(R.id.lv_leaveaudit_record)
	private PullToRefreshListView mPullTorefreshListView;

	private ListView mLeaveAuditListView;

	private Context mContext;

	/**
	 * Page number sent as "pageindex". Pull-up adds one, and a failed pull-up takes it back, e.g.
	 * 2 back to 1.
	 */
	private int pageindex = 1;
	/**
	 * Rows requested per page, sent as the "pagecount" body parameter.
	 */
	private String pagecount = "10";

	/**
	 * mLeaveAuditList is what the adapter shows. mTempLeaveAuditList receives only the latest
	 * fetched page, and the handler copies it across.
	 */
	private List<ApplyInformation> mLeaveAuditList, mTempLeaveAuditList;
	private PersonLeaveAuditAdapter mLeaveAuditAdapter;

	private MobileOfficeApplication mMobileOfficeApplication;

	private LeaveAuditHandler mLeaveAuditHandler;

	private String TAG = "PersonLeaveAuditActivity";
	
	/**
	 * Kind of the running load: "init", "pull_down" or "pull_up". onPostExecute compares these
	 * exact strings to choose between replace and append.
	 */
	private String initType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);

		mContext = this;
		mMobileOfficeApplication = (MobileOfficeApplication) mContext
				.getApplicationContext();

		// initData must run before initUI, because initUI builds the adapter around
		// mLeaveAuditList, which initData creates.
		initData();
		initUI();
	}

	/**
	 * @描述:初始化数据
	 */
	private void initData() {
		mTempLeaveAuditList = new ArrayList<ApplyInformation>();
		mLeaveAuditList = new ArrayList<ApplyInformation>();
		initType = "init";
	}

	/**
	 * @描述:初始化UI
	 */
	private void initUI() {
		mLeaveAuditListView = mPullTorefreshListView.getRefreshableView();
		mLeaveAuditHandler = new LeaveAuditHandler();
		// mLeaveAuditList is handed to the adapter here, and the handler later refills this same
		// list object rather than creating a new one.
		mLeaveAuditAdapter = new PersonLeaveAuditAdapter(mLeaveAuditList, mContext);
		mLeaveAuditListView.setAdapter(mLeaveAuditAdapter);
	}

	// 设置监听
	@Event(value = { R.id.img_titletop_view_back, R.id.txt_titletop_view_name,
			R.id.linear_other_clear, R.id.txt_other_clear }, type = View.OnClickListener.class)
	private void onClick(View view) {
		// The back image and the title both close the screen. Clicks on the other two registered
		// ids fall to default and do nothing.
		switch (view.getId()) {
		// 标题返回按钮
		case R.id.img_titletop_view_back:
			this.finish();
			break;
		// 标题名称
		case R.id.txt_titletop_view_name:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * @描述 上拉加载下一页，下拉刷新第一页
	 * @param pull
	 */
	@Event(value = R.id.lv_leaveaudit_record, type = PullToRefreshBase.OnRefreshListener.class)
	private void doOnPullRefresh(PullToRefreshBase<ListView> pull) {
		// PULL_FROM_END is a pull at the bottom of the list. From page 1 it requests page 2 and
		// appends it. Any other mode resets to page 1 and replaces the list.
		if (pull.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
			
			initType = "pull_up";
			pageindex += 1;
			new LeaveAuditAsyncTask().execute();
		} else {
			initType = "pull_down";
			pageindex = 1;
			new LeaveAuditAsyncTask().execute();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Runs on every resume, including the first, so the initial load starts here, from page 1.
		initType = "init";
		pageindex = 1;
		new LeaveAuditAsyncTask().execute();

		// 设置adapter更新接口，审核人允许、不允许操作后更改后更新list
		mLeaveAuditAdapter
				.setNotifyDataSetChangedCallBack(new NotifyDataSetChangedCallBack() {

					@Override
					public void rejectMonitor() {
						// Called by the adapter after an allow or deny action, and reloads from
						// page 1.
						initType = "init";
						pageindex = 1;
						new LeaveAuditAsyncTask().execute();
					}
				});
	}

	/**
	 * @描述: 获取请假审核列表
	 */
	private class LeaveAuditAsyncTask extends
			AsyncTask<RequestParams, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(RequestParams... params) {
			// The temp list is cleared on the background thread, so it holds only this request's
			// rows when the handler copies it.
			mTempLeaveAuditList.clear();
			String url = mContext.getString(R.string.service_url)
					+ "LeaveMyApply/GetMyCheckList.ashx";

			RequestParams mRequestParams = new RequestParams(url);

			mRequestParams.addBodyParameter("pageindex", "" + pageindex);
			mRequestParams.addBodyParameter("pagecount", "" + pagecount);

			// lng and lat are sent as the text of the double values. loginid and loginname are
			// added only when login info exists and loginid is not blank; otherwise the request
			// goes without them.
			if (mMobileOfficeApplication != null) {

				double lng = mMobileOfficeApplication.getmLng();
				double lat = mMobileOfficeApplication.getmLat();

				mRequestParams.addBodyParameter("lng", "" + lng);
				mRequestParams.addBodyParameter("lat", "" + lat);

				// 登录用户不为空，且登录id字段不为空
				if (mMobileOfficeApplication.getmLoginInfo() != null
						&& !StringUtils.isBlank(mMobileOfficeApplication
								.getmLoginInfo().get_loginid())) {
					mRequestParams.addBodyParameter("loginid",
							mMobileOfficeApplication.getmLoginInfo()
									.get_loginid());
					
					mRequestParams.addBodyParameter("loginname",
							mMobileOfficeApplication.getmLoginInfo()
									.get_loginname());
				}
			}

			try {
				String result = x.http().postSync(mRequestParams, String.class);

				// A blank reply still returns true with an empty temp list. For init or pull_down
				// the shown list is emptied; for pull_up nothing is appended and pageindex stays
				// advanced.
				if (!StringUtils.isBlank(result)) {
					ApplyInformation[] leaveAudits = new Gson().fromJson(result,
							ApplyInformation[].class);

					for (ApplyInformation leaveAudit : leaveAudits) {
						mTempLeaveAuditList.add(leaveAudit);
					}
                }

				return true;
			} catch (Throwable e) {
				e.printStackTrace();
			}

			// A failed request or a reply that is not JSON returns false, and onPostExecute then
			// keeps the shown list.
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (!result) {
				// 请求失败：列表不变，上拉的页码退回
				if (initType.equals("pull_up")) {
					pageindex -= 1;
				}
				Toast.makeText(mContext, "请求失败,请检查网络!", Toast.LENGTH_SHORT).show();
				mPullTorefreshListView.onRefreshComplete();
			} else if (initType.equals("init") || initType.equals("pull_down")) {
				// The message is queued on the main looper, because the handler was created on the
				// main thread, so the lists change after this method returns.
				mLeaveAuditHandler.sendEmptyMessage(Constants.MSG_WHAT_UPUI);
			} else if (initType.equals("pull_up")) {
				mLeaveAuditHandler.sendEmptyMessage(Constants.MSG_WHAT_UPUI_PULL);
			}
		}
	}

	/**
	 * @描述: 请假审核列表handler，101替换列表，102追加到列表
	 */
	private class LeaveAuditHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case Constants.MSG_WHAT_UPUI:
				// Clearing first makes the list exactly the fetched page, e.g. 10 rows; without it
				// a refresh would repeat rows already shown.
				mLeaveAuditList.clear();
				mLeaveAuditList.addAll(mTempLeaveAuditList);
				mLeaveAuditAdapter.notifyDataSetChanged();
				mPullTorefreshListView.onRefreshComplete();
				break;

			case Constants.MSG_WHAT_UPUI_PULL:
				// Earlier pages are kept: 10 rows shown plus a page-2 reply of 10 rows gives 20.
				mLeaveAuditList.addAll(mTempLeaveAuditList);
				mLeaveAuditAdapter.notifyDataSetChanged();
				mPullTorefreshListView.onRefreshComplete();
				break;

			default:
				break;
			}
		}
	}
}
