/*
 * Lists records fetched page by page from the service for the date shown in tv_riqi, and lets the
 * user approve or reject a row or open its detail screen. On start RiQiAsynctask fetches the date
 * list and puts its first entry (or the current year and month) into tv_riqi, then
 * ShenLingDanAsynctask loads a page for that date. Paging state lives in currentPage and
 * updateType: init and pull-down replace the rows, pull-up appends. Each load hands its rows to
 * MyHandler, which updates shenLingdans and its adapter. Approve and reject go from the adapter
 * callback to handleDan, and an "ok" reply reloads from page one.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belterio.ylwx.mobile.adapter.BanGongShenLingDanAdapter;
import com.belterio.ylwx.mobile.adapter.StringDialogAdapter;
import com.belterio.ylwx.mobile.callback.ShenLingDanCallBack;
import com.belterio.ylwx.mobile.entity.BanGongShenLingDan;
import com.belterio.ylwx.mobile.utils.Constants;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobile.view.DialogView;
import com.belterio.ylwx.mobileoffice.base.BaseActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 物品审领单的主窗体类
 * @packgename com.belterio.ylwx.mobileoffice.ui.activity
 */
@ContentView(R.layout.activity_wushenlingdan)
public class WuShenLingDanActivity extends BaseActivity{
	
	private Context mContext;
	/**
	 * One-based page index sent as pageindex; raised by pull-up, reset to 1 on pull-down, date
	 * change or a successful approve or reject, and lowered again when a pull-up load fails.
	 */
	private int currentPage =1;
	/**
	 * Page size sent as pagecount; kept as a String so it goes into the request unchanged.
	 */
	private String pageCount = "10";
	/**
	 * One of "init", "pullDown" or "pullUp"; ShenLingDanAsynctask reads it when a load ends to
	 * choose between replacing and appending rows.
	 */
	private String updateType ="init";
	private MyHandler handler;
	/**
	 * Backing list shared with adapter; each change to it here is followed by
	 * notifyDataSetChanged.
	 */
	List<BanGongShenLingDan> shenLingdans;
	//物品财产
	BanGongShenLingDanAdapter adapter;
	@ViewInject(R.id.tv_riqi)
	private TextView tv_riqi;
	@ViewInject(R.id.lv_wupin_lingdan_record)
	private PullToRefreshListView lv_wupin_lingdan_record;
	//日期列表
	private DialogView mDialogView;
	private StringDialogAdapter mDialogAdapter;
	/**
	 * Date choices for the dialog, refilled from the comma-separated reply in getRiQi.
	 */
	private List<String> riqis;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are injected before initData, which uses tv_riqi and the list view.
		x.view().inject(this);
		mContext=this;
		initData();
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
		riqis = new ArrayList<String>();
		mDialogAdapter=new StringDialogAdapter(riqis, mContext);
		mDialogView=new DialogView(mContext);
		// The dialog starts hidden and only gets its adapter when both the dialog and its list
		// exist; getRiQi checks the same pair before showing it.
		if(mDialogView.getmDialog()!=null && mDialogView.getmListView()!=null){
			mDialogView.getmDialog().dismiss();
			mDialogView.getmListView().setAdapter(mDialogAdapter);
		}
		
