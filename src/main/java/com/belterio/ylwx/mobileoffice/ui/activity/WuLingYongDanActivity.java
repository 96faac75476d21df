/*
 * Shows a paged, pull-to-refresh list of records filtered by a date item and by the logged-in
 * user's department id. On creation, RiQiAsynctask fetches a comma-separated list of dates, puts
 * its first entry (or the current year and month) into tv_riqi, and then starts
 * LingYongDanAsynctask. That task reads tv_riqi, currentPage and pageCount to request one page,
 * parses it from JSON, and posts it to MyHandler. The handler replaces or appends to shenLingdans
 * depending on updateType. Tapping the month row fetches the dates again into a dialog, and
 * picking one reloads from page 1; tapping a row opens the detail screen with that record's id.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belterio.ylwx.mobile.adapter.BanGongLingYongDanAdapter;
import com.belterio.ylwx.mobile.adapter.StringDialogAdapter;
import com.belterio.ylwx.mobile.entity.BanGongShenLingDan;
import com.belterio.ylwx.mobile.utils.Constants;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobile.view.DialogView;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.base.BaseActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 物资领用单的界面
 */
@ContentView(R.layout.activity_wulingyongdan)
public class WuLingYongDanActivity extends BaseActivity{
	@ViewInject(R.id.lv_wupin_lingdan_record)
	private PullToRefreshListView lv_wupin_lingdan_record;
	
	private Context mContext;
	BanGongLingYongDanAdapter adapter;
	
