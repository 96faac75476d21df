/*
 * Lists the current user's own leave applications in a pull-to-refresh list, ten per page, and
 * lets the user confirm a row. QingjiaRecordAsyncTask fetches a page into tempRecordList and,
 * going by updateType, has MyHandler replace or extend RecordList, the list given to the adapter.
 * A confirm tap from the adapter goes through confirmLeave and postRequest to upDate, which
 * reloads from page 1 when the reply is "1". currentPage, updateType and tempRecordList are shared
 * by all of these steps.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.belterio.ylwx.mobile.adapter.PersonLeaveRecordsAdapter;
import com.belterio.ylwx.mobile.callback.ConfirmCallBack;
import com.belterio.ylwx.mobile.entity.ApplyInformation;
import com.belterio.ylwx.mobile.utils.Constants;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.base.BaseActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**请假记录
 */
@ContentView(R.layout.activity_qingjiarecord)
public class PersonLeaveRecordsActivity extends BaseActivity {

	@ViewInject(R.id.lv_qingjia_record)
	private PullToRefreshListView lv_qingjia_record;
	private ListView mListView;
	private Handler myHandler;
	private Context mContext;
	PersonLeaveRecordsAdapter adapter;

	/**
	 * Page sent as "pageindex". It starts at 1, pull-up adds one, and a failed pull-up takes it
	 * back, e.g. 3 back to 2.
	 */
	private int currentPage = 1;
	private String pageCount = "10";
	private List<ApplyInformation> RecordList, tempRecordList;
	/**
	 * One of "init", "pullDown" or "pullUp". onPostExecute matches these exact strings.
	 */
	private String updateType = "init";

	private MobileOfficeApplication mMobileOfficeApplication;
	private String TAG = "PersonLeaveRecordsActivity";
	/**
	 * Value of the "type" intent extra, left null when the extra is missing or blank, and passed
	 * to the adapter.
	 */
	private String Type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		mContext = this;

		mMobileOfficeApplication = (MobileOfficeApplication) mContext
				.getApplicationContext();

		// initdata builds the adapter and starts the first fetch. onConfirmListener must come
		// after it, because it calls a method on that adapter, which is null until initdata runs.
		initdata();

