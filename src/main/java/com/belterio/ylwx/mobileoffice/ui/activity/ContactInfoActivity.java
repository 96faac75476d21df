/*
 * Lists the members of one department, passed in as the fldnum and fldname extras, in a
 * pull-to-refresh list ten at a time. Each load runs ContactInfoAsyncTask. Its doInBackground
 * fetches one page into templist, and its onPostExecute posts a message to MyHandler. MyHandler
 * either replaces contactlist with templist (first load or pull-down) or appends templist to it
 * (pull-up), and then notifies the adapter. updateType and currentPage are set before a task
 * starts and are read by it, so together they decide which page is requested and how that page is
 * merged. Tapping a phone number asks for confirmation and then places the call.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belterio.ylwx.mobile.adapter.ContactInfoAdapter;
import com.belterio.ylwx.mobile.callback.ContactInfoCallBack;
import com.belterio.ylwx.mobile.entity.ContactInfo;
import com.belterio.ylwx.mobile.utils.Constants;
import com.belterio.ylwx.mobile.utils.JsonUtil;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobile.view.TitleTopView;
import com.belterio.ylwx.mobileoffice.base.BaseActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_contact_info)
public class ContactInfoActivity extends BaseActivity {

	private Context mContext;
	@ViewInject(R.id.lv_contact_info)
	private PullToRefreshListView lv_contact_info;
	@ViewInject(R.id.txt_titletop_view_name)
	TextView txt_titletop_view_name;
	private ContactInfoAdapter adapter;

	@ViewInject(R.id.contact_titletopview)
	private TitleTopView contact_titletopview;
	// 加载数据方式
	private String updateType = "init";

	/**
	 * contactlist backs the adapter and is changed only in MyHandler. templist holds the page
	 * fetched most recently.
	 */
	private List<ContactInfo> contactlist;
	private List<ContactInfo> templist;
	private Handler myHandler;

	/**
	 * A 1-based page index sent as pageindex. It is reset to 1 on pull-down and incremented on
	 * each pull-up, so two pull-ups after the first load request page 3.
	 */
	private int currentPage = 1;
	/**
	 * The page size, sent as a string in pagecount.
	 */
	private String pageCount = "10";

	String fldnum;
	String fldname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		x.view().inject(this);
		mContext = this;
		myHandler = new MyHandler();
		initData();
		setLinstener();
	}

	private void initData() {
		Intent intent = getIntent();
		fldnum = intent.getStringExtra("fldnum");
		fldname = intent.getStringExtra("fldname");
		// fldname becomes the title, and the title view is then handed to the TitleTopView.
		txt_titletop_view_name.setText(fldname);
		contact_titletopview.setmTxtTitleName(txt_titletop_view_name);
		contactlist = new ArrayList<ContactInfo>();
		templist = new ArrayList<ContactInfo>();
		// Later loads only change contactlist in place and call notifyDataSetChanged, so this same
		// list object is kept for the life of the activity.
		adapter = new ContactInfoAdapter(mContext, contactlist);
		lv_contact_info.setAdapter(adapter);

		// This is the first load: updateType is still "init" and currentPage is 1, so the result
		// replaces the empty list.
		new ContactInfoAsyncTask().execute();
	}

	private void setLinstener() {
		adapter.setContactInfoCallBack(new ContactInfoCallBack() {

			@Override
			public void contactItem(int position, String fldnum, String username) {
			}

			@Override
			public void contactCall(int position, final String mobile) {
				// An empty number opens no dialog. Otherwise the number is the dialog message, and
				// the later setTitle call overrides the null title.
				if (!"".equals(mobile)) {
					final Dialog alertDialog = new AlertDialog.Builder(mContext)
							.setTitle(null).setMessage(mobile).setTitle("请确认电话信息")
							.setIcon(R.drawable.ic_launcher)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											// ACTION_CALL places the call directly instead of
											// opening the dialer, and on Android this needs the
											// CALL_PHONE permission.
											Intent intent = new Intent(
													Intent.ACTION_CALL, Uri
															.parse("tel:" +mobile));
											startActivity(intent);
										}
									}).setNegativeButton("取消",new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {

										}
									}).create();
					alertDialog.show();
				}
			}
		});
	}

	@Event(value = { R.id.lv_contact_info }, type = PullToRefreshBase.OnRefreshListener.class)
	private void doOnPullRefresh(PullToRefreshBase<ListView> refreshView) {
		// PULL_FROM_END is a pull-up at the bottom of the list: it asks for the next page and
		// appends it. Any other mode reloads from page 1 and replaces the list.
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
			updateType = "pullUp";
			currentPage = currentPage + 1;
			new ContactInfoAsyncTask().execute();
		} else {
			updateType = "pullDown";
			currentPage = 1;
			new ContactInfoAsyncTask().execute();
		}
	}

	@Event(value = { R.id.lin_titletop_view }, type = View.OnClickListener.class)
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.lin_titletop_view:
			finish();
			break;
		default:
			break;
		}
	}

	private class ContactInfoAsyncTask extends
			AsyncTask<RequestParams, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog is shown only when getView() returns non-null.
			if (getView() != null) {
				showProgress("数据加载中......");
			}
		}

		@Override
		protected Boolean doInBackground(RequestParams... params) {
			// The list is cleared first, so a failed request or an empty body gives an empty page
			// rather than the previous one.
			templist.clear();

			String contactUrl;
			contactUrl = mContext.getString(R.string.service_url)
					+ "SystemManage/GetUserManage.ashx";
			RequestParams requestParams = new RequestParams(contactUrl);
			// These go as query parameters of a POST: DepartmentId from the extra, an empty
			// username, and the page index and size.
			requestParams.addQueryStringParameter("DepartmentId", fldnum);
			requestParams.addQueryStringParameter("username", "");
			requestParams.addQueryStringParameter("pageindex", currentPage + "");
			requestParams.addQueryStringParameter("pagecount", pageCount);
			
			String contactResult = null;
			try {
				// A synchronous call is used because doInBackground runs off the main thread. A
				// failure is printed and leaves contactResult null.
				contactResult = x.http().postSync(requestParams, String.class);
			} catch (Throwable e1) {
				e1.printStackTrace();
			}
			if (StringUtils.isNotBlank(contactResult)) {
				ContactInfo[] contacts = JsonUtil.JsonToObject(contactResult,
						ContactInfo[].class);
				// The body is parsed as a JSON array of ContactInfo, and its items are appended in
				// array order.
				for (ContactInfo contact : contacts) {
					templist.add(contact);
				}
			}
			// The method always returns true, so the outcome shows only through templist being
			// empty or filled.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			closeProgress();
			// 下拉刷新 或者 首次刷新数据是更新适配器效果
			if (updateType.equals("pullDown") || updateType.equals("init")) {
				// The handler was created on the main thread, so the merge runs there after this
				// method returns.
				myHandler.sendEmptyMessage(Constants.MSG_WHAT_UPUI);
			} else if (updateType.equals("pullUp")) {
				myHandler.sendEmptyMessage(Constants.MSG_WHAT_UPUI_PULL);
			}
		}
	}

	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// Replace: after a pull-down, for example, the ten contacts of page 1 become the whole
			// list.
			if (msg.what == Constants.MSG_WHAT_UPUI)// 下拉刷新
			{
				contactlist.clear();
				contactlist.addAll(templist);
				adapter.notifyDataSetChanged();
				lv_contact_info.onRefreshComplete();
				closeProgress();
			}
			// Append: a pull-up page goes after the rows already shown. An empty page adds nothing
			// but still ends the refresh animation.
			if (msg.what == Constants.MSG_WHAT_UPUI_PULL) {
				contactlist.addAll(templist);
				adapter.notifyDataSetChanged();
				lv_contact_info.onRefreshComplete();
				closeProgress();
			}
			super.handleMessage(msg);
		}

	}

}
