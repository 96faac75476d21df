/*
 * Lists documents (公文) with title, host department, admin name, type, state and time, and lets
 * users of the 行政部 department audit the pending ones. A row's audit button builds a POST to the
 * service's Office/CheckOffice.ashx carrying the document id and type plus the logged-in user's
 * department and login fields from the application-wide login info; submitAudit sends it through
 * xUtils and, on reply "1", marks the row 已审核 and refreshes the list. Tapping the rest of the row
 * opens IinformationDetailsActivity with the whole bean passed as the "mm" extra.
 */
package com.belterio.ylwx.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belterio.ylwx.mobile.entity.InformationManagement;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.ui.activity.IinformationDetailsActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**公文的查询列表*/
public class InformationManagementAdapter extends BaseAdapter {
	/**
	 * Tag for logging the raw server reply to an audit.
	 */
	private String TAG = "InformationManagementAdapter";
	/**全局变量的拿去和放入*/
	private MobileOfficeApplication mMobileOfficeApplication;
	/**
	 * Held by reference; a null list is treated as empty by getCount.
	 */
	private List<InformationManagement> mInformationManagementList;
	private Context mContext;
	/**
	 * Rebuilt on each audit tap, so it only ever holds the last request built.
	 */
	private RequestParams mRequestParams;
	private LinearLayout tomcat;
	/**加载布局*/
	private LayoutInflater mInflater;
	/** 构造方法 */
	public InformationManagementAdapter(
			List<InformationManagement> informationManagementList, Context context) {
		this.mInformationManagementList = informationManagementList;
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
		// The application object supplies the login info that decides the audit button's
		// visibility and fills the request fields.
		mMobileOfficeApplication = (MobileOfficeApplication) mContext.getApplicationContext();
	}
	@Override
	public int getCount() {
		// A null list yields 0 rows instead of calling size on null.
		return mInformationManagementList == null ? 0 : mInformationManagementList
				.size();
	}
	@Override
	public Object getItem(int position) {
		return mInformationManagementList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		if (convertView == null) {
			mViewHolder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.information_management_item2, null);
			/**Xutils框架的注入*/
			x.view().inject(mViewHolder,convertView);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		/**当前位置的一条数据*/
		final InformationManagement bean = mInformationManagementList.get(position);
		//填写公文标题
		mViewHolder.documentTitle.setText("标题：" + StringUtils.isNotBlank(bean.getFldTitle(), "无标题"));
		//填写主办部门名称
		mViewHolder.fldDepartmentname.setText(StringUtils.isNotBlank(bean.getFldDepartmentname()) ? 
				bean.getFldDepartmentname() : "");

		// Blank fields are set to an empty string rather than skipped, so a recycled row never
		// keeps text from the document it showed before.
		mViewHolder.manager.setText(StringUtils.isNotBlank(bean.getFldAdminName()) ? 
				bean.getFldAdminName() : "");
		mViewHolder.bFile.setText(StringUtils.isNotBlank(bean.getFldClassName()) ? 
		//公文类型只要不为空就显示出来
				bean.getFldClassName() : "");

		// For a non-blank state, 已审核 hides the audit button and 待审核 shows it; users in any other
		// department never see the button.
		if(mMobileOfficeApplication.getmLoginInfo().get_depName().equals("行政部")){
			//待审核
			if(StringUtils.isNotBlank(bean.getFldState())){
				mViewHolder.pendingAudit.setText(bean.getFldState());
				if(bean.getFldState().equals("已审核")){
					mViewHolder.mBtnAudit.setVisibility(View.GONE);
				}else if(bean.getFldState().equals("待审核")){
					mViewHolder.mBtnAudit.setVisibility(View.VISIBLE);
				}
			}
		}else{
			mViewHolder.mBtnAudit.setVisibility(View.GONE);
		}
		// 展示时间
		mViewHolder.time.setText(bean.getFldDateTime());
		//点击审核按钮
		mViewHolder.mBtnAudit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					//请求路径
					String url = mContext.getString(R.string.service_url) + "Office/CheckOffice.ashx";
					mRequestParams = new RequestParams(url);
					mRequestParams.addBodyParameter("officeid",StringUtils.isNotBlank(bean.getFldID()) ? bean.getFldID() : "");//公文id
					mRequestParams.addBodyParameter("DepID",StringUtils.isNotBlank(mMobileOfficeApplication.getmLoginInfo().get_depID()) ? mMobileOfficeApplication.getmLoginInfo().get_depID() : "");	//部门id	
					mRequestParams.addBodyParameter("Depname",StringUtils.isNotBlank(mMobileOfficeApplication.getmLoginInfo().get_depName()) ? mMobileOfficeApplication.getmLoginInfo().get_depName() : "");	//部门名称	
					mRequestParams.addBodyParameter("Loginid",StringUtils.isNotBlank(mMobileOfficeApplication.getmLoginInfo().get_loginid()) ? mMobileOfficeApplication.getmLoginInfo().get_loginid() : "");//用户id
					mRequestParams.addBodyParameter("Loginname",StringUtils.isNotBlank(mMobileOfficeApplication.getmLoginInfo().get_loginname()) ? mMobileOfficeApplication.getmLoginInfo().get_loginname() : "");//用户名称
					mRequestParams.addBodyParameter("Officeclassname",StringUtils.isNotBlank(bean.getFldClassName()) ? bean.getFldClassName() : "");//公文类型
					submitAudit(mRequestParams, bean);
			}
		});
		/**查看详情*/
		mViewHolder.ll_zong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passing the bean with putExtra only compiles because InformationManagement is a
				// Serializable or Parcelable type.
				Intent intent = new Intent();
				intent.putExtra("mm", bean);
				intent.setClass(mContext,IinformationDetailsActivity.class);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}
	/** 提交审核*/
	private void submitAudit(RequestParams mRequestParams, final InformationManagement bean) {
		// Cancellation and completion need no handling here; errors show the exception text in a
		// long Toast, and only onSuccess changes any state.
		x.http().post(mRequestParams, new Callback.CommonCallback<String>() {
			@Override
			public void onCancelled(Callback.CancelledException cex) {			
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(mContext,"获取审核权限有误：" + ex, Toast.LENGTH_LONG)
				.show();
			}
			@Override
			public void onFinished() {	
			}
			@Override
			public void onSuccess(String result) {
				Log.i(TAG, "result:" + result);
				// Only "1" and "-1" are acted on; any other reply is just logged. A successful
				// audit marks the row 已审核 and rebinds the rows.
				if (StringUtils.isNotBlank(result)) {
					if(result.equals("1")){
						Toast.makeText(mContext,"审核成功", Toast.LENGTH_LONG).show();
						// The bean is the list element itself, so the new state stays with it
						// through recycling, and notifyDataSetChanged rebinds the rows so the text
						// reads 已审核 and the button hides.
						bean.setFldState("已审核");
						notifyDataSetChanged();
					}else if(result.equals("-1")){
						Toast.makeText(mContext,"审核失败！", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
	}
	/**Xutils框架注入*/
	class ViewHolder {
		/** 公文标题 */
		@ViewInject(R.id.document_title)
		private TextView documentTitle;
		/** 公文状态 */
		@ViewInject(R.id.pending_audit)
		private TextView pendingAudit;
		/** 管理员名字 */
		@ViewInject(R.id.manager)
		private TextView manager;
		/** 主办部门名称 */
		@ViewInject(R.id.fldDepartmentname)
		private TextView fldDepartmentname;
		/** 整条布局 */
		@ViewInject(R.id.ll_zong)
		private LinearLayout ll_zong;
		/** 公文类型 */
		@ViewInject(R.id.b_file)
		private TextView bFile;
		/** 发文时间 */
		@ViewInject(com.zhy.autolayout.R.id.time)
		private TextView time;
		/**
		 * Shown only for 待审核 rows when the user belongs to 行政部.
		 */
		@ViewInject(R.id.btn_audit)
		private Button mBtnAudit;
	}
}
