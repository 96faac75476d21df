/*
 * Shows a paged list of leave application records fetched from the server, with pull-to-refresh at
 * both ends. onCreate injects the views, and initdata binds the adapter to RecordList and starts
 * the first QingjiaRecordAsyncTask. Each pull gesture sets updateType and currentPage and starts
 * another task. The task fills tempRecordList on a background thread, then onPostExecute sends a
 * message to MyHandler, which replaces or appends RecordList on the main thread. The gesture
 * handler, the task and the handler share tempRecordList, currentPage and updateType.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.belterio.ylwx.mobile.adapter.PersonLeaveRecordsAdapter;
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

@ContentView(R.layout.activity_qingjiarecord)
public class AllPersonLeaveRecordsActivity extends BaseActivity {
	// 加载布局资源
	@ViewInject(R.id.titletopview)
	private TitleTopView mTitleTopView;
	@ViewInject(R.id.lv_qingjia_record)
	private PullToRefreshListView lv_qingjia_record;
	private ListView mListView;
	/**
	 * Rows the adapter displays; MyHandler changes this list in place and then calls
	 * notifyDataSetChanged.
	 */
	private List<ApplyInformation> RecordList;
	PersonLeaveRecordsAdapter adapter;

	private Context mContext;
	private MobileOfficeApplication mMobileOfficeApplication;
	
	/**
	 * Pull-up raises this before its request and pull-down resets it to 1. A failed pull-up lowers
	 * it again in onPostExecute.
	 */
	private int currentPage = 1;// 当前请求的页面
	/**
	 * Sent unchanged as the "pagecount" body parameter, so each request asks for up to ten rows.
	 */
	private String pageCount = "10"; // 每一页显示的数量
	/**
	 * Holds only the page from the latest request: doInBackground clears it first, and MyHandler
	 * copies it into RecordList.
	 */
	private List<ApplyInformation> tempRecordList;
	/**
	 * Read in onPostExecute to choose the message: "init" and "pullDown" replace the rows, and
	 * "pullUp" appends them.
	 */
	private String updateType = "init"; // 加载数据方式的标识字段 init 初始化，第一次加载
										// pullUp 向上滑动显示 pullDown 向下滑动显示
	
	private String Type;//我的申请还是申请查看

	/**
	 * Created in initdata, which runs from onCreate, so handleMessage runs on the main thread that
	 * owns the list views.
	 */
	private Handler myHandler;

	private String TAG = "AllPersonLeaveRecordsActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		this.mContext=AllPersonLeaveRecordsActivity.this;
		mMobileOfficeApplication=(MobileOfficeApplication)this.mContext.getApplicationContext();
		initdata();
	}

	// 初始化数据
	private void initdata() {
		// Type is only set when the "type" extra is non-blank; otherwise it stays null when it is
		// handed to the adapter.
		if(getIntent().getStringExtra("type")!=null&&StringUtils.isNotBlank(getIntent().getStringExtra("type"))){
			Type=getIntent().getStringExtra("type");
		}
		mTitleTopView.getmTxtTitleName().setText("申请记录");
		tempRecordList = new ArrayList<ApplyInformation>();
		RecordList = new ArrayList<ApplyInformation>();
		// RecordList is later changed in place rather than reassigned, so the adapter must be
		// built over this same list.
		adapter = new PersonLeaveRecordsAdapter(mContext, RecordList,Type);
		mListView=lv_qingjia_record.getRefreshableView();
		mListView.setAdapter(adapter);
		// Must exist before the first task starts, because that task's onPostExecute sends to it.
		myHandler = new MyHandler();
		new QingjiaRecordAsyncTask().execute();
	}

	// View点击事件响应
	@Event(type = View.OnClickListener.class, value = { R.id.img_titletop_view_back,
			R.id.txt_titletop_view_name })
	private void onClick(View v) {
		// Both the back image and the title text close the screen.
		switch (v.getId()) {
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

	// 上拉或下拉刷新数据
	@Event(type = PullToRefreshBase.OnRefreshListener.class, value = R.id.lv_qingjia_record)
	private void doOnPullRefresh(PullToRefreshBase<ListView> refreshView) {
		// PULL_FROM_END asks for the next page, so page 1 becomes 2; any other mode starts again
		// from page 1.
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
			updateType = "pullUp";
			currentPage++;
			// 加载下一页的数据
			new QingjiaRecordAsyncTask().execute();

		} else {
			updateType = "pullDown";
			currentPage = 1;
			new QingjiaRecordAsyncTask().execute();
		}
	}

	/**
	 * Started with no arguments; the request is built from the activity's fields, not from params.
	 */
	class QingjiaRecordAsyncTask extends AsyncTask<RequestParams, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// 显示进度对话框
			if (getView() != null) {
				showProgress("数据加载中......");
			}

		}

		@Override
		protected Boolean doInBackground(RequestParams... params) {
			// Cleared first so a blank or failed reply leaves no rows from the previous page.
			tempRecordList.clear();
			String allPersonRecordsUrl = mContext
					.getString(R.string.service_url) + "LeaveMyApply/GetLookShowList.ashx";
			RequestParams mRequestParams = new RequestParams(
					allPersonRecordsUrl);

			mRequestParams.addBodyParameter("pageindex", currentPage + "");
			mRequestParams.addBodyParameter("pagecount", pageCount);
			// Location is sent only when the application object exists. loginid and depName are
			// added only when login info is present and loginid is non-blank.
			if (mMobileOfficeApplication != null) {
				double mlong=mMobileOfficeApplication.getmLng();

				double mlat=mMobileOfficeApplication.getmLat();
				mRequestParams.addBodyParameter("lng", mlong+"");
				mRequestParams.addBodyParameter("lat", mlat+"");

				if(mMobileOfficeApplication.getmLoginInfo()!=null && !StringUtils.isBlank(mMobileOfficeApplication.getmLoginInfo().get_loginid())){
					mRequestParams.addBodyParameter("loginid", mMobileOfficeApplication.getmLoginInfo().get_loginid());
					mRequestParams.addBodyParameter("depName", mMobileOfficeApplication.getmLoginInfo().get_depName());
				}
			}
			// Network and JSON errors are caught and printed, and the task returns false, so the
			// shown list is kept.
			try {
				// postSync blocks this background thread. The reply is parsed as a JSON array of
				// ApplyInformation, and a blank reply adds nothing but still returns true.
				String result = x.http().postSync(mRequestParams, String.class);
				Log.i(TAG, "result:" + result);
				if (!StringUtils.isBlank(result)) {
					ApplyInformation[] QingJiaRecords = null;
						QingJiaRecords = new Gson().fromJson(result,
								ApplyInformation[].class);
					for (ApplyInformation mQingJiaRecord : QingJiaRecords) {
						tempRecordList.add(mQingJiaRecord);
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			closeProgress(); // 关闭对话框
			if (!result) {
				// 请求失败：列表不变，上拉的页码退回
				if (updateType.equals("pullUp")) {
					// For example, a pull-up that moved from page 2 to 3 and failed returns to 2,
					// so the next pull-up asks for page 3 again.
					currentPage--;
				}
				Toast.makeText(mContext, "请求失败,请检查网络!", Toast.LENGTH_SHORT).show();
				lv_qingjia_record.onRefreshComplete(); // 停止刷新
			} else if (updateType.equals("pullDown") || updateType.equals("init")) {
				myHandler.sendEmptyMessage(Constants.MSG_WHAT_UPUI);
			} else if (updateType.equals("pullUp")) {
				myHandler.sendEmptyMessage(Constants.MSG_WHAT_UPUI_PULL);
			}
		}

	}

	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == Constants.MSG_WHAT_UPUI) {
				// 下拉刷新或初始化时用新数据替换列表
				RecordList.clear();
				RecordList.addAll(tempRecordList);
				adapter.notifyDataSetChanged();
				lv_qingjia_record.onRefreshComplete(); // 停止刷新
				closeProgress();
			}
			if (msg.what == Constants.MSG_WHAT_UPUI_PULL) {
				// 滚动到底部加载更多的数据，添加到集合最后一位置
				RecordList.addAll(tempRecordList);
				adapter.notifyDataSetChanged();
				lv_qingjia_record.onRefreshComplete(); // 停止刷新
				closeProgress();
			}
			super.handleMessage(msg);
		}
	}

}
