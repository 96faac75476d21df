/*
 * Builds a contacts screen whose main content is a department list fetched from the server's
 * GetDepartmentList endpoint, parsed from a JSON array with Gson and shown in a ListView through
 * DepartmentListAdapter. Choosing a department in the adapter reports its fldnum and fldname back
 * through DepartmentCallBack, which opens ContactInfoActivity with both values as extras. The
 * inflated view is kept in mView, so view injection, UI setup and the request run only the first
 * time the view is created for this fragment instance.
 */
package com.belterio.ylwx.mobileoffice.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.belterio.ylwx.mobile.adapter.DepartmentListAdapter;
import com.belterio.ylwx.mobile.callback.DepartmentCallBack;
import com.belterio.ylwx.mobile.entity.DepartmentListInfo;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobile.view.TitleTopView;
import com.belterio.ylwx.mobileoffice.base.BaseFragment;
import com.belterio.ylwx.mobileoffice.ui.activity.ContactInfoActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ContactsFragment extends BaseFragment {
	private View mView;
	/**
	 * Set in onAttach and later read by getdepartmentList and the toasts, so the request can only
	 * start after the fragment is attached.
	 */
	private Context mContext;

	@ViewInject(R.id.titletopview)
	private TitleTopView mTitleTopView;

	@ViewInject(R.id.rel_my_client)
	private RelativeLayout rel_my_client;

	@ViewInject(R.id.rel_department_contact)
	private RelativeLayout rel_department_contact;

	@ViewInject(R.id.rel_division_manager)
	private RelativeLayout rel_division_manager;

	@ViewInject(R.id.lv_department_list)
	private ListView lv_department_list;

	// 部门列表信息
	private ArrayList<DepartmentListInfo> departmentlist = new ArrayList<DepartmentListInfo>();
	DepartmentListAdapter adapter;

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// Taken from getActivity() after super.onAttach, so it is the hosting activity rather than
		// the bare Context argument.
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// On later calls the cached view is returned as is, without inflating again or repeating
		// the department request.
		if (mView == null) {
			mView = inflater.inflate(R.layout.fragment_contacts, null);
			// Injection fills the @ViewInject fields and binds the @Event click handler, so it
			// must come before initUI and getdepartmentList, which dereference those fields.
			x.view().inject(this, mView);
			initData();
			initUI();
			getdepartmentList();
		}
		return mView;
	}

	/**
	 * 初始化数据
	 */
	private void initData() {

	}

	/**
	 * 初始化UI
	 */
	private void initUI() {
		// The title bar's back image is hidden only when the title view actually provides one.
		if (mTitleTopView.getmImgBack() != null) {
			mTitleTopView.getmImgBack().setVisibility(View.GONE);
		}
	}

	/**
	 * 获取部门列表
	 */
	private void getdepartmentList() {
		// The path is appended directly to the service_url string resource, so any separating
		// slash has to be part of that resource.
		String departmentUrl = mContext.getString(R.string.service_url)
				+ "SystemManage/GetDepartmentList.ashx";
		RequestParams mRequestParams = new RequestParams(departmentUrl);

		x.http().get(mRequestParams, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				// A null or empty body leaves the current list and adapter as they were, and no
				// item callback is set.
				if (!StringUtils.isEmpty(result)) {

					// An anonymous TypeToken subclass keeps the generic element type at run time,
					// which a plain class literal cannot express, so Gson builds
					// DepartmentListInfo objects rather than untyped maps.
					Type type = new TypeToken<ArrayList<DepartmentListInfo>>() {
					}.getType();
					// The field is replaced rather than added to, and a new adapter is built on
					// every successful response.
					departmentlist = new Gson().fromJson(result, type);

					adapter = new DepartmentListAdapter(departmentlist, mContext);
					lv_department_list.setAdapter(adapter);

					// The callback is attached to the new adapter each time, since a fresh adapter
					// is created on every success.
					adapter.setDepartmentCallBack(new DepartmentCallBack() {

						@Override
						public void departmentItem(int position, String fldnum,
								String fldname) {

							Intent intent = new Intent();
							intent.setClass(getActivity(),
									ContactInfoActivity.class);
							intent.putExtra("fldnum", fldnum);
							intent.putExtra("fldname", fldname);
							startActivity(intent);

						}
					});

				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Any failure only shows the Throwable's text in a long toast; the list keeps
				// whatever it showed before.
				Toast.makeText(mContext, "错误信息:" + ex, Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * xUtils attaches this listener to each listed id during inject; every id falls into its own
	 * case below.
	 */
	@Event(type = View.OnClickListener.class, value = { R.id.rel_my_client,
			R.id.rel_department_contact, R.id.rel_division_manager,
			R.id.img_titletop_view_add, R.id.img_titletop_view_search })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_my_client:
			Toast.makeText(mContext, "功能正在完善中...", Toast.LENGTH_LONG).show();
			break;
		case R.id.rel_department_contact:
			Toast.makeText(mContext, "功能正在完善中...", Toast.LENGTH_LONG).show();
			break;
		case R.id.rel_division_manager:
			Toast.makeText(mContext, "功能正在完善中...", Toast.LENGTH_LONG).show();
			break;
		case R.id.img_titletop_view_add:
			Toast.makeText(mContext, "功能正在完善中...", Toast.LENGTH_LONG).show();
			break;
		case R.id.img_titletop_view_search:
			Toast.makeText(mContext, "功能正在完善中...", Toast.LENGTH_LONG).show();
			break;
		}
	}

}
