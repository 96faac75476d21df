/*
 * Shows the logged-in user's payment requests in a pull-to-refresh list, ten rows per page, with a
 * dialog that filters them by type. onCreate injects the views, reads the login id, binds the
 * adapter to list and starts the first GetInfoAsyncTask. The type dialog and the pull gestures set
 * type, currentPage and updateType before starting another task. Each task posts the request on a
 * background thread and parses the JSON array into its own templist, then hands that list to
 * MyHandler on the UI thread, which replaces or extends list and notifies the adapter. Tapping a
 * row opens LogisticsMyListDetailActivity with that row's id, style and jumptype.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belterio.ylwx.mobile.adapter.LogisticsMyListAdapter;
import com.belterio.ylwx.mobile.entity.LogisticsFightAudit;
import com.belterio.ylwx.mobile.utils.ActivityMethods;
import com.belterio.ylwx.mobile.utils.Constants;
import com.belterio.ylwx.mobile.utils.JsonUtil;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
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

@ContentView(R.layout.activity_logistics_mylist)
public class LogisticsMyListActivity extends BaseActivity {
	@ViewInject(R.id.lv_logistics_mylist)
	private PullToRefreshListView lv_logistics_mylist;
	@ViewInject(R.id.tv_logistics_mylist_type)
	private TextView tv_logistics_mylist_type;
	@ViewInject(R.id.iv_mylist_type)
	private ImageView iv_mylist_type;

	private Context mContext;
	/**
	 * The adapter's backing list, assigned once in initData; MyHandler only clears and fills it,
	 * so the adapter always holds the same object.
	 */
	private List<LogisticsFightAudit> list;
	private LogisticsMyListAdapter adapter;
	private MyHandler myHandler;
	Dialog dialog;
	MobileOfficeApplication mobileApplication;

	/**
	 * type starts as "all" and is sent as the "type" parameter until the dialog sets one of its
	 * three values.
	 */
	String loginid,type="all";

	private String jumptype;

	/**
	 * One-based page index sent as Pageindex: pull-down and a filter change reset it to 1, pull-up
	 * adds one, and a failed pull-up takes that one back.
	 */
	private int currentPage = 1;
	private String pageCount = "10";
	/**
	 * Chooses the message onPostExecute sends: "init" and "pullDown" replace the rows, "pullUp"
	 * appends them.
	 */
	private String updateType = "init";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);

		mContext = this;
		myHandler = new MyHandler();
		// initData has to run after inject and after mContext is set, because it uses both the
		// list view and mContext.
		initData();
		listViewItemOnClickListener();
	}

	private void initData() {
		// Fixed value that is handed to the adapter and put into every detail intent.
		jumptype = "物流打款申请";


		mobileApplication = (MobileOfficeApplication) mContext
				.getApplicationContext();
		// Read once here; every request sends it as the "tileid" body parameter.
		loginid = mobileApplication.getmLoginInfo().get_loginid();

		list = new ArrayList<LogisticsFightAudit>();

		adapter = new LogisticsMyListAdapter(mContext, list, jumptype);
		lv_logistics_mylist.setAdapter(adapter);

		// The first load runs with updateType "init", page 1 and type "all", so it replaces the
		// empty list.
		new GetInfoAsyncTask().execute();

	}

	@Event(type = View.OnClickListener.class, value = { R.id.img_titletop_view_back, R.id.txt_titletop_view_name, R.id.iv_mylist_type })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_titletop_view_back:
			finish();
			break;
		case R.id.txt_titletop_view_name:
			finish();
			break;
		case R.id.iv_mylist_type:
			// A new dialog is built on each tap, and the three listeners below are attached to
			// that dialog's rows.
			dialog = ActivityMethods.getDialog(mContext,
				R.layout.dialog_logistics_type);
			dialog.setCancelable(true);
		
			RelativeLayout rel_dialog_logistics_type1=(RelativeLayout) dialog.findViewById(R.id.rel_dialog_logistics_type1);
			RelativeLayout rel_dialog_logistics_type2=(RelativeLayout) dialog.findViewById(R.id.rel_dialog_logistics_type2);
			RelativeLayout rel_dialog_logistics_type3=(RelativeLayout) dialog.findViewById(R.id.rel_dialog_logistics_type3);
			// Each choice changes type and fetches its first page, replacing the list.
			rel_dialog_logistics_type1.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					tv_logistics_mylist_type.setText("采购付款单");
					type="采购付款单";
					updateType = "init";
					currentPage = 1;
					new GetInfoAsyncTask().execute();
					dialog.cancel();
				}
			});
			rel_dialog_logistics_type2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					tv_logistics_mylist_type.setText("付款单");
					type="付款单";
					updateType = "init";
					currentPage = 1;
					new GetInfoAsyncTask().execute();
					dialog.cancel();
				}
			});
			rel_dialog_logistics_type3.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					tv_logistics_mylist_type.setText("运费付款单");
					type="运费付款单";
					updateType = "init";
					currentPage = 1;
					new GetInfoAsyncTask().execute();
					dialog.cancel();
				}
			});
			
			
			break;
		default:
			break;
		}

	}

	// 刷新列表逻辑功能
	@Event(type = PullToRefreshBase.OnRefreshListener.class, value = R.id.lv_logistics_mylist)
	private void doOnPullRefresh(PullToRefreshBase<ListView> refreshView) {
		// PULL_FROM_END means the user pulled up at the bottom of the list. For example, with
		// currentPage at 2 this requests page 3 and appends it.
		if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
			updateType = "pullUp";
			currentPage = currentPage + 1;
			new GetInfoAsyncTask().execute();
		} else {
			// Any other mode reloads page 1 and replaces the rows.
			updateType = "pullDown";
			currentPage = 1;
			new GetInfoAsyncTask().execute();
		}
	}

	private void listViewItemOnClickListener() {
		lv_logistics_mylist
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> adpterView,
							View view, int position, long id) {
						Intent mIntent = new Intent();
						LogisticsFightAudit mLogisticsFightAudit = (LogisticsFightAudit) adpterView
								.getItemAtPosition(position);
						// For a null item the detail activity still starts, only without extras;
						// blank fields are also left out of the intent.
						if (mLogisticsFightAudit != null) {
							if (StringUtils.isNotBlank(mLogisticsFightAudit
									.getFldid()))
								mIntent.putExtra("fldid",
										mLogisticsFightAudit.getFldid());
							if (StringUtils.isNotBlank(mLogisticsFightAudit
									.getFldStyle()))
								mIntent.putExtra("style",
										mLogisticsFightAudit.getFldStyle());
							if (StringUtils.isNotBlank(jumptype))
								mIntent.putExtra("jumptype", jumptype);
						}

						mIntent.setClass(mContext,
								LogisticsMyListDetailActivity.class);
						mContext.startActivity(mIntent);
					}
				});
	}

	private class GetInfoAsyncTask extends
			AsyncTask<RequestParams, Integer, Boolean> {
		// Each load fills its own templist, which its message hands to MyHandler, so a later load
		// never changes rows MyHandler is still copying.
		private List<LogisticsFightAudit> templist = new ArrayList<LogisticsFightAudit>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// The progress dialog is shown only when getView returns non-null.
			if (getView() != null) {
				showProgress("数据加载中......");
			}
		}

		@Override
		protected Boolean doInBackground(RequestParams... params) {

			// templist is the buffer MyHandler copies from. Clearing it first means an empty
			// response hands over zero rows.
			templist.clear();
			// The endpoint is the service_url string resource followed by this fixed path.
			String auditUrl = mContext.getString(R.string.service_url)
					+ "Payment/PaymentAppryShowList.ashx";


			RequestParams requestParams = new RequestParams(auditUrl);
			requestParams.addBodyParameter("tileid", loginid);
			requestParams.addBodyParameter("type", type);
			// Pagecount is always "10", and Pageindex is currentPage in decimal, for example "3".
			requestParams.addBodyParameter("Pagecount",
					new StringBuilder(pageCount).toString());

			requestParams.addBodyParameter("Pageindex", new StringBuilder(
					String.valueOf(currentPage)).toString());

			// Any exception from the request makes the task return false.
			String auditResult = null;
			try {
				// getSync blocks, which is allowed here because doInBackground runs off the UI
				// thread.
				auditResult = x.http().getSync(requestParams, String.class);

			} catch (Throwable e) {
				e.printStackTrace();
				return false;
			}

			// A blank body or the literal "error" still counts as success with zero rows. On init
			// or pull-down this empties the list; on pull-up it appends nothing and currentPage
			// keeps its increment.
			if (StringUtils.isNotBlank(auditResult)
					&& !"error".equals(auditResult)) {
				
				LogisticsFightAudit[] audits = JsonUtil.JsonToObject(auditResult,
						LogisticsFightAudit[].class);
				for (LogisticsFightAudit audit : audits) {
					templist.add(audit);
				}
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);

			// Closed here for both outcomes; MyHandler closes it again after updating the rows.
			closeProgress();

			// 请求失败：提示，保留已显示的行，上拉的页码退回
			if (!result) {
				if (updateType.equals("pullUp")) {
					// A failed pull-up from page 2 to 3 returns currentPage to 2, so the next pull
					// asks for page 3 again.
					currentPage--;
				}
				Toast.makeText(mContext, "请求失败,请检查网络!", Toast.LENGTH_SHORT).show();
				lv_logistics_mylist.onRefreshComplete();
				return;
			}
			// Message MSG_WHAT_UPUI replaces the shown rows and MSG_WHAT_UPUI_PULL appends them.
			// Any other updateType sends no message at all.
			if (updateType.equals("pullDown") || updateType.equals("init")) {
				// templist is passed by reference; MyHandler copies its rows into list rather than
				// keeping it.
				myHandler.obtainMessage(Constants.MSG_WHAT_UPUI, templist).sendToTarget();
			} else if (updateType.equals("pullUp")) {
				myHandler.obtainMessage(Constants.MSG_WHAT_UPUI_PULL, templist).sendToTarget();
			}

		}
	}

	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// 下拉刷新
			if (msg.what == Constants.MSG_WHAT_UPUI) {
				// Clearing and then refilling keeps list the same object the adapter was given.
				list.clear();
				list.addAll((List<LogisticsFightAudit>) msg.obj);
				adapter.notifyDataSetChanged();
				lv_logistics_mylist.onRefreshComplete();
				closeProgress();
			}
			// 上拉加载
			if (msg.what == Constants.MSG_WHAT_UPUI_PULL) {
				// The appended page goes after the rows already shown, so page order follows the
				// order of the pull-ups.
				list.addAll((List<LogisticsFightAudit>) msg.obj);
				adapter.notifyDataSetChanged();
				lv_logistics_mylist.onRefreshComplete();
				closeProgress();
			}

			super.handleMessage(msg);
		}
	}
}
