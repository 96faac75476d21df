/*
 * Shows oil card records fetched from the service, with search, pull-down refresh, amount edits
 * and deletion. Each load runs GetInfoAsyncTask, which posts the search number stNum, fills
 * templist off the UI thread and then signals MyHandler. MyHandler copies templist into list, the
 * adapter's backing list, and ends the refresh indicator and progress display. Edits and deletes
 * start from adapter callbacks, are confirmed in a dialog and posted to the service. A "success"
 * reply starts a fresh load so the rows reflect the change.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belterio.ylwx.mobile.adapter.VehicleOilcardAdapter;
import com.belterio.ylwx.mobile.callback.VehicleOilcardCallBack;
import com.belterio.ylwx.mobile.entity.VehicleOilcard;
import com.belterio.ylwx.mobile.utils.ActivityMethods;
import com.belterio.ylwx.mobile.utils.Constants;
import com.belterio.ylwx.mobile.utils.JsonUtil;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.base.BaseActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_vehicle_oilcard)
public class VehicleOilcardActivity extends BaseActivity {

	private Context mContext;
	@ViewInject(R.id.et_vehicle_oilcard_search)
	private EditText et_vehicle_oilcard_search;
	@ViewInject(R.id.iv_vehicle_oilcard_search)
	private ImageView iv_vehicle_oilcard_search;
	@ViewInject(R.id.lv_vehicle_oilcard)
	private PullToRefreshListView lv_vehicle_oilcard;
	private Handler myHandler;
	private VehicleOilcardAdapter adapter;
	/**
	 * list is the adapter's backing list and is only changed in MyHandler on the UI thread, while
	 * templist is a staging list written in doInBackground and read by the handler after
	 * onPostExecute.
	 */
	private List<VehicleOilcard> list,templist;
	MobileOfficeApplication mobileApplication;
	String loginid;
	/**
	 * Selects how the handler applies results: "init" and "pullDown" send MSG_WHAT_UPUI, which
	 * replaces the rows, and "pullUp" sends MSG_WHAT_UPUI_PULL, which appends them.
	 */
	private String updateType = "init";
	/**
	 * Reset to 1 on each pull-down refresh.
	 */
	private int currentPage = 1;
	private String pageCount = "10";
	/**
	 * Search number posted as "stNum" with every load; it is empty until the search icon is tapped
	 * and stays set afterwards, so reloads after edits, deletes or pull-downs keep the last
	 * search.
	 */
	String stNum = "";
	/**
	 * Holds the most recently opened edit dialog, whose amount field is kept in
	 * et_oilcard_update_money so doUpdate can read the typed amount when confirm is tapped.
	 */
	Dialog dialog;
	EditText et_oilcard_update_money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this); // 注入view
		mContext = this;
		myHandler = new MyHandler();
		// initData must run after injection because it sets the adapter on the injected list view,
		// and setLinstener must follow initData because it registers on the adapter that initData
		// creates.
		initData();
		setLinstener();
	}

	private void initData() {
		mobileApplication = (MobileOfficeApplication) mContext
				.getApplicationContext();
		loginid = mobileApplication.getmLoginInfo().get_loginid();
		list = new ArrayList<VehicleOilcard>();
		templist = new ArrayList<VehicleOilcard>();
		adapter = new VehicleOilcardAdapter(mContext, list);
		lv_vehicle_oilcard.setAdapter(adapter);
		// The first load runs with updateType "init", so its rows replace the empty list.
		new GetInfoAsyncTask().execute();
	}

	private void setLinstener() {
		adapter.setVehicleOilcardCallBack(new VehicleOilcardCallBack() {
			
			@Override
			public void oilcardRevision(final int position, final String fldid,final String number) {
				dialog = ActivityMethods.getDialog(mContext,
						R.layout.dialog_vehicle_oilcard_update);
				dialog.setCancelable(false);
				et_oilcard_update_money = (EditText) dialog
						.findViewById(R.id.et_oilcard_update_money);
				TextView tv_oilcard_update_cancel = (TextView) dialog
						.findViewById(R.id.tv_oilcard_update_cancel);
				TextView tv_oilcard_update_sure = (TextView) dialog
						.findViewById(R.id.tv_oilcard_update_sure);
				tv_oilcard_update_cancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
				tv_oilcard_update_sure.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						doUpdate(position,fldid,number);
						dialog.cancel();
					}
				});
			}
			
			@Override
			public void oilcardDelete(final int position,final String fldid) {
				// Asks for confirmation first; only the positive button calls doDelete, and the
				// negative one just dismisses the dialog.
				Dialog alertDialog = new AlertDialog.Builder(mContext).setTitle(null)   
			    .setMessage("您确定删除吗？")   
			    .setIcon(R.drawable.ic_launcher)
			     .setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						doDelete(position,fldid);
					}
				})
			     .setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						
					}
				})
			    .create();
			    alertDialog.show();   
			}
		});
	}

	/**
	 * Posts the card id as "stocid", the number as "stnumber" and the raw typed amount as
	 * "stmoney". A "success" reply reloads with the current stNum and updateType, "info error" and
	 * "apply error" show messages, and any other reply, including an empty one, is ignored.
	 */
	private void doUpdate(int position,String fldid,String number) {
		String url = mContext.getString(R.string.service_url)
				+ "Car/ModOilCardInfo.ashx";
		RequestParams mParams = new RequestParams(url);
		mParams.addBodyParameter("stocid", fldid);
		mParams.addBodyParameter("stnumber", number);
		mParams.addBodyParameter("stmoney", et_oilcard_update_money.getText().toString());
		x.http().post(mParams, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {
				Toast.makeText(mContext, "请求失败,请检查网络!", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String data) {
				if (data != null && !data.equals("")) {
					if (data.equals("success")) {
						Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT)
						.show();
						new GetInfoAsyncTask().execute();
					} else if (data.equals("info error")){
						Toast.makeText(mContext, "信息错误", Toast.LENGTH_SHORT)
						.show();
					} else if (data.equals("apply error")){
						Toast.makeText(mContext, "申请错误", Toast.LENGTH_SHORT)
						.show();
					}
				}
			}
		});
	}
	
	/**
	 * Posts the card id as "stid" and handles replies as doUpdate does, plus "oilcard using",
	 * where the service refuses the delete because the card is in use.
	 */
	private void doDelete(int position,String fldid) {
		String url = mContext.getString(R.string.service_url)
				+ "Car/DelOilCardInfo.ashx";
		RequestParams mParams = new RequestParams(url);
		mParams.addBodyParameter("stid",fldid);
		x.http().post(mParams, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {
				Toast.makeText(mContext, "请求失败,请检查网络!", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String data) {
				if (data != null && !data.equals("")) {
					if (data.equals("success")) {
						Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT)
						.show();
						new GetInfoAsyncTask().execute();
					} else if (data.equals("info error")){
						Toast.makeText(mContext, "信息错误", Toast.LENGTH_SHORT)
						.show();
					} else if (data.equals("apply error")){
						Toast.makeText(mContext, "申请错误", Toast.LENGTH_SHORT)
						.show();
					} else if (data.equals("oilcard using")){
						Toast.makeText(mContext, "油卡使用中不能删除", Toast.LENGTH_SHORT)
						.show();
					}
				}
			}
		});
	}

	@Event(type = OnRefreshListener.class, value = { R.id.lv_vehicle_oilcard })
	private void doOnPullRefresh(PullToRefreshBase<ListView> refreshView) {
		if (refreshView.getCurrentMode() == Mode.PULL_FROM_END) {

		} else {
			// A pull from the top switches updateType to "pullDown" so the handler replaces the
			// rows, and it resets currentPage to 1.
			updateType = "pullDown";
			currentPage = 1;
			new GetInfoAsyncTask().execute();
		}
	}

	@Event(type = OnClickListener.class, value = { R.id.iv_vehicle_oilcard_search, R.id.lin_titletop_view })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.lin_titletop_view:
			finish();
			break;
		case R.id.iv_vehicle_oilcard_search:
			// The search text becomes stNum before loading, so it filters this load and every
			// later one; an empty box sends an empty stNum.
			stNum = et_vehicle_oilcard_search.getText().toString();
			new GetInfoAsyncTask().execute();
			break;

		default:
			break;
		}
	}

	private class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			// MSG_WHAT_UPUI replaces the shown rows with the fresh result, and MSG_WHAT_UPUI_PULL
			// appends it.
			if (msg.what == Constants.MSG_WHAT_UPUI) {
				list.clear();
				list.addAll(templist);
				adapter.notifyDataSetChanged();
				// onRefreshComplete ends the pull indicator, and closeProgress runs again here
				// even though onPostExecute has already called it.
				lv_vehicle_oilcard.onRefreshComplete();
				closeProgress();
			}
			if (msg.what == Constants.MSG_WHAT_UPUI_PULL) {
				list.addAll(templist);
				adapter.notifyDataSetChanged();
				lv_vehicle_oilcard.onRefreshComplete();
				closeProgress();
			}
			super.handleMessage(msg);
		}

	}

	private class GetInfoAsyncTask extends AsyncTask<RequestParams, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (getView() != null) {
				showProgress("数据加载中......");
			}
		}

		@Override
		protected Boolean doInBackground(RequestParams... requestParams) {
			// Clearing first means a failed or blank reply leaves templist empty, so a
			// replace-mode update then clears the visible list.
			templist.clear();
			
			String oilcardUrl = mContext.getString(R.string.service_url)
					+ "Car/GetOilCardInfo.ashx";
			RequestParams params = new RequestParams(oilcardUrl);
			params.addBodyParameter("stNum", stNum);
			String oilcardResult = null;
			try {
				// A blocking call, allowed because this runs off the UI thread. Any error is only
				// printed, and `oilcardResult` stays null.
				oilcardResult = x.http().postSync(params, String.class);
			} catch (Throwable e) {
				e.printStackTrace();
			}

			// A non-blank reply is parsed as a JSON array of VehicleOilcard and each element is
			// appended in order; a reply holding three objects yields three rows.
			if (StringUtils.isNotBlank(oilcardResult)) {
				VehicleOilcard[] oilcards = JsonUtil.JsonToObject(oilcardResult,
						VehicleOilcard[].class);
				for (VehicleOilcard oilcard : oilcards) {
					templist.add(oilcard);
				}
			}
			// Always returns true, so the outcome shows only through the contents of templist.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The list update is not done here but sent to myHandler, which applies it in a later
			// message on the UI thread.
			closeProgress();
			if (updateType.equals("pullDown") || updateType.equals("init"))
				myHandler.sendEmptyMessage(Constants.MSG_WHAT_UPUI);
			else if (updateType.equals("pullUp")) {
				myHandler.sendEmptyMessage(Constants.MSG_WHAT_UPUI_PULL);
			}
		}

	}

}
