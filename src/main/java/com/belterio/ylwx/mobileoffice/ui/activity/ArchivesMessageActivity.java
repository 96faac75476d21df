/*
 * Shows a paged list of archive records from Office/GetOfficeList.ashx, with pull-to-refresh at
 * both ends; the add icon opens AddFileActivity. onCreate runs initData, then initUI, then the
 * first ArchivalMessageAsyncTask. Each pull sets updateType and pageindex and starts another task.
 * The task fills mTempArchivalMessageList on a background thread and always reports success.
 * ArchivesMessageHandler then copies the result into the shown list on the main thread. Here an
 * empty page never clears the list, and a pull-up that brings no rows lowers pageindex again.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.belterio.ylwx.mobile.adapter.ArchivesMessageAdapter;
import com.belterio.ylwx.mobile.entity.InformationManagement;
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

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.information_management)
public class ArchivesMessageActivity extends BaseActivity {
	
	@ViewInject(R.id.lv_activity_archives_message_record)
	private PullToRefreshListView mPullToRefreshListView;

	// 声明数据变量
	private List<InformationManagement> mTempArchivalMessageList; // 临时档案接受List
	/**
	 * The list given to the adapter; it is only changed in ArchivesMessageHandler, followed by
	 * notifyDataSetChanged.
	 */
	private List<InformationManagement> mArchivalMessageList; // 列表显示的档案数据
	private ListView mListView; // ListView
	private ArchivesMessageAdapter mArchivesMessageAdapter;
	private ArchivesMessageHandler mArchivesMessageHandler;
	/**
	 * Set to "init" in initData; doOnPullRefresh sets "pull_up" or "pull_down". onPostExecute
	 * reads it to choose replace or append.
	 */
	private String updateType; // 加载数据方式的标识字段 init 初始化，第一次加载 pull_up 向上滑动显示
								// pull_down 向下滑动显示
	private int pageindex = 1; // 当前请求的页面
	private String pagecount = "10"; // 每一页显示的数量
	private String TAG = "ArchivesMessageActivity";
	private Context mContext;
	private MobileOfficeApplication mMobileOfficeApplication;
	
	private String mAuditAuthority;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		this.mContext = this;
		this.mMobileOfficeApplication = (MobileOfficeApplication) mContext
				.getApplicationContext();

		// initData must come first, because initUI passes mArchivalMessageList to the adapter. The
		// handler must exist before the task finishes.
		initData();
		initUI();
		new ArchivalMessageAsyncTask().execute();
	}

	private void initData() {
		this.mTempArchivalMessageList = new ArrayList<InformationManagement>();
		this.mArchivalMessageList = new ArrayList<InformationManagement>();
		this.updateType = "init";
	}

	private void initUI() {

		mListView = mPullToRefreshListView.getRefreshableView();
		this.mArchivesMessageAdapter = new ArchivesMessageAdapter(mContext,
				this.mArchivalMessageList);
		mListView.setAdapter(this.mArchivesMessageAdapter);
		this.mArchivesMessageHandler = new ArchivesMessageHandler();
	}

	// 统一添加Linstener事件
	@Event(type = View.OnClickListener.class, value = {R.id.img_titletop_view_back,
					R.id.txt_titletop_view_name,R.id.img_titletop_view_add })
	private void onClick(View view) {
		Intent mIntent=new Intent();
		// There is no default branch; IDs other than the three listed are ignored.
		switch (view.getId()) {
		case R.id.img_titletop_view_back:
			finish();
			break;
		case R.id.txt_titletop_view_name:
			finish();
			break;
		case R.id.img_titletop_view_add:
			mIntent.setClass(mContext, AddFileActivity.class);
			startActivity(mIntent);
			break;
		}
	}

	// 上拉或下拉刷新数据
	@Event(type = PullToRefreshBase.OnRefreshListener.class, value = R.id.lv_activity_archives_message_record)
	private void doOnPullRefresh(PullToRefreshBase<ListView> refreshView) {
		// Pulling from the end requests the next page, and any other mode resets to page 1. For
		// example, two pull-ups that bring rows make pageindex 3, and a pull-down sends 1 again.
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
			updateType = "pull_up";
			pageindex++;
			// 加载下一页的数据
			new ArchivalMessageAsyncTask().execute();

		} else {
			updateType = "pull_down";
			pageindex = 1;
			new ArchivalMessageAsyncTask().execute();
		}
	}

	/**
	 * Started with no arguments; the request is built from pageindex, pagecount and the login
	 * info.
	 */
	class ArchivalMessageAsyncTask extends
			AsyncTask<RequestParams, Integer, Boolean> {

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
			// Cleared first so that a failed or blank reply reaches the handler as an empty page.
			mTempArchivalMessageList.clear();
			String officeListUrl = mContext
					.getString(R.string.service_url)
					+ "Office/GetOfficeList.ashx";
			RequestParams mRequestParams = new RequestParams(
					officeListUrl);
			mRequestParams
					.addBodyParameter("pageindex", pageindex + "");
			mRequestParams.addBodyParameter("pagecount", pagecount);
			// "oname" is always sent empty.
			mRequestParams.addBodyParameter("oname", "");

			mMobileOfficeApplication = (MobileOfficeApplication) mContext
					.getApplicationContext();
			// loginid and depID are added separately, each only when the login info exists and
			// that value is non-blank.
			if (mMobileOfficeApplication != null) {
				if (mMobileOfficeApplication.getmLoginInfo() != null
						&& !StringUtils.isBlank(mMobileOfficeApplication.getmLoginInfo()
								.get_loginid())) {
						mRequestParams
								.addBodyParameter(
										"loginid",
										mMobileOfficeApplication.getmLoginInfo()
												.get_loginid());
				}
				
				if (mMobileOfficeApplication.getmLoginInfo() != null
						&& !StringUtils.isBlank(mMobileOfficeApplication.getmLoginInfo()
								.get_depID())) {
						
						mRequestParams
								.addBodyParameter(
										"depID",
										mMobileOfficeApplication.getmLoginInfo()
												.get_depID());
				}
			}

			// A network or parse error is printed and leaves the buffer empty, because Gson throws
			// before any row is added.
			try {
				String result = x.http().postSync(mRequestParams,
						String.class);
				
				if (!StringUtils.isBlank(result)) {
					InformationManagement[] mInformationManagements = null;
					mInformationManagements = new Gson()
							.fromJson(
									result,
									InformationManagement[].class);
					for (InformationManagement mInformationManagement : mInformationManagements) {
						mTempArchivalMessageList
								.add(mInformationManagement);
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			// Returns true even after an error; the handler treats a failure the same as an empty
			// page.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			closeProgress(); // 关闭对话框
			// Message MSG_WHAT_UPUI replaces the shown rows, and MSG_WHAT_UPUI_PULL appends the new
			// page after them.
			if (updateType.equals("pull_down") || updateType.equals("init")) {
				mArchivesMessageHandler.sendEmptyMessage(Constants.MSG_WHAT_UPUI);
			} else if (updateType.equals("pull_up")) {
				mArchivesMessageHandler.sendEmptyMessage(Constants.MSG_WHAT_UPUI_PULL);
			}
		}
	}

	class ArchivesMessageHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// The base handler runs first; it has no effect on the list.
			super.handleMessage(msg);
			switch (msg.what) {
			case Constants.MSG_WHAT_UPUI:
				// An empty result on init or pull-down keeps the rows already shown instead of
				// clearing them.
				if (mTempArchivalMessageList.size() > 0) {
					mArchivalMessageList.clear();
					mArchivalMessageList
							.addAll(mTempArchivalMessageList);
					mArchivesMessageAdapter.notifyDataSetChanged();
				}
				// 停止刷新
				mPullToRefreshListView.onRefreshComplete();
				break;
			case Constants.MSG_WHAT_UPUI_PULL:
				// An empty or failed page appends nothing, and the next pull-up asks for it again.
				if (mTempArchivalMessageList.size() > 0) {
					mArchivalMessageList
							.addAll(mTempArchivalMessageList);
					mArchivesMessageAdapter.notifyDataSetChanged();
				} else {
					// Undoes the increment from doOnPullRefresh: for example, 2 became 3 there and
					// returns to 2 here.
					pageindex--;
				}
				// 停止刷新
				mPullToRefreshListView.onRefreshComplete();
				break;
			default:
				break;
			}
			
		}
	}
}
