/*
 * Shows one leave request for review and sends the reviewer's decision back to the server.
 * onCreate reads the "Leaveid" extra and calls getLeaveInfo, whose reply fills mApplyInformation
 * and then initUI, which fills the views and starts the auditor search. The radio group sets
 * mState, getSendUsers fills a searchable picker dialog that sets mSendUsers, and the submit
 * button uses both to call submitAudit. inData runs synchronously in onCreate, so the list,
 * adapter and dialog input exist before any network reply arrives.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belterio.ylwx.mobile.adapter.SendUserAdapter;
import com.belterio.ylwx.mobile.entity.ApplyInformation;
import com.belterio.ylwx.mobile.entity.SendUsers;
import com.belterio.ylwx.mobile.utils.ShowImageDialogUtils;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobile.view.DialogView;
import com.belterio.ylwx.mobile.view.MyEditTextView;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.base.BaseActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/** 
 * 个人请假模块--提交审核界面
 */
@ContentView(R.layout.activity_submit_audit)
public class PersonSubmitAuditActivity extends BaseActivity {
	@ViewInject(R.id.txt_submit_audit_name)
	private TextView mTxtName;
	@ViewInject(R.id.txt_submit_audit_viewattachments)
	private TextView mTxtAttachments;

	@ViewInject(R.id.txt_submit_audit_type)
	private TextView mTxtType;
	@ViewInject(R.id.txt_submit_audit_starttime)
	private TextView mTxtStartTime;
	@ViewInject(R.id.txt_submit_audit_endtime)
	private TextView mTxtEndTime;
	@ViewInject(R.id.txt_submit_audit_hour)
	private TextView mTxtHour;
	@ViewInject(R.id.txt_submit_audit_explain)
	private TextView mTxtExplain;	
	@ViewInject(R.id.txt_submit_audit_more)
	private TextView mTxtMore;
	@ViewInject(R.id.edt_activity_submit_audit_opinion)
	private MyEditTextView mEdtOpinion;
	@ViewInject(R.id.rad_submitaudit_audit)
	private RadioButton mRadAudit;
	@ViewInject(R.id.rad_submitaudit_no_audit)
	private RadioButton mRadNoAudit;
	@ViewInject(R.id.edt_activity_submit_audit_to_audit_person)
	private TextView mTxvPerson;
	@ViewInject(R.id.relativelayout_submit_audit_person)
	private RelativeLayout mRelPerson;	

	private TextView mTxtSearch;

	private ImageOptions mImageOpts;
	
	private Context mContext;
	
	private MobileOfficeApplication mMobileOfficeApplication;//全局
	
	private String mLeaveid;//请假id
	
	private ApplyInformation mApplyInformation;
	
	/**
	 * Used only by the error log in submitAudit.
	 */
	private String TAG = "SubmitAuditActivity";

	/** 选中的审核信息 */
	private SendUsers mSendUsers;
	/** 审核信息集合 */
	private List<SendUsers> mSendUserList;
	/** 审核适配器 */
	private SendUserAdapter mSendUsersAdapter;
	/** 对话框控件 */
	private DialogView mSendUsersDialogView;
	/** 输入框 **/
	private EditText mEdtInput;
	
	/**
	 * Holds the last non-blank search text and is sent as the "username" filter; it stays set, so
	 * a later tap on the auditor row repeats the last search.
	 */
	private String username;//检索人
	
