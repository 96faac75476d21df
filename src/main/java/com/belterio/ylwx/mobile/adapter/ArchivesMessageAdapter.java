/*
 * Binds a list of InformationManagement records to rows of the information_management_item layout.
 * Each row shows title, department, administrator, HTML-rendered content, state and a formatted
 * time. Whether the audit button shows depends first on the logged-in user's department name, read
 * from the application's login info, and then on the row's state. Tapping "more" opens
 * TemplateDetailsActivity with the row's content. Tapping audit POSTs the row id and login fields
 * to the service's CheckOffice.ashx endpoint, and a reply of "1" updates that same list element
 * and redraws the list.
 */
package com.belterio.ylwx.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.belterio.ylwx.mobile.entity.InformationManagement;
import com.belterio.ylwx.mobile.utils.DateUtils;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.ui.activity.TemplateDetailsActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 信息管理:查询结果
 */
public class ArchivesMessageAdapter extends BaseAdapter {

	private List<InformationManagement> list;
	private LayoutInflater mInflater;
	/**
	 * Shared holder slot that each getView call overwrites, so it is only meaningful while that
	 * call runs; the click listeners below use the captured position rather than this field.
	 */
	private ViewHodler viewHodler;
	private Context mContext;
	//日志
	private String TAG = "ArchivesMessageAdapter";
	//应用程序类
	private MobileOfficeApplication mMobileOfficeApplication;
	//存储请求参数
	private RequestParams mRequestParams;
	
	/**
	 * Keeps the caller's list by reference, so later changes to it show only after
	 * notifyDataSetChanged. The application context must be a MobileOfficeApplication, or the cast
	 * throws ClassCastException.
	 */
	public ArchivesMessageAdapter(Context mContext,List<InformationManagement> list) {
		this.list = list;
		mInflater = LayoutInflater.from(mContext);
		this.mContext = mContext;
		mMobileOfficeApplication = (MobileOfficeApplication) this.mContext.getApplicationContext();
	}

