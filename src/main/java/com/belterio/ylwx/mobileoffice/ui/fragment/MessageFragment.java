/*
 * Shows a paged, pull-to-refresh mail list for the logged-in user. Each load runs a new
 * GetInfoAsyncTask that posts userid, title, type, pageindex and pagecount synchronously to
 * Mail/GetMailList.ashx off the main thread and parses the JSON array into MessageInfo objects.
 * MyHandler then applies the result to the adapter's list on the main thread, replacing or
 * appending it. The fields type, title, currentPage and updateType are shared state: every trigger
 * (resume, pull, search, type dialog) sets them and then starts a task, and the task reads them
 * while it runs and when it finishes.
 */
package com.belterio.ylwx.mobileoffice.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belterio.ylwx.mobile.adapter.MessageAdapter;
import com.belterio.ylwx.mobile.entity.MessageInfo;
import com.belterio.ylwx.mobile.utils.ActivityMethods;
import com.belterio.ylwx.mobile.utils.Constants;
import com.belterio.ylwx.mobile.utils.JsonUtil;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobile.view.TitleTopView;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.base.BaseFragment;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 消息界面
 */
public class MessageFragment extends BaseFragment {

	/**
	 * Set from getActivity() in onAttach; initData and the background task both read it, the task
	 * to build the request URL.
	 */
	private Context mContext;

	// 主界面的布局
	private View mView;

	// 标题
	@ViewInject(R.id.titletopview)
	private TitleTopView mTitleTopView;

	@ViewInject(R.id.rel_message_mylist_type)
	private RelativeLayout rel_message_mylist_type;

	@ViewInject(R.id.tv_message_mylist_type)
	private TextView tv_message_mylist_type;

	@ViewInject(R.id.iv_message_search)
	private ImageView iv_message_search;

	@ViewInject(R.id.et_message_search)
	private EditText et_message_search;

	Dialog dialog;
	/**
	 * Read once in initData from the application's login info and sent as the userid parameter on
	 * every request.
	 */
	String loginid;
	/**
	 * Sent as the type parameter; the type dialog sets it to "1", "2" or "3", and it starts as
	 * "1".
	 */
	String type = "1";
	/**
	 * Sent as the title parameter; it starts empty and only the search button changes it, so later
	 * pulls and resumes keep the last search text.
	 */
	String title = "";

	// mobileapplication对象
	MobileOfficeApplication mobileApplication;
	private MessageAdapter adapter;
	private List<MessageInfo> list;
	private MyHandler myHandler;

	/**
	 * One-based page index: a pull from the end adds one, and every other trigger resets it to 1.
	 * pageCount goes out as the string "10".
	 */
	private int currentPage = 1; // 当前页数
	private String pageCount = "10";
	/**
	 * Read in onPostExecute, not when the task starts, to decide whether the page replaces the
	 * list (init, pullDown) or is appended (pullUp).
	 */
	private String updateType = "init"; // 刷新类型[init/pullUp/pullDown]
	@ViewInject(R.id.lv_message)
	private PullToRefreshListView lv_message;

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (mView == null) {
			// 填充Fragment布局
			mView = inflater.inflate(R.layout.fragment_message, null);
			// Injection must come before initData, which sets the adapter on the injected
			// lv_message.
			x.view().inject(this, mView);
			initData();
			initUI();
		}
		return mView;
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// 获取MobileOfficeApplication
		mobileApplication = (MobileOfficeApplication) mContext
				.getApplicationContext();
		// Dereferences the application's login info directly, so that info must already be set
		// when this view is first created.
		loginid = mobileApplication.getmLoginInfo().get_loginid();
		// 创建handler对象
		myHandler = new MyHandler();
		// 初始化list对象
		list = new ArrayList<MessageInfo>();
		// 创建适配器对象
		adapter = new MessageAdapter(mContext, list);
		// 为ListView添加适配器
		lv_message.setAdapter(adapter);
	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		if (mTitleTopView.getmImgBack() != null) {
			mTitleTopView.getmImgBack().setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list reloads from page 1 on every resume, using the current type and title.
		updateType = "init";
		currentPage = 1;
		// A new task is created each time because an AsyncTask instance can be executed only once.
		new GetInfoAsyncTask().execute();
	}

