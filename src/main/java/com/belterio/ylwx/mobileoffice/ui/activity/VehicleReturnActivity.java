/*
 * Collects the details of returning a vehicle for the booking whose id arrives in the "fldid"
 * intent extra, and posts them to the service. The two radio groups record yes/no answers as "1"
 * or "0" in isfuel and isfine. onClick checks that both answers are chosen and that five text
 * fields are filled, and only then calls doReturn to send the form. A "success" reply closes the
 * screen.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_vehicle_return)
public class VehicleReturnActivity extends FragmentActivity {

	private Context mContext;
	@ViewInject(R.id.rg_return_isfuel)
	private RadioGroup rg_return_isfuel;
	@ViewInject(R.id.rg_return_isintegrity)
	private RadioGroup rg_return_isintegrity;

	@ViewInject(R.id.et_vehicle_return_car)
	private EditText et_vehicle_return_car;
	@ViewInject(R.id.et_vehicle_return_startmile)
	private EditText et_vehicle_return_startmile;
	@ViewInject(R.id.et_vehicle_return_endmile)
	private EditText et_vehicle_return_endmile;

	@ViewInject(R.id.et_vehicle_return_refueling_amount)
	private EditText et_vehicle_return_refueling_amount;

	@ViewInject(R.id.et_vehicle_return_parking_place)
	private EditText et_vehicle_return_parking_place;

	@ViewInject(R.id.et_vehicle_return_driver)
	private EditText et_vehicle_return_driver;

	@ViewInject(R.id.bt_vehicle_return)
	private RelativeLayout bt_vehicle_return;

	/**
	 * isfuel and isfine stay empty until the user picks an answer in their group, and onClick uses
	 * that emptiness to detect a missing choice.
	 */
	String isfuel = "", isfine = "";
	String carName = "";
	/**
	 * Booking id from the "fldid" extra, sent as "applyid"; carName only prefills the car field.
	 */
	String fldid;
	MobileOfficeApplication mobileApplication;
	String loginid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this); // 注入view
		mContext = this;
		initData();
	}

	private void initData() {
		mobileApplication = (MobileOfficeApplication) mContext
				.getApplicationContext();
		loginid = mobileApplication.getmLoginInfo().get_loginid();
		Intent intent = getIntent();
		fldid = intent.getStringExtra("fldid");
		carName = intent.getStringExtra("carName");
		// The prefilled car field is shown but not checked by validation or sent in doReturn.
		et_vehicle_return_car.setText(carName);

		rg_return_isfuel
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Reads the label of the checked button: "否" stores "0", "是" stores "1",
						// and any other label keeps the previous value.
						int radioButtonId = group.getCheckedRadioButtonId();
						RadioButton rb = (RadioButton) findViewById(radioButtonId);
						if ("否".equals(rb.getText())) {
							isfuel = "0";
						} else if ("是".equals(rb.getText())) {
							isfuel = "1";
						}
					}
				});

		rg_return_isintegrity
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					public void onCheckedChanged(RadioGroup group, int checkedId) {
						int radioButtonId = group.getCheckedRadioButtonId();
						RadioButton rb = (RadioButton) findViewById(radioButtonId);
						if ("否".equals(rb.getText())) {
							isfine = "0";
						} else if ("是".equals(rb.getText())) {
							isfine = "1";
						}
					}
				});
	}

	@Event(type = OnClickListener.class, value = { R.id.bt_vehicle_return,
			R.id.lin_titletop_view })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.lin_titletop_view:
			finish();
			break;
		case R.id.bt_vehicle_return:
			// Submitting requires both yes/no answers plus non-empty start mileage, end mileage,
			// refueling amount, parking place and driver; either kind of gap shows the same
			// fill-in-everything message and sends nothing.
			if (!"".equals(isfuel) && !"".equals(isfine)) {
				if (!"".equals(et_vehicle_return_startmile.getText().toString())
						&& !""
								.equals(et_vehicle_return_endmile.getText()
										.toString())
						&& !"".equals(et_vehicle_return_refueling_amount
								.getText().toString())
						&& !"".equals(et_vehicle_return_parking_place
								.getText().toString())
						&& !"".equals(et_vehicle_return_driver.getText()
								.toString())) {
					doReturn();
				} else
					Toast.makeText(mContext, "请将信息填写完整", Toast.LENGTH_SHORT)
							.show();
			} else {
				Toast.makeText(mContext, "请将信息填写完整", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Sends every field as raw text, with the logged-in user's id as "userid" and the booking id
	 * as "applyid".
	 */
	private void doReturn() {
		String url = mContext.getString(R.string.service_url) + "Car/ReturnCar.ashx";
		RequestParams mParams = new RequestParams(url);
		mParams.addBodyParameter("applyid", fldid);
		mParams.addBodyParameter("userid", loginid);
		mParams.addBodyParameter("startmileage",
				et_vehicle_return_startmile.getText().toString());
		mParams.addBodyParameter("endmileage", et_vehicle_return_endmile
				.getText().toString());
		mParams.addBodyParameter("isfuel", isfuel);
		mParams.addBodyParameter("spend",
				et_vehicle_return_refueling_amount.getText().toString());
		mParams.addBodyParameter("stop", et_vehicle_return_parking_place
				.getText().toString());
		mParams.addBodyParameter("isfine", isfine);
		mParams.addBodyParameter("driver", et_vehicle_return_driver.getText()
				.toString());

		x.http().post(mParams, new Callback.CommonCallback<String>() {

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {
				// A network failure only shows a message, leaving the form filled so it can be
				// sent again.
				Toast.makeText(mContext, "请求失败,请检查网络!", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFinished() {

			}

			@Override
			public void onSuccess(String data) {
				// "success" shows a message and finishes the activity, while "info error",
				// "mileage error" and "apply error" show messages and keep the form open; any
				// other reply, including an empty one, does nothing.
				if (data != null && !data.equals("")) {
					if (data.equals("success")) {
						Toast.makeText(mContext, "申请成功", Toast.LENGTH_SHORT).show();
						finish();
					} else if (data.equals("info error")) {
						Toast.makeText(mContext, "信息错误", Toast.LENGTH_SHORT)
								.show();
					}else if (data.equals("mileage error")){
						Toast.makeText(mContext, "公里数错误", Toast.LENGTH_SHORT)
						.show();
					} else if (data.equals("apply error")) {
						Toast.makeText(mContext, "申请错误", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		});
	}
}