		shenLingdans = new ArrayList<BanGongShenLingDan>();
		handler= new MyHandler();
		 adapter = new BanGongShenLingDanAdapter(shenLingdans, mContext);
		// Rows report an action string and an id, which handleDan turns into an approve or reject
		// request.
		adapter.setShenLingDanCallBack(new ShenLingDanCallBack() {
			
			@Override
			public void handleItem(final String action, final String tileid) {
				handleDan(action,tileid);
			}
		});
		lv_wupin_lingdan_record.setAdapter(adapter);
		lv_wupin_lingdan_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent= new Intent();
				intent.setClass(mContext, WuShenLingDetailActivity.class);
				// The clicked position is reduced by one before indexing shenLingdans, so position
				// 1 maps to the first record; its fldid goes to the detail screen as the tileid
				// extra.
				intent.putExtra("tileid", shenLingdans.get(position-1).getFldid());
				startActivity(intent);
			}
		});
		//先获取当期日期 再加载数据
		new RiQiAsynctask().execute();
	}
	
	/**
	 * 标题栏查询和返回按钮以及日期选择函数
	 * @param v
	 */
	@Event(type=View.OnClickListener.class,
			value={R.id.lin_titletop_view,R.id.rl_yuefen})
	private void onClick(View v){
		switch(v.getId()){
			case R.id.rl_yuefen:
				getRiQi();
				break;
			case R.id.lin_titletop_view:
				finish();
				break;
		}
	}
	
	/**
	 * 上拉或下拉响应事件
	 * @param listView
	 */
	@Event(type=PullToRefreshBase.OnRefreshListener.class,
			value={R.id.lv_wupin_lingdan_record})
	private void doOnPullRefresh(PullToRefreshBase<ListView> listView){
		// Pulling from the end appends the next page, e.g. with page 2 shown currentPage becomes
		// 3; pulling from the start reloads page 1 and replaces the rows.
		if(listView.getCurrentMode()==PullToRefreshBase.Mode.PULL_FROM_END){
			updateType = "pullUp";
			currentPage++;
			new ShenLingDanAsynctask().execute();
		}else{
			updateType ="pullDown";
			currentPage=1;
			new ShenLingDanAsynctask().execute();
		}
	}
	
	/**
	 * 显示日期列表
	 */
	private void getRiQi(){
		// Runs asynchronously; the dialog is shown from onSuccess, and a failed request shows
		// nothing.
		String riqiUrl = mContext.getString(R.string.service_url) +"Articles/GetArticlesDateItem.ashx";
		RequestParams mRequestParams = new RequestParams(riqiUrl);
		x.http().get(mRequestParams, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(Callback.CancelledException cex) {
				
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				
			}

			@Override
			public void onFinished() {
				
			}

			@Override
			public void onSuccess(String result) {
				System.out.println("这是日期结果："+result);
				// The old choices are dropped before refilling, so a blank reply leaves the dialog
				// list empty.
				riqis.clear();
				if(StringUtils.isNotBlank(result)){
					 // A reply of "A,B,C" gives three dialog rows.
					 String[] riqi=result.split(",");
					for(int i=0;i<riqi.length;i++){
						riqis.add(riqi[i]);
					}
					mDialogAdapter.notifyDataSetChanged();
					if(mDialogView.getmDialog()!=null && mDialogView.getmListView()!=null){
						mDialogView.getmDialog().show();
						// The row listener is set again on each successful fetch, replacing the
						// previous one.
						mDialogView.getmListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> listview,
									View view, int position, long id) {
								tv_riqi.setText(riqis.get(position));
								mDialogView.getmDialog().dismiss();
								// A new date starts paging again at page 1 with the shown list
								// empty (and its view told so).
								shenLingdans.clear();
								adapter.notifyDataSetChanged();
								currentPage=1;
								new ShenLingDanAsynctask().execute();
							}
						});
					}
				}else{
					//显示当前日期的信息 数据库获取不到的情况下使用
					final SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
					tv_riqi.setText(format.format(System.currentTimeMillis()));
					shenLingdans.clear();
					adapter.notifyDataSetChanged();
					currentPage=1;
					new ShenLingDanAsynctask().execute();
				}
				
			}
		});
	}
	
	/**
	 * Created in onCreate, so these messages are handled on the main thread. MSG_WHAT_UPUI replaces
	 * the shown rows with the fetched page, and MSG_WHAT_UPUI_PULL appends them.
	 */
	private class MyHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==Constants.MSG_WHAT_UPUI){
				shenLingdans.clear();
				// msg.obj is the task's own list, so copying it here cannot be disturbed by a
				// newer load.
				shenLingdans.addAll((List<BanGongShenLingDan>) msg.obj);
				adapter.notifyDataSetChanged();
				lv_wupin_lingdan_record.onRefreshComplete();
				closeProgress();
			}
			if(msg.what==Constants.MSG_WHAT_UPUI_PULL){
				shenLingdans.addAll((List<BanGongShenLingDan>) msg.obj);
				adapter.notifyDataSetChanged();
				lv_wupin_lingdan_record.onRefreshComplete();
				closeProgress();
			}
			
			super.handleMessage(msg);
		}
	}
	
	/**
	 * 物品审批方法
	 * @param action
	 * @param tileid
	 */
	protected void handleDan(String action, String tileid) {
		// Only these two action strings start a request; any other action does nothing.
		if(action.equals("通过")){
			new TongGuoAsynctask().execute(tileid);
		}
		else if(action.equals("驳回")){
			new BoHuiAsynctask().execute(tileid);
		}
	}
	
	/**
	 * 通过的接口请求
	 *
	 */
	class TongGuoAsynctask extends AsyncTask<String, Integer, String>{

		@Override
		protected String doInBackground(String... params) {
			String tongguoUrl =mContext.getString(R.string.service_url)+"Articles/AppryArticlesTile.ashx";
			RequestParams mRequestParams= new RequestParams(tongguoUrl);
			// The row id is the only parameter; the request runs synchronously because this is
			// already off the main thread.
			mRequestParams.addParameter("tileid", params[0]);
			String result =null;
			try {
				// Any failure leaves result null, which onPostExecute treats as blank and ignores
				// without a toast.
				result=x.http().getSync(mRequestParams, String.class);
				System.out.println("这是审核的结果："+result);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(StringUtils.isNotBlank(result)){
				// The reply is trimmed before comparing; three known replies each show a toast,
				// and any other text is ignored.
				if(result.trim().equals("ok")){
					Toast.makeText(mContext, "审核通过", 2000).show();
					// Reloads from page 1, replacing the rows, so the list reflects the new
					// approval state.
					updateType = "init";
					currentPage = 1;
					new ShenLingDanAsynctask().execute();
				}else if(result.trim().equals("error")){
					Toast.makeText(mContext, "审核出错", 2000).show();
				}else if(result.trim().equals("nomore")){
					Toast.makeText(mContext, "库存不足", 2000).show();
				}
			}
		}
		
	}
	
	/**
	 * 驳回的接口请求方法
	 *
	 */
	class BoHuiAsynctask extends AsyncTask<String, Integer, String>{

		@Override
		protected String doInBackground(String... params) {
			String bohuiUrl =mContext.getString(R.string.service_url)+"Articles/BackArticlesTile.ashx";
			RequestParams mRequestParams= new RequestParams(bohuiUrl);
			mRequestParams.addParameter("tileid", params[0]);
			String result = null;
			try {
				result=x.http().getSync(mRequestParams, String.class);
				System.out.println("这是驳回的结果："+result);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(StringUtils.isNotBlank(result)){
				if(result.trim().equals("ok")){
					Toast.makeText(mContext, "驳回成功", 2000).show();
					// A successful reject reloads page 1 the same way a successful approval does.
					updateType = "init";
					currentPage = 1;
					new ShenLingDanAsynctask().execute();
				}else if(result.trim().equals("error")){
					Toast.makeText(mContext, "驳回出错", 2000).show();
				}
			}
		}
		
	}
	
	/**
	 * 获取月份的第一个日期
	 *
	 */
	class RiQiAsynctask extends AsyncTask<RequestParams, Integer, String>{

		@Override
		protected String doInBackground(RequestParams... params) {
			String riUrl = mContext.getString(R.string.service_url)+"Articles/GetArticlesDateItem.ashx";
			RequestParams mRequestParams = new RequestParams(riUrl);
			String result =null;
			try {
				// Same endpoint as getRiQi, but only the first entry of the reply is used.
				result=x.http().getSync(mRequestParams, String.class);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(StringUtils.isNotBlank(result)){
				String[] riqi= result.split(",");
				// A reply "A,B" shows "A"; updateType is still "init" here, so the first load
				// replaces the rows.
				tv_riqi.setText(riqi[0]);
				//然后获取申领单的信息
				new ShenLingDanAsynctask().execute();
			}else{
				final SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
				tv_riqi.setText(format.format(System.currentTimeMillis()));
				new ShenLingDanAsynctask().execute();
			}
		}
		
	}
	
	
	/**
	 * 获取申领单信息
	 *
	 */
	class ShenLingDanAsynctask extends AsyncTask<RequestParams, Integer, Boolean>{
		// Each load fills a list of its own and hands it to the handler in its message, so a
		// later load cannot empty or refill it before the handler has copied it.
		private List<BanGongShenLingDan> tempShenLingdans = new ArrayList<BanGongShenLingDan>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog is shown only when getView() is non-null; it is closed in
			// onPostExecute and again in MyHandler.
			if(getView()!=null){
				WuShenLingDanActivity.this.showProgress("数据加载中......");
			}
		}
		@Override
		protected Boolean doInBackground(RequestParams... params) {
			// Each fetch fills tempShenLingdans. If the request or parsing fails, the task returns
			// false.
			tempShenLingdans.clear();
			String shenlingdanurl= mContext.getString(R.string.service_url)+"Articles/GetArticlesGroupAppryTile.ashx";
			RequestParams mRequestParams = new RequestParams(shenlingdanurl);
			
			// The date sent is whatever tv_riqi shows, so a load started before the date is set
			// queries with its current text.
			mRequestParams.addBodyParameter("dateitem", tv_riqi.getText().toString().trim());
			mRequestParams.addBodyParameter("pageindex", currentPage+"");
			mRequestParams.addBodyParameter("pagecount", pageCount);
			try {
				String result=x.http().getSync(mRequestParams,String.class);
				System.out.println("这是申领单的信息："+result);
				Gson gson= new Gson();
				// If Gson returns null for the reply, the loop below throws and the catch turns it
				// into false.
				BanGongShenLingDan[] shenlingdans = gson.fromJson(result,BanGongShenLingDan[].class);
				for(BanGongShenLingDan banGongShenLingDan:shenlingdans){
					tempShenLingdans.add(banGongShenLingDan);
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
			// Closed here so a failed load does not leave the dialog up; a successful one closes
			// it again in the handler.
			closeProgress();
			// 请求失败：提示，保留已显示的行，上拉的页码退回
			if (!result) {
				if (updateType.equals("pullUp")) {
					// A pull-up from page 2 to 3 that fails goes back to 2, so the next pull-up
					// asks for page 3 again.
					currentPage--;
				}
				Toast.makeText(mContext, "请求失败,请检查网络!", Toast.LENGTH_SHORT).show();
				lv_wupin_lingdan_record.onRefreshComplete();
				return;
			}
			if(updateType.equals("pullDown") || updateType.equals("init")){
				// Rows are applied when the handler processes the message, after this method
				// returns.
				handler.obtainMessage(Constants.MSG_WHAT_UPUI, tempShenLingdans).sendToTarget();
			}else if(updateType.equals("pullUp")){
				handler.obtainMessage(Constants.MSG_WHAT_UPUI_PULL, tempShenLingdans).sendToTarget();
			}
		}
		
	}
}
