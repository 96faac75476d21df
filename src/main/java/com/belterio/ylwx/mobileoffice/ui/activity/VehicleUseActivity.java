/*
 * Shows a vehicle-use request form for the logged-in user and sends it to the server. onCreate
 * binds the views, fills the user and department from the application's login info, labels the
 * rows, attaches listeners and starts an asynchronous department-list request. A car can be picked
 * only after both times are set; those times are sent to fetch the available cars, which are
 * listed in a dialog whose selection sets carId. Submit checks five required fields, then posts
 * every field together with loginid, departmentId and carId. The reply text decides which toast
 * appears and whether the screen closes.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belterio.ylwx.mobile.adapter.CarInfoAdapter;
import com.belterio.ylwx.mobile.entity.CarInfo;
import com.belterio.ylwx.mobile.entity.DepartmentListInfo;
import com.belterio.ylwx.mobile.utils.ActivityMethods;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobile.view.MyEditTextView;
import com.belterio.ylwx.mobile.view.pickerview.TimePickerView;
import com.belterio.ylwx.mobile.view.pickerview.TimePickerView.OnTimeSelectListener;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * ContentView and the ViewInject fields are applied by x.view().inject in onCreate, so every
 * injected field is null before that call.
 */
@ContentView(value = R.layout.activity_vehicle_use)
public class VehicleUseActivity extends FragmentActivity {

	@ViewInject(R.id.edt_activity_applicationmarket_destination)
	private MyEditTextView edt_activity_applicationmarket_destination;
	@ViewInject(R.id.edt_activity_applicationmarket_reason)
	private MyEditTextView edt_activity_applicationmarket_reason;
	@ViewInject(R.id.edt_activity_use_car)
	private MyEditTextView edt_activity_use_car;
	@ViewInject(R.id.edt_activity_use_endtime)
	private MyEditTextView edt_activity_use_endtime;
	@ViewInject(R.id.edt_activity_use_starttime)
	private MyEditTextView edt_activity_use_starttime;
	@ViewInject(R.id.tv_activity_use_department)
	private TextView tv_activity_use_department;
	@ViewInject(R.id.tv_activity_use_username)
	private TextView tv_activity_use_username;
	@ViewInject(R.id.edt_activity_applicationmarket_remarks)
	private MyEditTextView edt_activity_applicationmarket_remarks;
	@ViewInject(R.id.edt_use_edittext_view_num)
	private EditText edt_use_edittext_view_num;

	@ViewInject(R.id.rel_vehicle_use_submit)
	private Button rel_vehicle_use_submit;

	/**
	 * Holds this activity; it is used for toasts, resource strings, the time pickers and the car
	 * dialog.
	 */
	private Context mContext;
	private ArrayList<DepartmentListInfo> departmentlist = new ArrayList<DepartmentListInfo>(); // 集合
	private ArrayList<CarInfo> carlist = new ArrayList<CarInfo>(); // 集合
	Dialog dialog;
	private ListView carListview;
	private CarInfoAdapter carAdapter;

