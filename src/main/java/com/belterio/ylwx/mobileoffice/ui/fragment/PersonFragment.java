/*
 * Shows the logged-in user's name and department from the application's login info, with entries
 * for account settings and logout. The labels are filled only when the view is first created, so
 * they show the login info that was current at that moment. Logout clears the saved preferences
 * and the application's login info, then starts LoginActivity and finishes the hosting activity.
 */
package com.belterio.ylwx.mobileoffice.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belterio.ylwx.mobile.utils.SPUtils;
import com.belterio.ylwx.mobile.view.TitleTopView;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.base.BaseFragment;
import com.belterio.ylwx.mobileoffice.ui.activity.AccountSafe;
import com.belterio.ylwx.mobileoffice.ui.activity.LoginActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class PersonFragment extends BaseFragment {

	private View mView;

	private Context mContext;
	@ViewInject(R.id.titletopview)
	private TitleTopView mTitleTopView;
	@ViewInject(R.id.tv_person_user)
	private TextView tv_person_user;
	@ViewInject(R.id.tv_person_dep)
	private TextView tv_person_dep;
	MobileOfficeApplication application;

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		// The hosting activity is kept as mContext; the application object and the intents below
		// are built from it.
		mContext = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The cached view is reused on later calls, so the labels are not filled in again.
		if (mView == null) {
			mView = inflater.inflate(R.layout.new_fragment_person, null);
			x.view().inject(this, mView);

			// The application's login info must be set here, because both labels read it directly.
			application = (MobileOfficeApplication) mContext
					.getApplicationContext();
			tv_person_user
					.setText(application.getmLoginInfo().get_loginname());
			tv_person_dep.setText(application.getmLoginInfo().get_depName());
			initUI();
		}

		return mView;
	}

	private void initUI() {
		if (mTitleTopView.getmImgBack() != null) {
			mTitleTopView.getmImgBack().setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Event(type = View.OnClickListener.class, value = { R.id.accountAndSafe,
			R.id.rl_tuichu })
	private void onClick(View v) {
		// A single intent is created for each click, but only the account case uses it.
		Intent mIntent = new Intent();
		switch (v.getId()) {
		case R.id.accountAndSafe:

			mIntent.setClass(mContext, AccountSafe.class);
			startActivity(mIntent);

			break;
		case R.id.rl_tuichu:

			// 退出登录: 清除保存的登录信息并返回登录界面
			SPUtils.clear(mContext);
			// Both stored sets of values are cleared before navigating, so the login screen starts
			// without them.
			SPUtils.clearmima(mContext);
			// The in-memory login info is dropped as well, so later reads through getmLoginInfo()
			// see null.
			application.setmLoginInfo(null);
			Intent loginIntent = new Intent(mContext, LoginActivity.class);
			startActivity(loginIntent);
			// Finishing the host activity removes it from the back stack, so Back from the login
			// screen does not return to it.
			getActivity().finish();

			break;
		}
	}
}