	/**
	 * Null until a radio button is chosen, then "1" (review with an auditor) or "0" (no auditor);
	 * it is sent as "state".
	 */
	private String mState;//是否审核
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the @ViewInject fields and the @Event methods; the views must be bound before
		// inData touches mEdtOpinion.
		x.view().inject(this);
		mContext = this;
		mImageOpts = new ImageOptions.Builder()
		.setFailureDrawableId(R.drawable.loaderror)
		.setLoadingDrawableId(R.drawable.loading)
		.build();
		// The application object supplies the login info used for the self-pick check and for the
		// submit parameters.
		mMobileOfficeApplication = (MobileOfficeApplication)mContext.getApplicationContext();
		/**获取跳转页面数据*/
		if (StringUtils.isNotBlank(getIntent().getStringExtra("Leaveid"))) {
			mLeaveid = getIntent().getStringExtra("Leaveid");
			System.out.println(mLeaveid);
			getLeaveInfo();
		}else {
			Toast.makeText(mContext, "获取个人请假信息失败！", Toast.LENGTH_LONG).show();
		}
		// The leave request is asynchronous, so its reply comes after this call and can use the
		// list, adapter and input field that inData creates.
		inData();
	}
	
	/**
	 * 初始化数据
	 */
	private void inData() {
		mSendUserList = new ArrayList<SendUsers>();
		mSendUsersAdapter = new SendUserAdapter(mSendUserList, mContext);
		mSendUsersDialogView = new DialogView(mContext);
		// The compound opinion field is used as a single text box: its label is cleared and its
		// input gets a hint and left alignment.
		mEdtOpinion.getmTextView().setText("");
		mEdtOpinion.getmEdtText().setHint("审核意见");
		mEdtOpinion.getmEdtText().setGravity(Gravity.LEFT);
		// The picker is hidden and given its adapter only when the dialog view provides both a
		// dialog and a list view; mEdtInput is taken from the same dialog.
		if (mSendUsersDialogView.getmDialog() != null
				&& mSendUsersDialogView.getmListView() != null) {
			mSendUsersDialogView.getmDialog().dismiss();
			mSendUsersDialogView.getmListView().setAdapter(mSendUsersAdapter);
			mEdtInput = mSendUsersDialogView.getmEdtInput();
			mEdtInput.setVisibility(View.VISIBLE);
		}
	}
	private void initUI() {
		// A blank reply leaves mApplyInformation null, so no field is filled; only the search
		// watcher is attached.
		if (mApplyInformation!=null) {
			if (StringUtils.isNotBlank(mApplyInformation.get_fldloginname())) {
				mTxtName.setText(mApplyInformation.get_fldloginname());
			}else {
				mTxtName.setText("");
			}
			
			/** 查看附件 */
			mTxtAttachments.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The attachment value is read when the link is clicked, not when the listener
					// is attached.
					if (StringUtils.isNotBlank(mApplyInformation.get_fldfile())) {
						ShowImageDialogUtils.setShowImg(mApplyInformation.get_fldfile(), mContext);
					}else {
						Toast.makeText(mContext, "没有附件可查看！", Toast.LENGTH_LONG).show();
					}
				}
			});
			
			if (StringUtils.isNotBlank(mApplyInformation.get_fldbegintime())) {
				mTxtStartTime.setText(mApplyInformation.get_fldbegintime());
			}else {
				mTxtStartTime.setText("");
			}
			if (StringUtils.isNotBlank(mApplyInformation.get_fldendtime())) {
				mTxtEndTime.setText(mApplyInformation.get_fldendtime());
			}else {
				mTxtEndTime.setText("");
			}
			if (StringUtils.isNotBlank(mApplyInformation.get_fldwhenlong())) {
				mTxtHour.setText(mApplyInformation.get_fldwhenlong());
			}else {
				mTxtHour.setText("");
			}
			if (StringUtils.isNotBlank(mApplyInformation.get_fldleavetype())) {
				mTxtType.setText(mApplyInformation.get_fldleavetype());
			}else {
				mTxtType.setText("");
			}
			if (StringUtils.isNotBlank(mApplyInformation.get_flddesc())) {
				mTxtExplain.setText(Html.fromHtml(StringUtils.isNotBlank(mApplyInformation.get_flddesc())?mApplyInformation.get_flddesc():""));
				// The length is counted on the rendered HTML text, so tags do not count; a
				// 12-character description shows the "more" link, and a 10-character one does not.
				if (mTxtExplain.getText().length()>10) {
					mTxtMore.setVisibility(View.VISIBLE);
				}
			}else {
				mTxtExplain.setText("");
				mTxtMore.setVisibility(View.GONE);
			}
			
		}
		// Runs once after each successful leave reply, so searching in the picker works only after
		// the leave data has arrived.
		TextChangedListener();
	}

	private void TextChangedListener() {
		/** 输入监听 */
		mEdtInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Every non-blank change sends a request: typing "abc" sends three, and each reply
				// clears the list, refills it and reshows the dialog.
				if (StringUtils.isNotBlank(s.toString())) {
					username = s.toString();
					getSendUsers();
				}
			}
		});
	}

	@Event(type = View.OnClickListener.class, value = { R.id.btn_activity_submit_audit_submit,R.id.relativelayout_submit_audit_person,R.id.txt_submit_audit_more,R.id.img_titletop_view_back,R.id.txt_titletop_view_name })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.txt_titletop_view_name:
		// The title text and the back icon both close the screen.
		case R.id.img_titletop_view_back:
			finish();
			break;
		case R.id.txt_submit_audit_more://显示具体详情
			showContentDialog(mApplyInformation);
			break;
		case R.id.btn_activity_submit_audit_submit://提交审核
			// When no radio button is checked, mState is null and the click does nothing.
			if (StringUtils.isNotBlank(mState) && mState.equals("1")) {//选中审核
				// Review mode needs a picked auditor with both a non-blank id and a non-blank
				// name; mode "0" submits without one.
				if (mSendUsers==null || 
						(!StringUtils.isNotBlank(mSendUsers.getId())) 
						|| (!StringUtils.isNotBlank(mSendUsers.getName()))) {
					Toast.makeText(mContext, "请选择审核人！", Toast.LENGTH_LONG).show();
				}else {
					submitAudit();
				}
			}else if (StringUtils.isNotBlank(mState) && mState.equals("0")) {
				submitAudit();
			}
			break;	
		case R.id.relativelayout_submit_audit_person:
			// Without a search term no filter is sent, so the server decides which users to
			// return.
			getSendUsers();
			break;
		}
	}
	/**
	 * RadioGroup中选择是否审核
	 * @param group
	 * @param checkId
	 */
	@Event(type = RadioGroup.OnCheckedChangeListener.class, value = { R.id.rgp_submitaudit_audit_group, })
	private void onCheckedChanged(RadioGroup group, int checkId) {
		// Only these two ids change the state; any other id leaves mState unchanged.
		switch (checkId) {
		case R.id.rad_submitaudit_audit:	//审核
			mRelPerson.setVisibility(View.VISIBLE);
			// Only the shown name is cleared; mSendUsers keeps any earlier pick.
			mTxvPerson.setText("");
			mState = "1";
			break;
		case R.id.rad_submitaudit_no_audit:	//不审核
			mRelPerson.setVisibility(View.GONE);
			mState = "0";
			break;
		}
	}
	
	/**
	 * 获取请假信息
	 */
	private void getLeaveInfo() {
		// Posts the id from the intent and expects a JSON object matching ApplyInformation.
		String url = mContext.getString(R.string.service_url)+"LeaveMyApply/GetMyLeaveModel.ashx";
		RequestParams mRequestParams = new RequestParams(url);
		mRequestParams.addBodyParameter("Leaveid", mLeaveid);

		x.http().post(mRequestParams, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException cex) {}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(mContext, "错误信息："+ex, Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFinished() {}

			@Override
			public void onSuccess(String result) {
				if (!StringUtils.isBlank(result)) {
					mApplyInformation = new Gson().fromJson(result, ApplyInformation.class);
				}
				// Called for blank replies too, so the search watcher is attached even when no
				// leave data came back.
				initUI();//初始化控件数据
			}
		});
	}
	/**
	 * 获取审核人列表
	 */
	private void getSendUsers() {
		String url = mContext.getString(R.string.service_url)+"SendUsers.ashx";
		RequestParams mRequestParams = new RequestParams(url);
		if (StringUtils.isNotBlank(username)) {
			mRequestParams.addBodyParameter("username", username);
		}

		x.http().post(mRequestParams, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException cex) {}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(mContext, "错误信息："+ex, Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFinished() {}

			@Override
			public void onSuccess(String result) {
				// The list is cleared before parsing; the adapter is notified and the dialog is
				// shown only when the reply is non-blank.
				mSendUserList.clear();
				if (StringUtils.isNotBlank(result)) {
					// The reply must be a JSON array; each element is appended in server order.
					SendUsers[] sendUsers = new Gson().fromJson(result, SendUsers[].class);
					for (SendUsers sendUser : sendUsers) {
						mSendUserList.add(sendUser);
					}
					mSendUsersAdapter.notifyDataSetChanged();
					
					if (mSendUsersDialogView.getmDialog()!=null && 
							mSendUsersDialogView.getmListView()!=null) {
						mSendUsersDialogView.getmDialog().show();
						
						// A new listener is set on each successful reply and replaces the previous
						// one.
						mSendUsersDialogView.getmListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> listview, View view,
									int position, long id) {
								// mSendUsers takes the clicked entry only when its name is shown
								// below, so a refused name, or a pick made while the login info is
								// unavailable, is not stored.
								SendUsers picked = (SendUsers) listview.getItemAtPosition(position);
								
								// 审核人不能是登录人
								String name = picked.getName();
								// Only a non-empty login name is compared, using an exact,
								// case-sensitive equals.
								if (mTxvPerson.getText() != null && mMobileOfficeApplication!=null && mMobileOfficeApplication.getmLoginInfo()!=null
										&& StringUtils.isNotBlank(mMobileOfficeApplication.getmLoginInfo().get_loginname())) {
									if (name.equals(mMobileOfficeApplication.getmLoginInfo().get_loginname())) {
										Toast.makeText(mContext, "登录人和所选择的审核人不能相同！", Toast.LENGTH_LONG).show();
									}else {
										mSendUsers = picked;
										mTxvPerson.setText(name);
									}
								}
								
								// The dialog closes after any click, including a refused one.
								mSendUsersDialogView.getmDialog().dismiss();
								// Clearing the search text triggers the watcher with blank text,
								// which it ignores, so no new request is sent.
								mSendUsersDialogView.getmEdtInput().setText("");
							}
						});
					}
				}
			}
		});
	}
	
	/**
	 * 提交审核
	 */
	private void submitAudit() {
		// Without the leave information (no Leaveid, or a blank or failed reply) nothing is sent.
		if (mApplyInformation == null) {
			Toast.makeText(mContext, "获取个人请假信息失败！", Toast.LENGTH_LONG).show();
			return;
		}
		// The login id and name are read from the application's login info.
		String  url=mContext.getString(R.string.service_url)+"LeaveMyApply/CheckMyLeave.ashx";
		RequestParams mRequestParams = new RequestParams(url);
		mRequestParams.addBodyParameter("Leaveid", mLeaveid);
		mRequestParams.addBodyParameter("loginid", mMobileOfficeApplication.getmLoginInfo().get_loginid());//登录人id
		mRequestParams.addBodyParameter("loginname", mMobileOfficeApplication.getmLoginInfo().get_loginname());//登录人姓名
		mRequestParams.addBodyParameter("fldLeaveType", mApplyInformation.get_fldleavetype());//请假类型
		// Concatenating with "" turns the Editable into a String and sends an empty string when
		// nothing was typed.
		mRequestParams.addBodyParameter("checktxt", "" + mEdtOpinion.getmEdtText().getText());//审核意见
		mRequestParams.addBodyParameter("state", mState);//是否审核
		// For the leave type "公出" the recipient comes from the loaded record's own login id and
		// name, and any picked auditor is ignored; for other types the picked auditor is sent, or
		// no recipient is sent when none was picked.
		if ("公出".equals(mApplyInformation.get_fldleavetype())) {
			mRequestParams.addBodyParameter("drpSendToid", mApplyInformation.get_fldloginid());//审核人
			mRequestParams.addBodyParameter("drpSendToName", mApplyInformation.get_fldloginname());
		} else {
			if (mSendUsers != null) {
				mRequestParams.addBodyParameter("drpSendToid", mSendUsers.getId());// 审核人
				mRequestParams.addBodyParameter("drpSendToName", mSendUsers.getName());
			}
		}
		
		x.http().post(mRequestParams, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException cex) {}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(mContext, "错误信息："+ex, Toast.LENGTH_LONG).show();
				Log.i(TAG, "错误信息"+ex);
			}

			@Override
			public void onFinished() {}

			@Override
			public void onSuccess(String result) {
				if (!StringUtils.isBlank(result)) {
					// Only the exact reply "1" counts as success and closes the screen; a blank
					// reply shows no message at all.
					if (result.equals("1")) {
						Toast.makeText(mContext, "提交审核成功", Toast.LENGTH_LONG).show();
						finish();
					}else {
						Toast.makeText(mContext, "提交审核失败！", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
	}

	/**
	 * 详情查看
	 * @param mApplyInformation 详情信息
	 */
	private void showContentDialog(ApplyInformation mApplyInformation) {
		// A new dialog is built on each click, showing the full description that the main screen
		// shows in short form.
		Dialog mDialog = new Dialog(mContext);
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.dialog_item_textview, null);
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
		mDialog.setContentView(view);// 对应到View

		/** 详细的数据显示 */
		TextView mTextMoreDetails = (TextView) view
				.findViewById(R.id.txt_dialog_moredetails);
		mTextMoreDetails.setVisibility(View.VISIBLE);
		// The parameter shadows the field, but the caller passes the field itself, so both refer
		// to the same loaded record.
		if (mApplyInformation!= null && StringUtils.isNotBlank(mApplyInformation.get_flddesc())) {// 不为空
			mTextMoreDetails.setText(Html.fromHtml(mApplyInformation.get_flddesc()));
		} else {// 为空
			// An absent record or a blank description shows a fixed placeholder, centered.
			mTextMoreDetails.setText("#^#没有数据!");
			mTextMoreDetails.setGravity(Gravity.CENTER);
		}
		mDialog.show();
	}
}