		onConfirmListener();
	}

	private void initdata() {
		if (getIntent().getStringExtra("type") != null
				&& StringUtils.isNotBlank(getIntent().getStringExtra("type"))) {
			Type = getIntent().getStringExtra("type");
		}
		
		
		 tempRecordList = new ArrayList<ApplyInformation>();
		 RecordList = new ArrayList<ApplyInformation>();
		// RecordList is handed to the adapter here, and MyHandler refills this same list object.
		adapter = new PersonLeaveRecordsAdapter(mContext, RecordList, Type);
		mListView = lv_qingjia_record.getRefreshableView();
		mListView.setAdapter(adapter);

		myHandler = new MyHandler();

		new QingjiaRecordAsyncTask().execute();

	}

	// 设置监听
	@Event(value = { R.id.img_titletop_view_back, R.id.txt_titletop_view_name },
			type = View.OnClickListener.class)
	private void onClick(View v) {
		switch (v.getId()) {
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
	@Event(value = R.id.lv_qingjia_record, type = PullToRefreshBase.OnRefreshListener.class)
	private void doOnPullRefresh(PullToRefreshBase<ListView> pull) {
		// PULL_FROM_END requests the next page, e.g. page 1 to 2, and appends it. Any other mode
		// resets to page 1 and replaces the list.
		if (pull.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {

			updateType = "pullUp";
			currentPage += 1;
			new QingjiaRecordAsyncTask().execute();
		} else {
			updateType = "pullDown";
			currentPage = 1;
			new QingjiaRecordAsyncTask().execute();
		}
	}

	/**
	 * 确认接口回调
	 */

	private void onConfirmListener() {
		adapter.setmConfirmCallBack(new ConfirmCallBack() {

			@Override
			public void confirm(int position, Button btn_confirm) {
				confirmLeave(position, btn_confirm);

			}
		});
	}

	/**
	 * @描述 请假确认接口
	 * @param position
	 * @param btn_confirm
	 */
	private void confirmLeave(int position, Button btn_confirm) {
		String url = mContext.getString(R.string.service_url)
				+ "LeaveMyApply/CheckeEndMyCheck.ashx";
        RequestParams mRequestParams = new RequestParams(
                url);
		// position indexes RecordList. With an empty list, "leaveid" is sent as an empty string.
		if (RecordList.size() > 0) {
			mRequestParams.addBodyParameter("leaveid", RecordList.get(position)
					.get_fldid());
		} else {
			mRequestParams.addBodyParameter("leaveid", "");
		}
		// State 0 routes the reply to upDate's confirm branch, and confirmLeave always passes 0.
		int State = 0;
		postRequest(mRequestParams, State, position, btn_confirm);

	}

	/**
	 * @描述 发送请求并将结果交给upDate处理
	 * @param mRequestParams
	 * @param State
	 */
	private void postRequest(RequestParams mRequestParams, final int State,
			final int position, final Button btn_confirm) {

		// post is asynchronous, so confirmLeave returns before the reply arrives, and onSuccess or
		// onError runs later.
		x.http().post(mRequestParams, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// A network or server error shows the exception text in a long toast and leaves
				// the list unchanged.
				Toast.makeText(mContext, "错误信息：" + ex, Toast.LENGTH_LONG)
						.show();
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String result) {
				if (StringUtils.isNotBlank(result)) {

					upDate(result, State, position, btn_confirm);
				} else {
					// A blank reply becomes placeholder text, which state 0 treats like any other
					// unmatched reply.
					upDate("内容为空", State, position, btn_confirm);
				}
			}
		});

	}

	/**
	 * @描述 更新数据
	 * @param result
	 * @param state
	 */
	private void upDate(String result, int state, final int position,
			final Button btn_confirm) {

		switch (state) {
		case 0:
			if (StringUtils.isNotBlank(result)) {
				// "1" means the confirm succeeded and reloads the list from page 1. "0" shows a
				// failure toast, and any other text is ignored.
				if ("1".equals(result)) {

					updateType = "init";
					currentPage = 1;
					new QingjiaRecordAsyncTask().execute();
					// This redraws the current rows at once. The reloaded page reaches the list
					// later, through MyHandler, when the task finishes.
					adapter.notifyDataSetChanged();

				} else if ("0".equals(result)) {
					Toast.makeText(mContext, "确认失败", Toast.LENGTH_LONG).show();
				}
			}
			break;

		default:
			// Shows the raw reply. It is reached only for non-zero states, which confirmLeave
			// never passes.
			Toast.makeText(mContext, result, Toast.LENGTH_LONG).show();
			break;
		}

	}

	/**
	 * @描述: 获取请假记录列表
	 */
	class QingjiaRecordAsyncTask extends
			AsyncTask<RequestParams, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The progress indicator is shown only when getView returns non-null. onPostExecute
			// closes it.
			if (getView() != null) {
				showProgress("数据加载中......");
			}

		}

		@Override
		protected Boolean doInBackground(RequestParams... params) {
			// Cleared on the background thread, so the list holds only this request's rows when
			// MyHandler copies it.
			tempRecordList.clear();

			String personRecordsUrl = mContext.getString(R.string.service_url)
					+ "LeaveMyApply/GetMyLeaveLists.ashx";
			RequestParams mRequestParams = new RequestParams(
					personRecordsUrl);
			mRequestParams.addBodyParameter("pageindex", currentPage + "");
			mRequestParams.addBodyParameter("pagecount", pageCount);

			if (mMobileOfficeApplication != null) {

				double lng = mMobileOfficeApplication.getmLng();
				double lat = mMobileOfficeApplication.getmLat();

				mRequestParams.addBodyParameter("lng", "" + lng);
				mRequestParams.addBodyParameter("lat", "" + lat);

				// Only loginid is added here, without loginname, and only when login info exists
				// and loginid is not blank.
				if (mMobileOfficeApplication.getmLoginInfo() != null
						&& !StringUtils.isBlank(mMobileOfficeApplication
								.getmLoginInfo().get_loginid())) {
					mRequestParams.addBodyParameter("loginid",
							mMobileOfficeApplication.getmLoginInfo()
									.get_loginid());

				}
			}
			try {
				String result = x.http().postSync(mRequestParams, String.class);

				Log.i(TAG, "result:" + result);

				// A blank reply returns true with an empty temp list. pullDown or init then
				// empties the shown list, and pullUp appends nothing while currentPage stays
				// advanced.
				if (!StringUtils.isBlank(result)) {

					ApplyInformation[] QingJiaRecords = new Gson().fromJson(
							result, ApplyInformation[].class);

					for (ApplyInformation QingJiaRecord : QingJiaRecords) {
						tempRecordList.add(QingJiaRecord);
					}
				}
				return true;
			} catch (Throwable e) {

				e.printStackTrace();
			}

			// A failed request or a reply that is not JSON keeps the shown list.
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Closing here covers failures, where MyHandler never runs. On success the handler's
			// closeProgress call follows.
			closeProgress();

			// Pull-down and the first load replace the list. Pull-up appends the new page to the
			// rows already shown. A failed fetch changes neither and takes a pull-up's page back.
			if (!result) {
				if (updateType.equals("pullUp")) {
					currentPage -= 1;
				}
				Toast.makeText(mContext, "请求失败,请检查网络!", Toast.LENGTH_SHORT).show();
				lv_qingjia_record.onRefreshComplete();
			} else if (updateType.equals("pullDown") || updateType.equals("init")) {
				// The message is queued on the main looper and handled after this method returns.
				myHandler.sendEmptyMessage(Constants.MSG_WHAT_UPUI);
			} else if (updateType.equals("pullUp")) {
				myHandler.sendEmptyMessage(Constants.MSG_WHAT_UPUI_PULL);
			}

		}

	}

	/**
	 * @描述: 101替换列表，102追加到列表
	 */
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {

			// MSG_WHAT_UPUI and MSG_WHAT_UPUI_PULL are the only codes handled; any other message
			// passes straight to the superclass.
			if (msg.what == Constants.MSG_WHAT_UPUI) {

				// Clearing first makes the list exactly the new page, e.g. 10 rows.
				RecordList.clear();
				RecordList.addAll(tempRecordList);
				adapter.notifyDataSetChanged();
				lv_qingjia_record.onRefreshComplete();
				closeProgress();
			}

			if (msg.what == Constants.MSG_WHAT_UPUI_PULL) {
				// Earlier pages are kept: 10 rows shown plus a page-2 reply of 10 rows gives 20.
				RecordList.addAll(tempRecordList);
				adapter.notifyDataSetChanged();
				lv_qingjia_record.onRefreshComplete();
				closeProgress();
			}
			super.handleMessage(msg);
		}
	}
}
