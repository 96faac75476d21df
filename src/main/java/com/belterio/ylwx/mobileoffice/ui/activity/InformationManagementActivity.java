/*
 * Lists archived documents for the logged-in user's department in a pull-to-refresh list, ten per
 * page. documentDanAsynctask fetches one page into mtempInformationManagementList off the main
 * thread. Its onPostExecute then posts a message so MyHandler replaces the shown list (first load
 * or pull-down) or appends to it (pull-up). onResume and the pull handler write updateType and
 * currentPage before each task starts, and the task and handler read them. The login id and
 * department come from the application's login info in onCreate and are sent with every request.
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

import com.belterio.ylwx.mobile.adapter.InformationManagementAdapter;
import com.belterio.ylwx.mobile.entity.InformationManagement;
import com.belterio.ylwx.mobile.utils.Constants;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.base.BaseActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 档案文书单元
 */
@ContentView(R.layout.activity_information_management)
public class InformationManagementActivity extends BaseActivity {

	private Context mContext;
	private MobileOfficeApplication mMobileOfficeApplication;
	@ViewInject(R.id.product_list_frg_list)
	private PullToRefreshListView mPullToRefreshListView;
	private InformationManagementAdapter mInformationManagementAdapter;
	private List<InformationManagement> mInformationManagementList, mtempInformationManagementList;

	/**
	 * "init" or "pullDown" makes the next result replace the list, and "pullUp" makes it be
	 * appended.
	 */
	private String updateType = "init";
	private MyHandler handler;
	/**
	 * A 1-based page number sent as pageindex, with pageCount as the page size.
	 */
	private int currentPage = 1;
	private String pageCount = "10";
	private String loginid;
	private String oname;
	private String depID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		mContext = this;

		// Login info is read once here, so every later page request uses the same loginid and
		// depID.
		mMobileOfficeApplication = (MobileOfficeApplication) mContext.getApplicationContext();
		//获取登录人
		loginid=mMobileOfficeApplication.getmLoginInfo().get_loginid();
		//获取登录人姓名
		oname=mMobileOfficeApplication.getmLoginInfo().get_loginname();
		//获取所属部门
		depID=mMobileOfficeApplication.getmLoginInfo().get_depID();
		// initData only builds the lists and the adapter. The first fetch happens in onResume,
		// which always follows onCreate.
		initData();
	}
	private void initData() {
		mInformationManagementList=new ArrayList<InformationManagement>();
		mtempInformationManagementList=new ArrayList<InformationManagement>();
		// The adapter is given mInformationManagementList, which later loads change in place
		// before notifying the adapter.
		mInformationManagementAdapter=new InformationManagementAdapter(mInformationManagementList,mContext);
		mPullToRefreshListView.setAdapter(mInformationManagementAdapter);
		// The handler is created on the main thread, so handleMessage runs there.
		handler=new MyHandler();
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume from page 1, which replaces the list.
		updateType = "init";
		currentPage = 1;
		new documentDanAsynctask().execute();
	}

	@Event(type = View.OnClickListener.class, value = { 
			R.id.txt_titletop_view_name,
			R.id.img_titletop_view_back,
			R.id.relative_search})
	private void onClick(View view) {
		Intent mIntent = new Intent();
		switch (view.getId()) {
			// The back image and the title text both close the screen.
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
	
	@Event(type=PullToRefreshBase.OnRefreshListener.class,value={
			R.id.product_list_frg_list})
	private void doOnPullRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull-up at the bottom asks for the next page and appends it. Any other pull reloads
		// from page 1 and replaces the list.
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
			updateType = "pullUp";
			currentPage = currentPage + 1;
			
			new documentDanAsynctask().execute();
		} else {
			updateType = "pullDown";
			currentPage = 1;
			
			new documentDanAsynctask().execute();
		}
	}


	/**
	 * UI操作线程
	 */
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == Constants.MSG_WHAT_UPUI)// 下拉刷新
			{
				mInformationManagementList.clear();
				mInformationManagementList.addAll(mtempInformationManagementList);
				mInformationManagementAdapter.notifyDataSetChanged();
				mPullToRefreshListView.onRefreshComplete();
				closeProgress();
			}
			if (msg.what == Constants.MSG_WHAT_UPUI_PULL) {
				// An empty or failed page is asked for again on the next pull-up.
				if (mtempInformationManagementList.isEmpty()) {
					// For example, with pages 1 and 2 shown, a pull-up moves to page 3. If page 3
					// comes back empty, the index drops back to 2, so the next pull-up asks for
					// page 3 again.
					currentPage--;
				}
				mInformationManagementList.addAll(mtempInformationManagementList);
				mInformationManagementAdapter.notifyDataSetChanged();
				mPullToRefreshListView.onRefreshComplete();
				closeProgress();
			}
			super.handleMessage(msg);
		}

	}
	
	/**
	 * 档案文书接口
	 * 
	 */
	class documentDanAsynctask extends AsyncTask<RequestParams, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (getView() != null) {
				showProgress("数据加载中......");
			}
		}

		@Override
		protected Boolean doInBackground(RequestParams... params) {
			// The list is cleared first, so a failure or an empty body gives an empty page rather
			// than the previous one.
			mtempInformationManagementList.clear();
			String uri =mContext.getString(R.string.service_url)+ "Office/GetOfficeList.ashx";
			RequestParams mRequestParams = new RequestParams(uri);
			// oname is sent empty. loginid, depID and the paging values go as body parameters.
			mRequestParams.addBodyParameter("loginid",loginid );
			mRequestParams.addBodyParameter("oname","");
			mRequestParams.addBodyParameter("depID",depID);
			mRequestParams.addBodyParameter("pageindex", currentPage+"");
	    	mRequestParams.addBodyParameter("pagecount",pageCount);
			String result;
			try {
				// A synchronous call is used because this runs on the background thread. A failure
				// in the request or in the Gson parse is caught below and leaves the page empty.
				result = x.http().getSync(mRequestParams, String.class);
				System.out.println("档案文书的结果：" + result);
				if (StringUtils.isNotBlank(result)) {
					// A TypeToken keeps the generic List<InformationManagement> type, which a
					// plain class literal would lose to erasure.
					Type t = new TypeToken<List<InformationManagement>>() {
					}.getType();
					List<InformationManagement> pageList = new Gson().fromJson(result, t);
					// A null or empty parse result adds nothing.
					if (pageList!=null&&pageList.size()>0) {
						mtempInformationManagementList.addAll(pageList);
					}

				}
			} catch (Throwable e1) {
				e1.printStackTrace();
			}
			// The method always returns true, so the outcome shows only through the temporary list
			// being empty or filled.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			closeProgress();
			// 下拉刷新 或者 首次刷新数据是更新适配器效果
			if (updateType.equals("pullDown") || updateType.equals("init")) {
				// The message is handled on the main thread after this method returns.
				handler.sendEmptyMessage(Constants.MSG_WHAT_UPUI);
			} else if (updateType.equals("pullUp")) {
				handler.sendEmptyMessage(Constants.MSG_WHAT_UPUI_PULL);
			}
		}

	}
}
