/*
 * Shows one market application passed in the intent as "marketInfo", lets the logged-in user audit
 * it or send it on, and posts the choice to the server. onCreate injects the views, initData fills
 * the read-only fields and wires the radio groups, and getCode then asks the server which step
 * this user may take and shows the matching panel. Radio listeners store a state code in option,
 * and the user picker (getSendUsers with its search box) builds ulist. The submit button reads
 * checkTag to choose between doAudit and doSendout, and both finish the screen on "success".
 * initData must run before getCode because getCode posts the loginid that initData reads.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belterio.ylwx.mobile.adapter.SendUserAdapter;
import com.belterio.ylwx.mobile.entity.MarketInformation;
import com.belterio.ylwx.mobile.entity.SendUsers;
import com.belterio.ylwx.mobile.utils.DevicesUtils;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobile.view.DialogView;
import com.belterio.ylwx.mobile.view.TitleTopView;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.google.gson.Gson;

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
 * 业务咨询审核
 */
@ContentView(R.layout.activity_market_info)
public class MarketInfoActivity extends FragmentActivity {

	private Context mContext;
	MobileOfficeApplication mobileApplication;
	/**
	 * Read from the application's login info in initData and posted as "uid" by getCode, doAudit
	 * and doSendout.
	 */
	String loginid;
	MarketInformation marketInformation;
	@ViewInject(R.id.titletopview)
	private TitleTopView titletopview;
	@ViewInject(R.id.tv_market_info_user)
	private TextView tv_market_info_user;
	@ViewInject(R.id.tv_market_info_dep)
	private TextView tv_market_info_dep;
	@ViewInject(R.id.tv_market_info_manager_audit)
	private TextView tv_market_info_manager_audit;
	@ViewInject(R.id.tv_market_info_director_audit)
	private TextView tv_market_info_director_audit;
	@ViewInject(R.id.tv_market_info_finance)
	private TextView tv_market_info_finance;
	@ViewInject(R.id.tv_market_info_boss_audit)
	private TextView tv_market_info_boss_audit;
	@ViewInject(R.id.tv_market_info_sales)
	private TextView tv_market_info_sales;
	@ViewInject(R.id.tv_market_info_region_name)
	private TextView tv_market_info_region_name;
	@ViewInject(R.id.tv_market_info_matter)
	private TextView tv_market_info_matter;
	@ViewInject(R.id.tv_market_info_time)
	private TextView tv_market_info_time;
	@ViewInject(R.id.tv_market_info_explain)
	private TextView tv_market_info_explain;
	/**
	 * Id of the shown application, posted as "maid" by doAudit and doSendout.
	 */
	String fldid;
	@ViewInject(R.id.et_market_remark)
	private EditText et_market_remark;
	@ViewInject(R.id.bt_market_info_submit)
	private RelativeLayout bt_market_info_submit;
	/**
	 * State code posted as "state" by doAudit; while it is empty, submit in audit mode only shows
	 * a toast.
	 */
	String option = "";
	@ViewInject(R.id.rg_market)
	private RadioGroup rg_market;
	@ViewInject(R.id.rg_market_director)
	private RadioGroup rg_market_director;
	@ViewInject(R.id.rg_market_finance)
	private RadioGroup rg_market_finance;
	@ViewInject(R.id.rg_market_boss)
	private RadioGroup rg_market_boss;
	@ViewInject(R.id.lin_market_info_sendout)
	private LinearLayout lin_market_info_sendout;
	@ViewInject(R.id.lin_market_info_audit)
	private LinearLayout lin_market_info_audit;
	@ViewInject(R.id.et_market_info_spinner)
	private EditText et_market_info_spinner;
	@ViewInject(R.id.rel_market_info_spinner)
	private RelativeLayout rel_market_info_spinner;
	private List<SendUsers> mSendUserList;
	private SendUserAdapter mSendUsersAdapter;
	private SendUsers mSendUsers;
	private DialogView mSendUsersDialogView;
	/**
	 * Filter text taken from the picker dialog's input; getSendUsers sends it as "username" only
	 * when it is not blank.
	 */
	private String username;
	private EditText mEdtInput;
	String isAuth = "";
	String grade = "";
	/**
	 * Becomes "ff" only when getCode receives "ff-6", which sends the submit button to the
	 * send-out branch.
	 */
	String checkTag = "";
	/**
	 * Grows by "name,id|" for each picked user and is never cleared, so picking users A (id 7)
	 * then B (id 9) gives "A,7|B,9|", and picking A twice adds it twice.
	 */
	String ulist = "";
	@ViewInject(R.id.lin_group_markrt)
	private LinearLayout lin_group_markrt;
	@ViewInject(R.id.lin_group_director)
	private LinearLayout lin_group_director;
	@ViewInject(R.id.lin_group_finance)
	private LinearLayout lin_group_finance;
	@ViewInject(R.id.lin_group_boss)
	private LinearLayout lin_group_boss;
	private Dialog mDialog;
	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills every @ViewInject field, so it must come before initData, which uses those views.
		x.view().inject(this);
		mContext = this;
		initData();
		// Runs after initData because it posts loginid, which initData sets.
		getCode();

	}

	private void initData() {
		// The submit button starts grey and not clickable until getCode's reply enables it for a
		// role, and the recipient field can only be filled by picks from the dialog.
		et_market_info_spinner.setEnabled(false);
		bt_market_info_submit.setClickable(false);
		bt_market_info_submit.setBackgroundResource(R.color.myedittextview_frame);

		mSendUserList = new ArrayList<SendUsers>();
		mSendUsersAdapter = new SendUserAdapter(mSendUserList, mContext);
		mSendUsersDialogView = new DialogView(mContext);
		// The adapter is attached only when the dialog and its list exist, and dismissing keeps
		// the dialog hidden until getSendUsers shows it.
		if (mSendUsersDialogView.getmDialog() != null && mSendUsersDialogView.getmListView() != null) {
			mSendUsersDialogView.getmDialog().dismiss();
			mSendUsersDialogView.getmListView().setAdapter(mSendUsersAdapter);
		}
		mEdtInput = mSendUsersDialogView.getmEdtInput();
		// Shown so the user can type a filter that re-queries recipients through
		// TextChangedListener.
		mEdtInput.setVisibility(View.VISIBLE);
		// 监听输入内容
		TextChangedListener();

		mobileApplication = (MobileOfficeApplication) mContext.getApplicationContext();
		// 获取当前用户登录ID
		loginid = mobileApplication.getmLoginInfo().get_loginid();
		// The "marketInfo" extra has to be present, because its id is read here without a null
		// check.
		marketInformation = (MarketInformation) getIntent().getSerializableExtra("marketInfo");
		fldid = marketInformation.getFldid();
		// Each field is copied only when it is not blank, so blank values leave the text the
		// layout already holds.
		if (StringUtils.isNotBlank(marketInformation.getFldLoginName())) {
			tv_market_info_user.setText(marketInformation.getFldLoginName());
		}
		if (StringUtils.isNotBlank(marketInformation.getFldArea())) {
			tv_market_info_dep.setText(marketInformation.getFldArea());
		}
		if (StringUtils.isNotBlank(marketInformation.getFldState1())) {
			tv_market_info_manager_audit.setText(marketInformation.getFldState1());
		}
		if (StringUtils.isNotBlank(marketInformation.getFldState2())) {
			tv_market_info_director_audit.setText(marketInformation.getFldState2());
		}
		if (StringUtils.isNotBlank(marketInformation.getFldState3())) {
			tv_market_info_finance.setText(marketInformation.getFldState3());
		}
		if (StringUtils.isNotBlank(marketInformation.getFldState4())) {
			tv_market_info_boss_audit.setText(marketInformation.getFldState4());
		}
		if (StringUtils.isNotBlank(marketInformation.getFldState5())) {
			tv_market_info_sales.setText(marketInformation.getFldState5());
		}
		if (StringUtils.isNotBlank(marketInformation.getFldSpace())) {
			tv_market_info_region_name.setText(marketInformation.getFldSpace());
		}
		if (StringUtils.isNotBlank(marketInformation.getFldMatter())) {
			tv_market_info_matter.setText(marketInformation.getFldMatter());
		}
		if (StringUtils.isNotBlank(marketInformation.getFldBeginTime())) {
			tv_market_info_time.setText(marketInformation.getFldBeginTime());
		}
		// The checked button's label is mapped to a code, so "驳回" gives "10" and "审核通过" gives "2".
		// A label that matches neither leaves option unchanged, so labels in the layout must match
		// these strings exactly.
		rg_market.setOnCheckedChangeListener(new OnCheckedChangeListener() {//营销部
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						RadioButton rb = null;
						int radioButtonId = group.getCheckedRadioButtonId();
						rb = (RadioButton) findViewById(radioButtonId);
						if ("驳回".equals(rb.getText())) {
							option = "10";
						} else {
							if ("审核通过".equals(rb.getText())) {
								option = "2";
							} 
						}
					}
				});
		
		// Codes for this group are "20" for "驳回", "3" for "财务协同", "5" for "总裁审核" and "6" for "分发".
		// Later clicks in any group overwrite the same option field.
		rg_market_director.setOnCheckedChangeListener(new OnCheckedChangeListener() {//运营部

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton rb = null;
				int radioButtonId = group.getCheckedRadioButtonId();
				rb = (RadioButton) findViewById(radioButtonId);
				if ("驳回".equals(rb.getText())) {
					option = "20";
				} else {
					if ("财务协同".equals(rb.getText())) {
						option = "3";
					} else if ("总裁审核".equals(rb.getText())) {
						option = "5";
					} else {
						if ("分发".equals(rb.getText())) {
							option = "6";
						}
					}
				}
			}
		});
		// "50" for "驳回" and "2" for "审核通过". No listener is set here for rg_market_finance; that
		// step gets its code when getCode presets option to "31".
		rg_market_boss.setOnCheckedChangeListener(new OnCheckedChangeListener() {//总裁

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				RadioButton rb = null;
				int radioButtonId = group.getCheckedRadioButtonId();
				rb = (RadioButton) findViewById(radioButtonId);
				if ("驳回".equals(rb.getText())) {
					option = "50";
				} else {
					if ("审核通过".equals(rb.getText())) {
						option = "2";
					} 
				}
			}
		});
	}

	/**
	 * xUtils binds clicks on these four ids to this method.
	 */
	@Event(value = { R.id.tv_market_info_explain, R.id.lin_titletop_view, R.id.bt_market_info_submit,
			R.id.rel_market_info_spinner }, type = OnClickListener.class)
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_market_info_explain:
			// The dialog's layout is reused with its image hidden, and only the WebView showing
			// the application's HTML content stays visible.
			View viewDialog = LayoutInflater.from(mContext).inflate(R.layout.dialog_item_webview, null);
			mWebView = (WebView) viewDialog.findViewById(R.id.webview_dialog_file);
			ImageView iv_file= (ImageView) viewDialog.findViewById(R.id.iv_file);
			iv_file.setVisibility(View.GONE);
			// The item content is rendered as HTML inside the dialog, as-is, so a # or % in it is
			// not taken for URL encoding.
			mWebView.loadDataWithBaseURL(null, marketInformation.getFldContent(), "text/html", "UTF-8", null);

			mDialog = new Dialog(mContext);
			// 没有标题
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			Window mWindow = mDialog.getWindow();

			mDialog.setContentView(viewDialog);
			// 获取window的LayoutParams
			WindowManager.LayoutParams lp = mWindow.getAttributes();

			/**
			 * 获取window的LayoutParams 此部分参数也可以在style中设置
			 */
			lp.height = DevicesUtils.getDeviceHeight(mContext) * 3 / 4;
			lp.width = DevicesUtils.getDeviceWidth(mContext) * 3 / 4;
			// 透明度
			lp.alpha = 0.7f;
			// 将LayoutParams放置到window中显示。
			mWindow.setAttributes(lp);
			mDialog.show();
			break;
		case R.id.rel_market_info_spinner:
			// Fetches recipients with the current filter; the picker dialog opens only if the
			// reply is not blank.
			getSendUsers();
			break;
		case R.id.bt_market_info_submit:
			// In send-out mode at least one recipient must have been picked. Otherwise an audit
			// state must have been chosen first.
			if ("ff".equals(checkTag)) {// 分发
				if ("".equals(ulist)) {
					Toast.makeText(mContext, "请选择分发人", Toast.LENGTH_SHORT).show();
				} else {
					doSendout();
				}
			}
			else {// 审核，提交状态
				if ("".equals(option)) {
					Toast.makeText(mContext, "请填写审核状态", Toast.LENGTH_SHORT).show();
				} else {
					doAudit();
				}
			}

			break;
		case R.id.lin_titletop_view:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Posts uid and reads the reply as the user's role for this application. "sh-1",
	 * "sh-2"/"sh-4", "sh-3" and "sh-5" each enable submit and show a single audit radio group, and
	 * "ff-6" switches to the send-out panel. "0" shows the audit panel but keeps submit disabled.
	 * An empty, error or unlisted reply leaves the starting state, with submit disabled.
	 */
	private void getCode() {
		String url = mContext.getString(R.string.service_url) + "Market/JudgeChecker.ashx";
		RequestParams mParams = new RequestParams(url);
		mParams.addBodyParameter("uid", loginid);
		x.http().post(mParams, new CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				if (result != null && !result.equals("")) {
					if (result.equals("info error")) {
						Toast.makeText(mContext, "信息错误", Toast.LENGTH_SHORT).show();
					} else {
						if (result.equals("apply error")) {
							Toast.makeText(mContext, "申请错误", Toast.LENGTH_SHORT).show();
						} else {
							if ("0".equals(result)) {//其他
								lin_market_info_audit.setVisibility(View.VISIBLE);
								lin_market_info_sendout.setVisibility(View.GONE);
								bt_market_info_submit.setBackgroundResource(R.color.myedittextview_frame);
								bt_market_info_submit.setClickable(false);
								
							} else if ("sh-1".equals(result)) {//营销部审核
								lin_market_info_audit.setVisibility(View.VISIBLE);
								lin_market_info_sendout.setVisibility(View.GONE);
								bt_market_info_submit.setBackgroundResource(R.color.vehicle_return_bg);
								bt_market_info_submit.setClickable(true);
								
								lin_group_markrt.setVisibility(View.VISIBLE);
								lin_group_director.setVisibility(View.GONE);
								lin_group_finance.setVisibility(View.GONE);
								lin_group_boss.setVisibility(View.GONE);
							} else if ("sh-2".equals(result)||"sh-4".equals(result)) {//运营部审核
								lin_market_info_audit.setVisibility(View.VISIBLE);
								lin_market_info_sendout.setVisibility(View.GONE);
								bt_market_info_submit.setBackgroundResource(R.color.vehicle_return_bg);
								bt_market_info_submit.setClickable(true);
								
								lin_group_markrt.setVisibility(View.GONE);
								lin_group_director.setVisibility(View.VISIBLE);
								lin_group_finance.setVisibility(View.GONE);
								lin_group_boss.setVisibility(View.GONE);
							} else if ("sh-3".equals(result)) {//财务审核
								lin_market_info_audit.setVisibility(View.VISIBLE);
								lin_market_info_sendout.setVisibility(View.GONE);
								bt_market_info_submit.setBackgroundResource(R.color.vehicle_return_bg);
								bt_market_info_submit.setClickable(true);
								
								lin_group_markrt.setVisibility(View.GONE);
								lin_group_director.setVisibility(View.GONE);
								lin_group_finance.setVisibility(View.VISIBLE);
								lin_group_boss.setVisibility(View.GONE);
								// This role's only choice is preset, so submit works with no radio
								// click.
								option="31";
							} else if ("sh-5".equals(result)) {//总经理
								lin_market_info_audit.setVisibility(View.VISIBLE);
								lin_market_info_sendout.setVisibility(View.GONE);
								bt_market_info_submit.setBackgroundResource(R.color.vehicle_return_bg);
								bt_market_info_submit.setClickable(true);
								
								lin_group_markrt.setVisibility(View.GONE);
								lin_group_director.setVisibility(View.GONE);
								lin_group_finance.setVisibility(View.GONE);
								lin_group_boss.setVisibility(View.VISIBLE);
							} else if ("ff-6".equals(result)) {
								// The only place that switches submit to doSendout.
								checkTag = "ff";
								lin_market_info_audit.setVisibility(View.GONE);
								lin_market_info_sendout.setVisibility(View.VISIBLE);
								bt_market_info_submit.setBackgroundResource(R.color.vehicle_return_bg);
								bt_market_info_submit.setClickable(true);
							} 
						}
					}
				}
			}

			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {
				// A failed request only shows a toast, so submit stays disabled.
				Toast.makeText(mContext, "请求失败,请检查网络!", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});

	}

	// 提交
	private void doAudit() {
		// Posts the chosen state and the remark, and sends "" as desc when the remark is blank. On
		// "success" it closes the screen. The two known error replies show toasts, and any other
		// reply is ignored, so the screen stays open.
		String url = mContext.getString(R.string.service_url) + "Market/MarketApplyCheck.ashx";
		RequestParams mParams = new RequestParams(url);
		mParams.addBodyParameter("maid", fldid);
		mParams.addBodyParameter("uid", loginid);
		mParams.addBodyParameter("state", option);
		mParams.addBodyParameter("desc",
				StringUtils.isNotBlank(et_market_remark.getText().toString()) ? et_market_remark.getText().toString()
						: "");
		x.http().post(mParams, new CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				if (result != null && !result.equals("")) {
					if (result.equals("success")) {
						Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
						
						finish();
					} else {
						if (result.equals("info error")) {
							Toast.makeText(mContext, "信息错误", Toast.LENGTH_SHORT).show();
						} else {
							if (result.equals("apply error")) {
								Toast.makeText(mContext, "申请错误", Toast.LENGTH_SHORT).show();
							} 
						}
					}
				}
			}

			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {
				Toast.makeText(mContext, "请求失败,请检查网络!", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});

	}

	// 获取发送人信息
	private void getSendUsers() {
		// Posts to the recipient service, filtered by username when one has been typed, and
		// expects a JSON array of SendUsers.
		String sendUsersUrl = mContext.getString(R.string.service_url) + "SendUsers.ashx";
		RequestParams requestParams = new RequestParams(sendUsersUrl);
		if (StringUtils.isNotBlank(username)) {
			requestParams.addBodyParameter("username", username);
		}
		x.http().post(requestParams, new CommonCallback<String>() {

			@Override
			public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
			}

			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {
				Toast.makeText(mContext, "错误信息：" + throwable, Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				if (StringUtils.isNotBlank(result)) {
					// Cleared before the refill so that each reply replaces the earlier results
					// and does not add to them.
					mSendUserList.clear();
					SendUsers[] sendUsers = new Gson().fromJson(result, SendUsers[].class);
					for (SendUsers sendUser : sendUsers) {
						mSendUserList.add(sendUser);
					}
					mSendUsersAdapter.notifyDataSetChanged();
					if (mSendUsersDialogView.getmDialog() != null && mSendUsersDialogView.getmListView() != null) {
						mSendUsersDialogView.getmDialog().show();
						// Set again on every successful fetch, and the new listener replaces the
						// one before it.
						mSendUsersDialogView.getmListView().setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								mSendUsers = (SendUsers) parent.getItemAtPosition(position);
								if (mSendUsers != null) {
									String spinnerText = et_market_info_spinner.getText().toString();
									// The visible field adds "name;" for each pick, so two picks
									// show "A;B;", while ulist keeps the ids the server needs.
									String spinnerTextNew = spinnerText + mSendUsers.getName() + ";";
									ulist += mSendUsers.getName() + "," + mSendUsers.getId() + "|";
									et_market_info_spinner.setText(spinnerTextNew);
									mSendUsersDialogView.getmDialog().dismiss();
								}

							}
						});

					}
				}
			}
		});
	}
	
	// 提交分发
	private void doSendout() {
		// Posts the recipients built up in ulist; its reply is handled the same way as in doAudit.
		String url = mContext.getString(R.string.service_url) + "Market/MarketApplySend.ashx";
		RequestParams mParams = new RequestParams(url);
		mParams.addBodyParameter("maid", fldid);
		mParams.addBodyParameter("uid", loginid);
		mParams.addBodyParameter("ulist", ulist);
		x.http().post(mParams, new CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				if (result != null && !result.equals("")) {
					if (result.equals("success")) {
						Toast.makeText(mContext, "提交成功", Toast.LENGTH_SHORT).show();
						finish();
					} else {
						if (result.equals("info error")) {
							Toast.makeText(mContext, "信息错误", Toast.LENGTH_SHORT).show();
						} else {
							if (result.equals("apply error")) {
								Toast.makeText(mContext, "申请错误", Toast.LENGTH_SHORT).show();
							} 
						}
					}
				}
			}

			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {
				Toast.makeText(mContext, "请求失败,请检查网络!", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});

	}

	/**
	 * Every edit that leaves the input non-blank stores it as username and starts a new fetch, so
	 * typing "ab" sends two requests. Clearing the input does not reset username, so later clicks
	 * on the recipient field still use the last non-blank filter.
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
