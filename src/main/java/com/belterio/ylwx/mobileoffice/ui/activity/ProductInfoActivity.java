/*
 * Shows one product application passed in the intent, asks the server what the logged-in user may
 * do with it, then lets them either audit it or pick recipients to distribute it to. onCreate
 * injects the views, fills the read-only fields from the intent and wires the radio listeners,
 * then getCode posts the user id and sets checkTag from the reply. The submit click reads checkTag
 * to choose doAudit or doSendout. The fields option and ulist are shared state: radio listeners
 * and the department branch in getCode write option, the recipient dialog appends to ulist, and
 * the submit requests post them.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belterio.ylwx.mobile.adapter.SendUserAdapter;
import com.belterio.ylwx.mobile.entity.ProductInformation;
import com.belterio.ylwx.mobile.entity.SendUsers;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobile.view.DialogView;
import com.belterio.ylwx.mobile.view.TitleTopView;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_product_info)
public class ProductInfoActivity extends FragmentActivity {
	/**
	 * Points at this activity; used for toasts, string resources, the adapter and the dialog.
	 */
	private Context mContext;
	@ViewInject(R.id.titletopview)
	private TitleTopView titletopview;
	@ViewInject(R.id.tv_product_info_user)
	private TextView tv_product_info_user;
	@ViewInject(R.id.tv_product_info_dep)
	private TextView tv_product_info_dep;
	@ViewInject(R.id.tv_product_info_content)
	private TextView tv_product_info_content;
	@ViewInject(R.id.tv_product_info_state)
	private TextView tv_product_info_state;
	@ViewInject(R.id.tv_product_info_time)
	private TextView tv_product_info_time;
	@ViewInject(R.id.tv_product_info_submit_text)
	private TextView tv_product_info_submit_text;
	@ViewInject(R.id.rg_product)
	private RadioGroup rg_product;
	@ViewInject(R.id.lin_product_info_audit)
	private LinearLayout lin_product_info_audit;
	@ViewInject(R.id.lin_product_info_sendout)
	private LinearLayout lin_product_info_sendout;
	@ViewInject(R.id.rel_product_info_spinner)
	private RelativeLayout rel_product_info_spinner;
	@ViewInject(R.id.et_product_info_spinner)
	private EditText et_product_info_spinner;
	@ViewInject(R.id.et_product_remark)
	private EditText et_product_remark;
	@ViewInject(R.id.bt_product_info_submit)
	private RelativeLayout bt_product_info_submit;

	@ViewInject(R.id.lin_group_product)
	private LinearLayout lin_group_product;
	@ViewInject(R.id.rg_product_finance)
	private RadioGroup rg_product_finance;
	@ViewInject(R.id.lin_group_finance)
	private LinearLayout lin_group_finance;
	@ViewInject(R.id.rg_product_boss)
	private RadioGroup rg_product_boss;
	@ViewInject(R.id.lin_group_boss)
	private LinearLayout lin_group_boss;

	/**
	 * Recipient picker: the dialog's list is backed by mSendUsersAdapter over mSendUserList, and
	 * mEdtInput is the dialog's search box.
	 */
	private DialogView mSendUsersDialogView;
	private List<SendUsers> mSendUserList;
	private SendUsers mSendUsers;
	private SendUserAdapter mSendUsersAdapter;
	private EditText mEdtInput;
	/**
	 * Filter text typed into the dialog input; while blank, getSendUsers posts no username
	 * parameter.
	 */
	private String username;
	/**
	 * Id of the application from the intent, posted as taid by doAudit and doSendout.
	 */
	String fldid;
	/**
	 * Audit result code posted by doAudit; empty blocks submit in "sh" mode. rg_product sets
	 * 0/2/4/5, rg_product_boss sets 40/5, and getCode presets 21 for department "6".
	 */
	String option = "";
	String loginid;
	String depNum;
	/**
	 * Mode from getCode's reply: "sh" audit, "ff" distribute, "0" none; submit does nothing for
	 * any value other than "sh" or "ff".
	 */
	String checkTag = "";
	/**
	 * Accumulated recipients as "name,id|" entries; picking A (id 7) then B (id 9) gives
	 * "A,7|B,9|". Empty blocks submit in "ff" mode.
	 */
	String ulist = "";
	ProductInformation productInformation;
	MobileOfficeApplication mobileApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		mContext = ProductInfoActivity.this;

		// initData must run before getCode because it sets loginid, which getCode posts; getCode's
		// reply arrives asynchronously.
		initData();
		getCode();
	}

	private void initData() {
		// The recipient field is disabled so names only enter it through the dialog; submit stays
		// unclickable and greyed until getCode grants "sh" or "ff".
		et_product_info_spinner.setEnabled(false);
		bt_product_info_submit.setClickable(false);
		bt_product_info_submit.setBackgroundResource(R.color.myedittextview_frame);
		mSendUserList = new ArrayList<SendUsers>();
		mSendUsersAdapter = new SendUserAdapter(mSendUserList, mContext);
		mSendUsersDialogView = new DialogView(mContext);
		// The dialog is closed at once and only shown again after getSendUsers loads a list.
		if (mSendUsersDialogView.getmDialog() != null && mSendUsersDialogView.getmListView() != null) {
			mSendUsersDialogView.getmDialog().dismiss();
			mSendUsersDialogView.getmListView().setAdapter(mSendUsersAdapter);
		}
		mEdtInput = mSendUsersDialogView.getmEdtInput();
		// The input box is made visible so it works as the recipient search field watched by
		// TextChangedListener.
		mEdtInput.setVisibility(View.VISIBLE);
		TextChangedListener();
		mobileApplication = (MobileOfficeApplication) mContext.getApplicationContext();
		loginid = mobileApplication.getmLoginInfo().get_loginid();
		depNum = mobileApplication.getmLoginInfo().get_depID();
		// The intent must carry a ProductInformation under "productInfo"; fldid is read from it
		// straight away.
		productInformation = (ProductInformation) getIntent().getSerializableExtra("productInfo");
		fldid = productInformation.getFldid();
		System.out.println(fldid);
		if (StringUtils.isNotBlank(productInformation.getFldUserName())) {
			tv_product_info_user.setText(productInformation.getFldUserName());
		}
		if (StringUtils.isNotBlank(productInformation.getFldName())) {
			tv_product_info_dep.setText(productInformation.getFldName());
		}
		if (StringUtils.isNotBlank(productInformation.getFldContent())) {
			tv_product_info_content.setText(productInformation.getFldContent());
		}
		// Status codes 1 to 5 map to fixed labels; any other value leaves the state text as the
		// layout has it.
		if (StringUtils.isNotBlank(productInformation.getFldIsFinish())) {
			if ("1".equals(productInformation.getFldIsFinish())) {
				tv_product_info_state.setText("未审批");
			} else if ("2".equals(productInformation.getFldIsFinish())) {
				tv_product_info_state.setText("财务协同");
			} else if ("3".equals(productInformation.getFldIsFinish())) {
				tv_product_info_state.setText("待处理(财务协同完毕)");
			} else if ("4".equals(productInformation.getFldIsFinish())) {
				tv_product_info_state.setText("总裁未审批");
			} else if ("5".equals(productInformation.getFldIsFinish())) {
				tv_product_info_state.setText("待分发");
			}
		}
		if (StringUtils.isNotBlank(productInformation.getFldDateTime())) {

			tv_product_info_time.setText(productInformation.getFldDateTime());
		}

		// Maps the label of the checked button to an option code; a label that matches none leaves
		// option unchanged.
		rg_product.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				int radioButtonId = group.getCheckedRadioButtonId();

				RadioButton rb = (RadioButton) ProductInfoActivity.this.findViewById(radioButtonId);
				if ("驳回".equals(rb.getText())) {
					option = "0";
				} else if ("财务协同".equals(rb.getText())) {
					option = "2";
				} else if ("总裁审核".equals(rb.getText())) {
					option = "4";
				} else if ("审核分发".equals(rb.getText())) {
					option = "5";
				}
			}
		});
		// Boss group: reject gives "40", pass gives "5". rg_product_finance gets no listener here,
		// so in the finance branch option stays at the "21" set by getCode.
		rg_product_boss.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				int radioButtonId = group.getCheckedRadioButtonId();

				RadioButton rb = (RadioButton) ProductInfoActivity.this.findViewById(radioButtonId);
				if ("驳回".equals(rb.getText())) {
					option = "40";
				} else if ("通过".equals(rb.getText())) {
					option = "5";
				}
			}
		});
	}

	/**
	 * xUtils binds these three view ids to this handler through the annotation.
	 */
	@Event(value = { R.id.rel_product_info_spinner, R.id.bt_product_info_submit, R.id.lin_titletop_view }, type = View.OnClickListener.class)
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.rel_product_info_spinner:
			getSendUsers();
			break;
		case R.id.bt_product_info_submit:
			// Each mode checks its own required value first and shows a toast instead of posting
			// when it is empty.
			if ("sh".equals(checkTag)) {
				if ("".equals(option)) {
					Toast.makeText(mContext, "请填写审核状态", Toast.LENGTH_SHORT).show();
				} else {
					doAudit();
				}
			} else if ("ff".equals(checkTag)) {
				if ("".equals(ulist)) {
					Toast.makeText(mContext, "请选择分发人", Toast.LENGTH_SHORT).show();
				} else {
					doSendout();
				}
			}
			break;
		// Tapping the title bar closes the screen.
		case R.id.lin_titletop_view:
			finish();
			break;
		}

	}

	/**
	 * Posts uid and fcode and turns the reply into a mode: it shows the audit or distribute panel,
	 * enables submit and sets checkTag.
	 */
	private void getCode() {
		String url = mContext.getString(R.string.service_url) + "Transport/JudgeChecker.ashx";
		RequestParams mParams = new RequestParams(url);
		mParams.addBodyParameter("uid", loginid);
		mParams.addBodyParameter("fcode", "Transport");
		x.http().post(mParams, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				// An empty reply leaves the screen in its initial disabled state.
				if ((result == null) || (result.equals(""))) {
					return;
				}
				if (result.equals("info error")) {
					Toast.makeText(mContext, "信息错误", Toast.LENGTH_SHORT).show();
				} else if (result.equals("apply error")) {
					Toast.makeText(mContext, "申请错误", Toast.LENGTH_SHORT).show();
				} else if ("sh".equals(result)) {
					checkTag = "sh";
					lin_product_info_audit.setVisibility(View.VISIBLE);
					lin_product_info_sendout.setVisibility(View.GONE);
					bt_product_info_submit.setBackgroundResource(R.color.vehicle_return_bg);
					bt_product_info_submit.setClickable(true);
					// The department id decides which radio group is shown; a department other
					// than "1402", "6" or "2" leaves the groups as the layout has them.
					if ("1402".equals(depNum)) {
						lin_group_product.setVisibility(View.VISIBLE);
						lin_group_finance.setVisibility(View.GONE);
						lin_group_boss.setVisibility(View.GONE);
					} else if ("6".equals(depNum)) {
						lin_group_product.setVisibility(View.GONE);
						lin_group_finance.setVisibility(View.VISIBLE);
						lin_group_boss.setVisibility(View.GONE);
						// Preset so the finance branch passes the empty-option check in onClick
						// without any radio choice.
						option = "21";
					} else if ("2".equals(depNum)) {
						lin_group_product.setVisibility(View.GONE);
						lin_group_finance.setVisibility(View.GONE);
						lin_group_boss.setVisibility(View.VISIBLE);
					}
				} else if ("ff".equals(result)) {
					checkTag = "ff";
					lin_product_info_audit.setVisibility(View.GONE);
					lin_product_info_sendout.setVisibility(View.VISIBLE);
					bt_product_info_submit.setBackgroundResource(R.color.vehicle_return_bg);
					bt_product_info_submit.setClickable(true);
					titletopview.getmTxtTitleName().setText("产品申请分发");

				} else if ("0".equals(result)) {
					// "0" shows the audit panel but keeps submit disabled, so no action can be
					// sent.
					checkTag = "0";
					lin_product_info_audit.setVisibility(View.VISIBLE);
					lin_product_info_sendout.setVisibility(View.GONE);
					bt_product_info_submit.setBackgroundResource(R.color.myedittextview_frame);
					bt_product_info_submit.setClickable(false);
				}
			}

			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {
				Toast.makeText(mContext, "请求失败,请检查网络!", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(CancelledException e) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	/**
	 * Posts the optional username filter; a non-blank reply replaces the list, refreshes the
	 * adapter and opens the dialog.
	 */
	private void getSendUsers() {
		String sendUsersUrl = mContext.getString(R.string.service_url) + "SendUsers.ashx";
		RequestParams requestParams = new RequestParams(sendUsersUrl);
		if (StringUtils.isNotBlank(username)) {
			requestParams.addBodyParameter("username", username);
		}

		x.http().post(requestParams, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				if (StringUtils.isNotBlank(result)) {
					// Clearing first means each reply replaces the previous results instead of
					// adding to them.
					mSendUserList.clear();
					// Gson parses the reply as a JSON array of SendUsers.
					SendUsers[] sendUsers = new Gson().fromJson(result, SendUsers[].class);
					for (SendUsers sendUser : sendUsers) {
						mSendUserList.add(sendUser);
					}
					mSendUsersAdapter.notifyDataSetChanged();
					if (mSendUsersDialogView.getmDialog() != null && mSendUsersDialogView.getmListView() != null) {
						mSendUsersDialogView.getmDialog().show();
						// The item listener is set again on every successful load.
						mSendUsersDialogView.getmListView()
								.setOnItemClickListener(new AdapterView.OnItemClickListener() {
									@Override
									public void onItemClick(AdapterView<?> listview, View view, int position, long id) {
										// A pick appends "name;" to the visible field and
										// "name,id|" to ulist, then closes the dialog; picking the
										// same person twice adds them twice.
										mSendUsers = (SendUsers) listview.getItemAtPosition(position);
										if (mSendUsers != null) {
											String spinnerText = et_product_info_spinner.getText().toString();
											String spinnerTextNew =new StringBuilder(spinnerText).append(mSendUsers.getName()).append(";").toString();
											ulist = new StringBuilder(ulist).append(mSendUsers.getName()).append(",").append(mSendUsers.getId()).append("|").toString();
											et_product_info_spinner.setText(spinnerTextNew);
											mSendUsersDialogView.getmDialog().dismiss();
										}
									}
								});
					}
				}
			}

			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {
				// The toast includes the throwable's text.
				Toast.makeText(mContext, "错误信息：" + throwable, Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCancelled(CancelledException e) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	/**
	 * Posts the application id, user id, chosen option and the remark, sending "" when the remark
	 * is blank.
	 */
	private void doAudit() {
		String url = mContext.getString(R.string.service_url) + "Transport/TransportApplyCheck.ashx";
		RequestParams mParams = new RequestParams(url);
		mParams.addBodyParameter("taid", fldid);
		mParams.addBodyParameter("uid", loginid);
		mParams.addBodyParameter("option", option);
		mParams.addBodyParameter("memo", StringUtils.isNotBlank(et_product_remark.getText().toString()) ? et_product_remark.getText().toString() : "");
		x.http().post(mParams, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				if ((result == null) || (result.equals(""))) {
					return;
				}
				// Only "success" closes the screen; the two known error replies show a toast and
				// keep it open, and any other reply is ignored.
				if (result.equals("success")) {
					Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
					ProductInfoActivity.this.finish();
				} else if (result.equals("info error")) {
					Toast.makeText(mContext, "信息错误", Toast.LENGTH_SHORT).show();
				} else if (result.equals("apply error")) {
					Toast.makeText(mContext, "申请错误", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {
				Toast.makeText(mContext, "请求失败,请检查网络!", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(CancelledException e) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	/**
	 * Posts the application id, user id and the accumulated ulist; the reply is handled the same
	 * way as in doAudit.
	 */
	private void doSendout() {
		String url = mContext.getString(R.string.service_url) + "Transport/TransportApplySend.ashx";
		RequestParams mParams = new RequestParams(url);
		mParams.addBodyParameter("taid", fldid);
		mParams.addBodyParameter("uid", loginid);
		mParams.addBodyParameter("ulist", ulist);
		x.http().post(mParams, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				if ((result == null) || (result.equals(""))) {
					return;
				}
				if (result.equals("success")) {
					Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
					ProductInfoActivity.this.finish();
				} else if (result.equals("info error")) {
					Toast.makeText(mContext, "信息错误", Toast.LENGTH_SHORT).show();
				} else if (result.equals("apply error")) {
					Toast.makeText(mContext, "申请错误", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {
				Toast.makeText(mContext, "请求失败,请检查网络!", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(CancelledException e) {

			}

			@Override
			public void onFinished() {

			}
		});

	}

	/**
	 * Each edit that leaves non-blank text stores it as username and fires a new search, so every
	 * keystroke sends a request; clearing the box keeps the previous filter.
	 */
	private void TextChangedListener() {
		mEdtInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (StringUtils.isNotBlank(s.toString())) {
					username = s.toString();
					getSendUsers();
				}
			}
		});
	}

}