	@Override
	public int getCount() {
		// Row count is the list size, so an empty list draws no rows.
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so an id is not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Recycling: a new row is inflated and injected once, and its holder is stored in the view
		// tag; later calls reuse that holder from the tag.
		if (null == convertView) {
			viewHodler = new ViewHodler();
			convertView = mInflater.inflate(R.layout.information_management_item, null);
			x.view().inject(viewHodler, convertView);
			convertView.setTag(viewHodler);
		}else{
			viewHodler = (ViewHodler) convertView.getTag();
		}
		
		// On a null or empty list, the recycled row is returned without any of its fields being
		// reset.
		if(null!= this.list && list.size() > 0){
			//行政中心 可进行操作
			if(StringUtils.isNotBlank(mMobileOfficeApplication.getmLoginInfo().get_depName())){
				if(mMobileOfficeApplication.getmLoginInfo().get_depName().equals("行政中心")){
					viewHodler.mBtnAudit.setVisibility(View.VISIBLE);
				}else{
					//如果不是的话不可以进行操作
					viewHodler.mBtnAudit.setVisibility(View.GONE);
				}
			}else{
				viewHodler.mBtnAudit.setVisibility(View.GONE);
			}
			//标题
			if(StringUtils.isNotBlank(this.list.get(position).getFldClassName())){
				viewHodler.mTxtTitleName.setText(this.list.get(position).getFldClassName());
			}else{
				viewHodler.mTxtTitleName.setText("");
			}
			//部门
			if(StringUtils.isNotBlank(this.list.get(position).getFldDepartmentname())){
				viewHodler.mTxtDepartment.setText(this.list.get(position).getFldDepartmentname());
			}else{
				viewHodler.mTxtDepartment.setText("");
			}
			//管理员
			if(StringUtils.isNotBlank(this.list.get(position).getFldAdminName())){
				viewHodler.mTxtManager.setText(this.list.get(position).getFldAdminName());
			}else{
				viewHodler.mTxtManager.setText("");
			}
			//内容
			if(StringUtils.isNotBlank(this.list.get(position).getFldContent())){
				// Content is parsed as HTML, so tags are rendered as styling instead of being
				// shown as text.
				viewHodler.mTxtContent.setText(Html.fromHtml(this.list.get(position).getFldContent()));
			}else{
				viewHodler.mTxtContent.setText("");
			}
			//是否审核
			if(StringUtils.isNotBlank(this.list.get(position).getFldState())){
				viewHodler.mTxtState.setText(this.list.get(position).getFldState());
				// Any state other than 已审核 or 待审核 leaves the department-based visibility as it is.
				if(this.list.get(position).getFldState().equals("已审核")){
					//既然是已经审核那么按钮也不显示
					viewHodler.mBtnAudit.setVisibility(View.GONE);
				}else if(this.list.get(position).getFldState().equals("待审核") && "行政中心".equals(mMobileOfficeApplication.getmLoginInfo().get_depName())){
					viewHodler.mBtnAudit.setVisibility(View.VISIBLE);
				}
			}else{
				viewHodler.mTxtState.setText("");
			}
			//时间
			if(StringUtils.isNotBlank(this.list.get(position).getFldDateTime())){
				// DateUtils.getDateTime receives the whole list together with the raw time string;
				// its result is shown unchanged.
				String time=DateUtils.getDateTime(list, this.list.get(position).getFldDateTime());
				viewHodler.mTxtTime.setText(time);
			}else{
				viewHodler.mTxtTime.setText("");
			}
			//更多
			viewHodler.mTxtMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//跳转到详细信息
					Intent mIntent = new Intent();
					mIntent.setClass(mContext, TemplateDetailsActivity.class);
					// Passes the raw, unparsed HTML content to the detail screen under the key
					// "content".
					mIntent.putExtra("content", list.get(position).getFldContent());
					mContext.startActivity(mIntent);
				}
			});
			//审核
			viewHodler.mBtnAudit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//构造请求的url
					StringBuilder mStringBuilder = new StringBuilder();
					// The endpoint is the service_url string resource with the handler path
					// appended directly, so that resource has to end with a slash.
					mStringBuilder.append(mContext.getString(R.string.service_url));
					mStringBuilder.append("Office/CheckOffice.ashx");
					//每次点击的时候必须重新创建这个对象
					mRequestParams = new RequestParams(mStringBuilder.toString());											//officeid	行政中心提供的一个id标识  DepID			部门id  Depname		部门名称 	Loginid		登录账号id   Loginname	登录账号名称	Officeclassname 类名称
					// Every body field falls back to an empty string when its source is blank, so
					// all six parameters are always sent.
					mRequestParams.addBodyParameter("officeid", StringUtils.isNotBlank(list.get(position).getFldID())?list.get(position).getFldID():"");
					mRequestParams.addBodyParameter("DepID", StringUtils.isNotBlank(mMobileOfficeApplication.getmLoginInfo().get_depID())?mMobileOfficeApplication.getmLoginInfo().get_depID():"");
					mRequestParams.addBodyParameter("Depname", StringUtils.isNotBlank(mMobileOfficeApplication.getmLoginInfo().get_depName())?mMobileOfficeApplication.getmLoginInfo().get_depName():"");
					mRequestParams.addBodyParameter("Loginid", StringUtils.isNotBlank(mMobileOfficeApplication.getmLoginInfo().get_loginid())?mMobileOfficeApplication.getmLoginInfo().get_loginid():"");
					mRequestParams.addBodyParameter("Loginname", StringUtils.isNotBlank(mMobileOfficeApplication.getmLoginInfo().get_loginname())?mMobileOfficeApplication.getmLoginInfo().get_loginname():"");
					mRequestParams.addBodyParameter("Officeclassname", StringUtils.isNotBlank(list.get(position).getFldClassName())? list.get(position).getFldClassName():"");
					Log.i(TAG, "officeid:"+list.get(position).getFldID());
					//提交请求
					submitAudit(mRequestParams, list.get(position));
				}
			});
		}
		
		return convertView;
	}
	
	
	/**
	 * Holder whose fields x.view().inject fills from the matching ids in
	 * information_management_item. It is kept in the row's tag for reuse.
	 */
	public class ViewHodler{
		//对应的标题名称
		@ViewInject(R.id.b_file)
		private TextView mTxtTitleName;
		//对应的部门名称
		@ViewInject(R.id.department)
		private TextView mTxtDepartment;
		//对应的管理员
		@ViewInject(R.id.manager)
		private TextView mTxtManager;
		//内容详细 web
		@ViewInject(R.id.web_content)
		private WebView mWebContent;
		//内容详细
		@ViewInject(R.id.txt_content)
		private TextView mTxtContent;
		//是否审核状态
		@ViewInject(R.id.pending_audit)
		private TextView mTxtState;
		//发表时间
		@ViewInject(R.id.time)
		private TextView mTxtTime;
		//更多
		@ViewInject(R.id.txt_more)
		private TextView mTxtMore;
		//审核
		@ViewInject(R.id.btn_audit)
		private Button mBtnAudit;
	}
	
	/*
	 * 提交请求
	 */
	private void submitAudit(RequestParams mRequestParams, final InformationManagement bean){
		//post请求
		x.http().post(mRequestParams, new Callback.CommonCallback<String>() {

			// A cancelled request shows nothing and leaves the row unchanged.
			@Override
			public void onCancelled(Callback.CancelledException cex) {
				
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// The toast text includes the exception's toString, so the raw error reaches the
				// user.
				Toast.makeText(mContext, "获取审核权限有误："+ex, Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFinished() {
				
			}

			@Override
			public void onSuccess(String result) {
				Log.i(TAG, "result:"+result);
				if(StringUtils.isNotBlank(result)){
					// Only "1" and "-1" are handled. Any other reply, a blank result or a
					// cancellation shows nothing. On "1" the row is marked 已审核 and the rows are
					// redrawn.
					if(result.equals("1")){
						Toast.makeText(mContext, "审核成功", Toast.LENGTH_LONG).show();
						// The bean is the list element itself, so on the redraw getView sees 已审核
						// and hides the audit button for that row.
						bean.setFldState("已审核");
						ArchivesMessageAdapter.this.notifyDataSetChanged();
					}else if(result.equals("-1")){
						Toast.makeText(mContext, "审核失败！", Toast.LENGTH_LONG).show();
					}
				}
			}
			
		});
	}
}