	/**
	 * One-based page number sent as pageindex. Pull-up raises it, while pull-down and any date
	 * change reset it to 1. A failed pull-up lowers it again, so a failure on page 3 leaves it at
	 * 2 and the next pull-up asks for 3 again.
	 */
	private int currentPage = 1;//第几页
	/**
	 * Kept as a string because it is sent unchanged as the pagecount body parameter.
	 */
	private String pageCount = "10";//每页的记录数
	/**
	 * Backs the list adapter, so it is changed only on the main thread: in MyHandler and in the
	 * date-pick handlers, each followed by notifyDataSetChanged.
	 */
	List<BanGongShenLingDan> shenLingdans;
	private MyHandler handler; 
	/**
	 * Takes one of "init", "pullDown" or "pullUp", and decides which message LingYongDanAsynctask
	 * sends when it finishes. A date pick leaves it unchanged.
	 */
	private String updateType = "init";
	@ViewInject(R.id.tv_riqi)
	private TextView tv_riqi;//日期
	/**
	 * Backs mDialogAdapter and is refilled on each successful getRiQi response.
	 */
	private List<String> riqis;
	private StringDialogAdapter mDialogAdapter;
	//自定义的dialog
	private DialogView mDialogView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		mContext = this;
		initData();
		
	}
	
	//初始化适配器，读取数据
	private void initData()
	{
		riqis = new ArrayList<String>();
		mDialogAdapter = new StringDialogAdapter(riqis, mContext);
		mDialogView = new DialogView(mContext);
		// The dialog stays hidden until getRiQi has dates to offer. Its list is bound once to
		// mDialogAdapter, so later changes to riqis need only notifyDataSetChanged.
		if(mDialogView.getmDialog() != null && mDialogView.getmListView() != null)
		{
			mDialogView.getmDialog().dismiss();
			mDialogView.getmListView().setAdapter(mDialogAdapter);
		}
		
		
		shenLingdans = new ArrayList<BanGongShenLingDan>();
		handler = new MyHandler();
		adapter = new BanGongLingYongDanAdapter(shenLingdans,mContext);
		lv_wupin_lingdan_record.setAdapter(adapter);
		
		lv_wupin_lingdan_record.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				intent.setClass(mContext, WuShenLingDetailActivity.class);
				// The pull-to-refresh list counts its header row as position 0, so position 1 maps
				// to shenLingdans index 0.
				intent.putExtra("tileid", shenLingdans.get(position-1).getFldid());
				startActivity(intent);
			}
		});
		// Starts the initial chain: load the dates, set tv_riqi, then load page 1 with updateType
		// "init".
		new RiQiAsynctask().execute();
	}
	
	@Event(type=OnClickListener.class, 
			value={R.id.lin_titletop_view,R.id.rl_yuefen})
	private void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.lin_titletop_view:
			finish();
			break;
		case R.id.rl_yuefen:
			getRiQi();
			break;
		default:
			break;
		}
	}
	
	@Event(type=OnRefreshListener.class,value=R.id.lv_wupin_lingdan_record)
	private void doOnPullRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// PULL_FROM_END is a pull-up and asks for the next page (page 2 becomes 3), which is
		// appended. Any other mode reloads page 1 and replaces the list.
		if(refreshView.getCurrentMode()==Mode.PULL_FROM_END)
		{
			updateType = "pullUp";
			currentPage ++;
			new LingYongDanAsynctask().execute();
		}
		else
		{
			updateType = "pullDown";
			currentPage = 1;//重新获取数据时，刷新应该变为第一页
			new LingYongDanAsynctask().execute();
		}
	}
	
	/**
	 * Fetches the date list again on every tap, asynchronously, instead of reusing the startup
	 * result. Failures and cancellations are ignored, so no dialog appears.
	 */
	private void getRiQi()
	{
		String riqiUrl = new StringBuilder()
		.append(mContext.getString(R.string.service_url))
		.append("Articles/GetArticlesDateItem.ashx")
		.toString();
		RequestParams mRequestParams = new RequestParams(riqiUrl);

		x.http().get(mRequestParams, new CommonCallback<String>(){

			@Override
			public void onCancelled(CancelledException cex) {
				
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
				// Cleared first so the dialog shows only the latest response. A body of "A,B,C"
				// gives three entries.
				riqis.clear();
				if(StringUtils.isNotBlank(result))
				{
					String[] riqi = result.split(",");
					for(int i=0;i<riqi.length;i++)
					{
						riqis.add(riqi[i]);
					}
					mDialogAdapter.notifyDataSetChanged();
					if(mDialogView.getmDialog() != null && mDialogView.getmListView() != null)
					{
						mDialogView.getmDialog().show();
						// Set again on each successful fetch, replacing the earlier listener.
						// Positions map directly onto riqis.
						mDialogView.getmListView().setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> listview,
									View v, int position, long id) {
								//修改顶部日期
								tv_riqi.setText(riqis.get(position));
								mDialogView.getmDialog().dismiss();
								// The shown list is emptied (and its view told so) and the page is
								// reset, so the new date starts from page 1. Because shenLingdans
								// is already empty, the outcome is the same whether the handler
								// replaces (MSG_WHAT_UPUI) or appends (MSG_WHAT_UPUI_PULL).
								shenLingdans.clear();
								adapter.notifyDataSetChanged();
								currentPage = 1;
								new LingYongDanAsynctask().execute();
							}
						});
					}
				}
				else
				{
					// With no dates available, no dialog is shown. The current year and month
					// become the filter and the list reloads from page 1.
					SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
					tv_riqi.setText(format.format(System.currentTimeMillis()));
					shenLingdans.clear();
					adapter.notifyDataSetChanged();
					currentPage = 1;
					new LingYongDanAsynctask().execute();
				}
			}

			});					
	}
	
	//初始化出现最近一个月的数据
		class RiQiAsynctask extends AsyncTask<RequestParams, Integer, String>{

			/**
			 * Ignores params and builds its own request. On any failure it returns null, which
			 * onPostExecute handles like a blank response.
			 */
			@Override
			protected String doInBackground(RequestParams... params) {
				String riUrl = new StringBuilder()
				.append(mContext.getString(R.string.service_url))
				.append("Articles/GetArticlesDateItem.ashx")
				.toString();
				RequestParams mRequestParams = new RequestParams(riUrl);
				String result = null;
				try {
					result = x.http().getSync(mRequestParams, String.class);
				} catch (Throwable e) {
					e.printStackTrace();
				}
				
				return result;
			}
			
			@Override
			protected void onPostExecute(String result) {
				super.onPostExecute(result);
				if(StringUtils.isNotBlank(result))
				{
					String[] riqi = result.split(",");
					// The first item returned becomes the default filter before the first page
					// load.
					tv_riqi.setText(riqi[0]);
					new LingYongDanAsynctask().execute();
				}else
				{
					SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月");
					tv_riqi.setText(format.format(System.currentTimeMillis()));
					new LingYongDanAsynctask().execute();
				}
			};
		}
	
	//加载领用单的信息
	class LingYongDanAsynctask extends AsyncTask<RequestParams, Integer, Boolean>
    {
		// Each load fills a list of its own and hands it to the handler in its message, so a
		// later load cannot empty or refill it before the handler has copied it.
		private List<BanGongShenLingDan> tempShenLingdans = new ArrayList<BanGongShenLingDan>();
		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			if(getView()!=null)
			{
				showProgress("数据加载中......");
			}
		}
    	@Override
    	protected Boolean doInBackground(RequestParams... params) {
    		tempShenLingdans.clear();
    		
    		String shenlingdanurl = new StringBuilder()
    		.append(mContext.getString(R.string.service_url))
    		.append("Articles/GetArticlesGroupTile.ashx")
    		.toString();
    		RequestParams mRequestParams = new RequestParams(shenlingdanurl);
    		// groupid comes from the login info's department id. dateitem is read from tv_riqi, so
    		// every caller sets tv_riqi before executing this task.
    		mRequestParams.addBodyParameter("groupid", ((MobileOfficeApplication)getApplication()).getmLoginInfo().get_depID());
    		mRequestParams.addBodyParameter("dateitem", tv_riqi.getText().toString().trim());
    		// Sends currentPage as text, so page 3 becomes "3".
    		mRequestParams.addBodyParameter("pageindex", new StringBuilder().append(currentPage).toString());
    		System.out.println("zheshi:"+currentPage);
    		mRequestParams.addBodyParameter("pagecount", pageCount);
    		
    		try {
    			// If the request or JSON parsing throws, the load fails: the task returns false.
    			String result = x.http().getSync(mRequestParams, String.class);
    			System.out.println("这是领用单的信息："+result);
				Gson gson = new Gson();
				// The response must be a JSON array. An empty body makes fromJson return null, so
				// the loop below throws and the load counts as failed.
				BanGongShenLingDan[] shenlingdans = gson.fromJson(result, BanGongShenLingDan[].class);
				
				for (BanGongShenLingDan banGongShenLingDan : shenlingdans) {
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
    		// Hidden here for both outcomes; MyHandler hides it again after updating the list.
    		closeProgress();
    		// 请求失败：提示，保留已显示的行，上拉的页码退回
    		if (!result) {
    			if (updateType.equals("pullUp")) {
    				// Only a pull-up advanced the page, so only a pull-up is rolled back; the rows
    				// already shown are kept.
    				currentPage--;
    			}
    			Toast.makeText(mContext, "请求失败,请检查网络!", Toast.LENGTH_SHORT).show();
    			lv_wupin_lingdan_record.onRefreshComplete();
    			return;
    		}
    		// "init" and "pullDown" both fetched page 1, so both replace the list, while "pullUp"
    		// appends.
    		if(updateType.equals("pullDown")||updateType.equals("init"))
    		{
    			handler.obtainMessage(Constants.MSG_WHAT_UPUI, tempShenLingdans).sendToTarget();
    		}
    		else if(updateType.equals("pullUp"))
    		{
    			handler.obtainMessage(Constants.MSG_WHAT_UPUI_PULL, tempShenLingdans).sendToTarget();
    		}
    	}
    }
	
        private class MyHandler extends Handler
    	{
    		@Override
    		public void handleMessage(Message msg) {
    			// MSG_WHAT_UPUI replaces the list contents with the latest page, and
    			// MSG_WHAT_UPUI_PULL appends it. Either way the refresh indicator and progress are
    			// closed.
    			if(msg.what==Constants.MSG_WHAT_UPUI)
    			{
    				shenLingdans.clear();
    				// msg.obj is the sending task's own tempShenLingdans list, copied here into
    				// the adapter's list.
    				shenLingdans.addAll((List<BanGongShenLingDan>) msg.obj);
    				adapter.notifyDataSetChanged();
    				lv_wupin_lingdan_record.onRefreshComplete();
    				closeProgress();
    			}
    			if(msg.what==Constants.MSG_WHAT_UPUI_PULL)
    			{
    				shenLingdans.addAll((List<BanGongShenLingDan>) msg.obj);
    				adapter.notifyDataSetChanged();
    				lv_wupin_lingdan_record.onRefreshComplete();
    				closeProgress();
    			}
    			super.handleMessage(msg);
    		}
    		
    	}

}
