/*
 * Shows one record, picked by the tileid extra, as five read-only fields plus a list of its items.
 * initData labels the fields and starts two background requests that both send tileid.
 * ShenLingDetailAsynctask fills the fields directly from onPostExecute. ShenLingWuDetailAsynctask
 * collects items into tempShenLingdanWupins and then signals MyHandler, which copies them into the
 * adapter's list and closes the progress dialog shown before the item request.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.ListView;

import com.belterio.ylwx.mobile.adapter.BanGongShenLingWupinsAdapter;
import com.belterio.ylwx.mobile.entity.BanGongShenLingDanDetail;
import com.belterio.ylwx.mobile.entity.BanGongShenLingDanWupin;
import com.belterio.ylwx.mobile.utils.Constants;
import com.belterio.ylwx.mobile.utils.ListviewGuding;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobile.view.MyEditTextView;
import com.belterio.ylwx.mobileoffice.base.BaseActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 这个类是物品申领的详情类
 * @packgename com.belterio.ylwx.mobileoffice.ui.activity
 */
@ContentView(R.layout.activity_wushenglingdetail)
public class WuShenLingDetailActivity extends BaseActivity{
	private Context mContext;
	/**
	 * Read in onCreate before initData because both requests send it.
	 */
	String tileid;
	BanGongShenLingWupinsAdapter adapter;
	@ViewInject(R.id.edt_shenriqi)
	private MyEditTextView edt_shenriqi;
	@ViewInject(R.id.edt_shenlingren)
	private MyEditTextView edt_shenlingren;
	@ViewInject(R.id.edt_shenbumen)
	private MyEditTextView edt_shenbumen;
	@ViewInject(R.id.edt_yuanyins)
	private MyEditTextView edt_yuanyins;
	@ViewInject(R.id.edt_zhuangtai)
	private MyEditTextView edt_zhuangtai;
	@ViewInject(R.id.lv_wupins_record)
	private ListView lv_wupins_record;
	private MyHandler handler;
	List<BanGongShenLingDanWupin> shenLingdanWupins;
	/**
	 * Filled by the item task off the main thread; MyHandler copies it into shenLingdanWupins,
	 * which the adapter shows.
	 */
	List<BanGongShenLingDanWupin> tempShenLingdanWupins;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		mContext=this;
		tileid=this.getIntent().getStringExtra("tileid");
		initData();
	}
	
	/**
	 * 初始化数据
	 */
	private void initData() {
			edt_shenriqi.getmTextView().setText("申领日期：");
			// TYPE_NULL gives these fields no text input type, so they display values rather than
			// take typing.
			edt_shenriqi.getmEdtText().setInputType(InputType.TYPE_NULL);
			edt_shenlingren.getmTextView().setText("申领人：");
			edt_shenlingren.getmEdtText().setInputType(InputType.TYPE_NULL);
			edt_shenbumen.getmTextView().setText("申领部门：");
			edt_shenbumen.getmEdtText().setInputType(InputType.TYPE_NULL);
			edt_yuanyins.getmTextView().setText("申领原因：");
			edt_yuanyins.getmEdtText().setInputType(InputType.TYPE_NULL);
			edt_zhuangtai.getmTextView().setText("申领状态：");
			edt_zhuangtai.getmEdtText().setInputType(InputType.TYPE_NULL);
			
			tempShenLingdanWupins= new ArrayList<BanGongShenLingDanWupin>();
			shenLingdanWupins = new ArrayList<BanGongShenLingDanWupin>();
			handler= new MyHandler();
			adapter = new  BanGongShenLingWupinsAdapter(shenLingdanWupins, mContext);
			lv_wupins_record.setAdapter(adapter);
			// Each task makes its own request, and neither waits for the other's result.
			new ShenLingDetailAsynctask().execute();
			new ShenLingWuDetailAsynctask().execute();
	}
	
	@Event(type=View.OnClickListener.class,
			value={R.id.lin_titletop_view})
	private void onClick(View v){
		switch(v.getId()){
			case R.id.lin_titletop_view:
				finish();
				break;
		}
	}
	
	private class MyHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==Constants.MSG_WHAT_UPUI){
				shenLingdanWupins.clear();
				shenLingdanWupins.addAll(tempShenLingdanWupins);
				adapter.notifyDataSetChanged();
				// Runs after notifyDataSetChanged so the call sees the new rows.
				ListviewGuding.setListViewHeightBasedOnChildren(lv_wupins_record);
				closeProgress();
			}
			super.handleMessage(msg);
		}
	}
	
	/**
	 * 获取该申领人的申领信息
	 *
	 */
	class ShenLingDetailAsynctask extends AsyncTask<RequestParams, Integer, String>{
		@Override
		protected String doInBackground(RequestParams... params) {
			String detailurl =mContext.getString(R.string. service_url)+"Articles/GetArticlesGroupShowInfo.ashx";
			RequestParams mRequestParams = new RequestParams(detailurl);
			// The record id goes as a body parameter, as in the item request.
			mRequestParams.addBodyParameter("tileid", tileid);
			String result= null;
			try {
				result =x.http().getSync(mRequestParams,String.class);
				System.out.println("这是详情："+result);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// A blank, failed or unreadable reply leaves the five rows empty.
			if(StringUtils.isNotBlank(result)){
				Gson gson= new Gson();
				try {
					 BanGongShenLingDanDetail detail = gson.fromJson(result, BanGongShenLingDanDetail.class);
					 edt_shenriqi.getmEdtText().setText(detail.get_fldapplymonth());
					 edt_shenlingren.getmEdtText().setText(detail.get_fldapplyusername());
					 edt_shenbumen.getmEdtText().setText(detail.get_fldgroupname());
					 edt_yuanyins.getmEdtText().setText(detail.get_fldapprydesc());
					 edt_zhuangtai.getmEdtText().setText(detail.get_fldstate());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 获取申领的物品详情
	 *
	 */
	class ShenLingWuDetailAsynctask extends AsyncTask<RequestParams, Integer, Boolean>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog is shown only when getView() is non-null and is closed by
			// MyHandler.
			if(getView()!=null){
				WuShenLingDetailActivity.this.showProgress("数据加载中......");
			}
		}
		@Override
		protected Boolean doInBackground(RequestParams... params) {
			String detailurl =mContext.getString(R.string. service_url)+"Articles/GetArticlesGroupDetails.ashx";
			RequestParams mRequestParams = new RequestParams(detailurl);
			mRequestParams.addBodyParameter("tileid", tileid);
			try {
				String result = x.http().getSync(mRequestParams, String .class);
				System.out.println("这是物品："+result);
				Gson gson= new Gson();
				// A failure at any step is caught, leaving the temp list empty or partly filled;
				// this method returns true on every path.
				BanGongShenLingDanWupin[] shenlingdetails =gson.fromJson(result, BanGongShenLingDanWupin[].class);
				for(BanGongShenLingDanWupin banGongShenLingDanWupin:shenlingdetails){
					tempShenLingdanWupins.add(banGongShenLingDanWupin);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The handler is always signalled, so the progress dialog closes and the list shows
			// whatever was collected, possibly nothing.
			handler.sendEmptyMessage(Constants.MSG_WHAT_UPUI);
		}
	}
}