	/**
	 * 异步请求服务器获取数据
	 */
	private class GetInfoAsyncTask extends AsyncTask<RequestParams, Integer, Boolean> {
		// templist holds this load's response, which its message hands to MyHandler; list backs
		// the adapter and is changed only in MyHandler, on the main thread.
		private List<MessageInfo> templist = new ArrayList<MessageInfo>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(RequestParams... params) {
			// Runs on a background thread, so it only fills templist and leaves the adapter's list
			// alone.
			templist.clear();
			String mailUrl = mContext.getString(R.string.service_url) + "Mail/GetMailList.ashx";
			RequestParams paramSend = new RequestParams(mailUrl);
			paramSend.addBodyParameter("userid", loginid);
			paramSend.addBodyParameter("title", title);
			paramSend.addBodyParameter("type", type);
			// Example: starting from page 1, two pulls from the end make currentPage 3, and "3" is
			// sent as pageindex.
			paramSend.addBodyParameter("pageindex", currentPage + "");
			paramSend.addBodyParameter("pagecount", pageCount);
			String Result = null;
			try {
				// The request blocks this worker thread until the server answers or fails; any
				// Throwable is printed and Result stays null.
				Result = x.http().postSync(paramSend, String.class);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			// A blank body or the literal "error" adds nothing, so templist stays empty.
			if (StringUtils.isNotBlank(Result) && !"error".equals(Result)) {
				MessageInfo[] messages = JsonUtil.JsonToObject(Result,
						MessageInfo[].class);
				for (MessageInfo mess : messages) {
					templist.add(mess);
				}
			}
			// The result is always true and onPostExecute does not read it. With an empty
			// templist, an init or pullDown load clears the list, while a pullUp load appends
			// nothing even though currentPage has already been increased.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The update goes through MyHandler: MSG_WHAT_UPUI replaces the list and
			// MSG_WHAT_UPUI_PULL appends to it.
			if (updateType.equals("pullDown") || updateType.equals("init")) {
				// Handing the list to MyHandler queues the update as a message on the main thread.
				myHandler.obtainMessage(Constants.MSG_WHAT_UPUI, templist).sendToTarget();
			} else if (updateType.equals("pullUp")) {
				myHandler.obtainMessage(Constants.MSG_WHAT_UPUI_PULL, templist).sendToTarget();
			}
		}
	}

	/**
	 * myhandle对象
	 */
	@SuppressLint("HandlerLeak")
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// MSG_WHAT_UPUI: 替换列表数据
			if (msg.what == Constants.MSG_WHAT_UPUI) {
				// The list instance is kept, because the adapter was built over it; clearing and
				// refilling it in place and then calling notifyDataSetChanged is enough to redraw.
				list.clear();
				list.addAll((List<MessageInfo>) msg.obj);
				adapter.notifyDataSetChanged();
				// 完成刷新
				lv_message.onRefreshComplete();
			}
			// MSG_WHAT_UPUI_PULL: 追加列表数据
			if (msg.what == Constants.MSG_WHAT_UPUI_PULL) {
				// Appended items follow the earlier pages in the order the server returned them.
				list.addAll((List<MessageInfo>) msg.obj);
				adapter.notifyDataSetChanged();
				// 完成刷新
				lv_message.onRefreshComplete();
			}
			// Both branches also end the pull indicator with onRefreshComplete.
			super.handleMessage(msg);
		}
	}

	/**
	 * 下拉刷新回调方法
	 */
	@Event(type = PullToRefreshBase.OnRefreshListener.class, value = { R.id.lv_message })
	private void doOnPullRefresh(PullToRefreshBase<ListView> refreshView) {
		// PULL_FROM_END loads the next page and appends it. Any other mode reloads page 1.
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
			// Example: after page 2 is shown, a pull from the end requests page 3 and appends it.
			updateType = "pullUp";
			currentPage = currentPage + 1;
		} else {
			// A pull from the start goes back to page 1 and replaces the list.
			updateType = "pullDown";
			currentPage = 1;
		}
		new GetInfoAsyncTask().execute();
	}

	@Event(type = View.OnClickListener.class, value = { R.id.rel_message_mylist_type, R.id.img_titletop_view_add,
			R.id.img_titletop_view_search, R.id.iv_message_search })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_message_search:
			// The search text stays in title, so it also applies to later pulls and resumes until
			// it is changed.
			title = et_message_search.getText().toString();
			updateType = "init";
			currentPage = 1;
			new GetInfoAsyncTask().execute();

			break;
		case R.id.rel_message_mylist_type:
			// A new dialog is built on every tap. Each of its three rows sets the label and type,
			// goes back to page 1, reloads, and cancels the dialog.
			dialog = ActivityMethods.getDialog(mContext,
					R.layout.dialog_message_type);
			dialog.setCancelable(true);
			RelativeLayout rel_dialog_message_type1 = (RelativeLayout) dialog
					.findViewById(R.id.rel_dialog_message_type1);
			RelativeLayout rel_dialog_message_type2 = (RelativeLayout) dialog
					.findViewById(R.id.rel_dialog_message_type2);
			RelativeLayout rel_dialog_message_type3 = (RelativeLayout) dialog
					.findViewById(R.id.rel_dialog_message_type3);
			rel_dialog_message_type1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tv_message_mylist_type.setText("收件箱");
					type = "1";
					updateType = "init";
					currentPage = 1;
					new GetInfoAsyncTask().execute();

					// Cancelling closes the dialog once the reload has been started; the list
					// updates later through MyHandler.
					dialog.cancel();
				}
			});
			rel_dialog_message_type2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tv_message_mylist_type.setText("已发送");
					type = "2";
					updateType = "init";
					currentPage = 1;
					new GetInfoAsyncTask().execute();
					dialog.cancel();
				}
			});
			rel_dialog_message_type3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tv_message_mylist_type.setText("已删除");
					type = "3";
					updateType = "init";
					currentPage = 1;
					new GetInfoAsyncTask().execute();
					dialog.cancel();
				}
			});

			break;
		case R.id.img_titletop_view_add:
			Toast.makeText(mContext, "功能正在完善中...", Toast.LENGTH_LONG).show();
			break;
		case R.id.img_titletop_view_search:
			Toast.makeText(mContext, "功能正在完善中...", Toast.LENGTH_LONG).show();
			break;
		}

	}
}