	/**
	 * Starts empty, but initData replaces it with the login department number, which doSubmit
	 * posts as depaid.
	 */
	String departmentId = "";
	/**
	 * Stays empty until a car is tapped in the dialog; submit validation does not look at it, so
	 * the form can be posted with an empty carid.
	 */
	String carId = "";
	String loginid;
	MobileOfficeApplication mobileApplication;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before initData, which reads the injected views; it also binds the @Event
		// onClick method further down.
		x.view().inject(this); // 注入view和事件
		mContext = this;
		// initData needs the injected views, and setLinstener then attaches listeners;
		// getDepartment returns at once and its result arrives later in a callback.
		initData();
		setLinstener();
		getDepartment();
	}

	/*
	 * 初始化数据
	 */
	private void initData() {
		mobileApplication = (MobileOfficeApplication) mContext
				.getApplicationContext();
		// Kept for doSubmit, which posts it as userid.
		loginid = mobileApplication.getmLoginInfo().get_loginid();
		departmentId = mobileApplication.getmLoginInfo().get_depNum();
		tv_activity_use_department.setText(mobileApplication.getmLoginInfo()
				.get_depName());
		tv_activity_use_username.setText(mobileApplication.getmLoginInfo()
				.get_loginname());

		// Each MyEditTextView pairs a label (getmTextView) with an input (getmEdtText); only the
		// labels are set here, and the inputs are read when the car list is requested and on
		// submit.
		edt_activity_applicationmarket_destination.getmTextView().setText("目的地：");
		edt_activity_applicationmarket_reason.getmTextView().setText("用车事由：");
		edt_activity_use_starttime.getmTextView().setText("起始时间：");
		edt_activity_use_endtime.getmTextView().setText("结束时间：");
		edt_activity_use_car.getmTextView().setText("可用车辆：");
		edt_activity_applicationmarket_remarks.getmTextView().setText("备注：");

	}

	/*
	 * 设置监听
	 */
	private void setLinstener() {
		// 起始时间
		edt_activity_use_starttime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new picker is built on every tap; the formatted string it returns is stored in
				// the field unchanged and later sent as both startDate and statime.
				TimePickerView pvTime = new TimePickerView(mContext,
						TimePickerView.Type.YEAR_MONTH_DAY_HOURS, Gravity.CENTER,
						"yyyy-MM-dd HH:mm:ss");
				// 时间选择后回调
				pvTime.setOnTimeSelectListener(new OnTimeSelectListener() {

					@Override
					public void onTimeSelect(Date date, String fulldt) {
						edt_activity_use_starttime.getmEdtText().setText(
								fulldt);
					}
				});
				// 弹出时间选择器
				pvTime.show();
			}
		});

		// 结束时间
		edt_activity_use_endtime.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TimePickerView pvTime = new TimePickerView(mContext,
						TimePickerView.Type.YEAR_MONTH_DAY_HOURS, Gravity.CENTER,
						"yyyy-MM-dd HH:mm:ss");
				// 时间选择后回调
				pvTime.setOnTimeSelectListener(new OnTimeSelectListener() {

					@Override
					public void onTimeSelect(Date date, String fulldt) {
						// The end time is stored as the picker's formatted text, the same way as
						// the start time.
						edt_activity_use_endtime.getmEdtText().setText(fulldt);
					}
				});
				// 弹出时间选择器
				pvTime.show();
			}
		});

		// 可用车辆
		edt_activity_use_car.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// getCar sends both times as the date range, so both must be filled; for example,
				// a start time with an empty end time shows a toast and no request is made.
				if ("".equals(edt_activity_use_starttime.getmEdtText()
						.getText().toString())
						|| "".equals(edt_activity_use_endtime.getmEdtText()
								.getText().toString())) {
					Toast.makeText(mContext, "请将起始、结束时间填写完整",
							Toast.LENGTH_SHORT).show();
				} else {
					getCar();
				}
			}
		});
	}

	/*
	 * 获取部门名称列表 http请求
	 */
	private void getDepartment() {
		// The relative path is appended directly to the service_url string, so that resource
		// supplies any trailing slash.
		String url = mContext.getString(R.string.service_url)
				+ "SystemManage/GetDepartmentList.ashx";
		RequestParams mRequestParams = new RequestParams(url);
		x.http().get(mRequestParams, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Shows the exception's string form in a long toast; nothing else is reset.
				Toast.makeText(mContext, "错误信息:" + ex, Toast.LENGTH_LONG)
						.show();
			}

			@Override
			public void onFinished() {
			}

			@Override
			public void onSuccess(String result) {
				// An empty reply leaves the current departmentlist as it was; otherwise Gson
				// parses a JSON array into a new list, and the TypeToken gives the generic element
				// type that erasure would lose.
				if (!StringUtils.isEmpty(result)) {
					Type type = new TypeToken<ArrayList<DepartmentListInfo>>() {
					}.getType();
					departmentlist = new Gson().fromJson(result, type);
				}
			}
		});
	}

	/*
	 * 获取车辆信息
	 */
	private void getCar() {
		String url = mContext.getString(R.string.service_url)
				+ "Car/GetCar.ashx";
		RequestParams mRequestParams = new RequestParams(url);
		// Both times go as query parameters, exactly as the text in the fields.
		mRequestParams.addQueryStringParameter("startDate", edt_activity_use_starttime.getmEdtText().getText().toString());
		mRequestParams.addQueryStringParameter("endDate", edt_activity_use_endtime.getmEdtText().getText().toString());
		x.http().get(mRequestParams, new CommonCallback<String>() {
			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(mContext, "错误信息:" + ex, Toast.LENGTH_LONG)
						.show();
			}

			@Override
			public void onFinished() {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(String result) {
				if (!StringUtils.isEmpty(result)) {
					Type type = new TypeToken<ArrayList<CarInfo>>() {
					}.getType();
					// Replaces the whole car list with the parsed reply; an empty reply skips this
					// block, so no dialog opens.
					carlist = new Gson().fromJson(result, type);

					// A fresh dialog and adapter are built on every successful reply, so each tap
					// on the car row shows availability for the times entered at that moment.
					dialog = ActivityMethods.getDialog(mContext, R.layout.dialog_vehicle_use);
					dialog.setCancelable(true);
					carListview = (ListView) dialog
							.findViewById(R.id.vehicle_use_department);

					carAdapter = new CarInfoAdapter(VehicleUseActivity.this,
							carlist);
					carListview.setAdapter(carAdapter);

					carListview
							.setOnItemClickListener(new OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// The item comes through the adapter, so this cast relies on
									// CarInfoAdapter returning CarInfo objects.
									CarInfo carInfo = (CarInfo) parent
											.getItemAtPosition(position);
									// Shows the name and number separated by a space; for example,
									// name "Van" and number "A12" display "Van A12", while carId
									// keeps the record's fldid for submission.
									edt_activity_use_car.getmEdtText()
											.setText(
													carInfo.get_fldname() + " "
															+ carInfo
																	.get_fldnumber());
									carId = carInfo.get_fldid();
									// Closes the dialog once a car is chosen; choosing again later
									// overwrites both the text and carId.
									dialog.cancel();
								}
							});
				}
			}
		});
	}

	/**
	 * Bound by inject to the title bar area, which closes the screen, and to the submit button.
	 */
	@Event(value = { R.id.rel_vehicle_use_submit, R.id.lin_titletop_view }, type = OnClickListener.class)
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.lin_titletop_view:
			finish();
			break;
		case R.id.rel_vehicle_use_submit:
			// Requires the people count, destination, reason, start time and end time; remarks and
			// the chosen car are not checked here.
			if ("".equals(edt_use_edittext_view_num.getText().toString())
					|| "".equals(edt_activity_applicationmarket_destination
							.getmEdtText().getText().toString())
					|| "".equals(edt_activity_applicationmarket_reason
							.getmEdtText().getText().toString())
					|| "".equals(edt_activity_use_starttime.getmEdtText()
							.getText().toString())
					|| "".equals(edt_activity_use_endtime.getmEdtText()
							.getText().toString())) {
				Toast.makeText(mContext, "请将信息填写完整", Toast.LENGTH_SHORT).show();
			} else {
				doSubmit();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the form as POST body parameters; the parameter names are the keys the SubmitCarApply
	 * endpoint reads.
	 */
	private void doSubmit() {

		String url = mContext.getString(R.string.service_url)
				+ "Car/SubmitCarApply.ashx";
		RequestParams mParams = new RequestParams(url);
		mParams.addBodyParameter("userid", loginid);
		mParams.addBodyParameter("depaid", departmentId);
		mParams.addBodyParameter("peoples", edt_use_edittext_view_num.getText().toString());
		mParams.addBodyParameter("dest",edt_activity_applicationmarket_destination.getmEdtText().getText().toString());
		mParams.addBodyParameter("reas",edt_activity_applicationmarket_reason.getmEdtText().getText().toString());
		mParams.addBodyParameter("memo",edt_activity_applicationmarket_remarks.getmEdtText().getText().toString());
		mParams.addBodyParameter("statime",edt_activity_use_starttime.getmEdtText().getText().toString());
		mParams.addBodyParameter("endtime",edt_activity_use_endtime.getmEdtText().getText().toString());
		mParams.addBodyParameter("carid", carId);

		x.http().post(mParams, new CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				// A null or empty reply does nothing; only "success" closes the screen, "info
				// error" and "apply error" each show a toast, and any other text is ignored
				// without feedback.
				if (null != result && !result.equals("")) {
					if (result.equals("success")) {
						Toast.makeText(mContext, "申请成功",Toast.LENGTH_SHORT).show();
						finish();
					} else if (result.equals("info error")) {
						Toast.makeText(mContext, "信息错误", Toast.LENGTH_SHORT).show();
					} else if (result.equals("apply error")) {
						Toast.makeText(mContext, "申请错误", Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Any transport or server failure shows a network hint, and the form stays open so
				// the user can retry.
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

}
