/*
 * Shows an earlier work menu made of fixed rows whose clicks xUtils binds to a single handler. The
 * layout is inflated and injected only on the first onCreateView. On every call, first or later,
 * the stored login state is checked through LoginUtils, and the login screen opens if the user is
 * not logged in. Only the office-supplies and approval rows open activities; every other bound
 * view shows a toast saying the feature is still being completed.
 */
package com.belterio.ylwx.mobileoffice.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.belterio.ylwx.mobile.utils.LoginUtils;
import com.belterio.ylwx.mobile.view.TitleTopView;
import com.belterio.ylwx.mobileoffice.base.BaseFragment;
import com.belterio.ylwx.mobileoffice.ui.activity.ShenPiActivity;
import com.belterio.ylwx.mobileoffice.ui.activity.WuShenLingActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WorkOldFragment extends BaseFragment {

    @ViewInject(R.id.titletopview)
    private TitleTopView mTitleTopView;
    /**
     * Cached root view, so injection and setup run once for the fragment's lifetime.
     */
    private View mView;
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The hosting activity is kept as the context for toasts, intents and the login checks.
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_work_old, null);
            x.view().inject(this, mView);
            initData();
            initUI();


            // The login check runs on both branches, so returning to this tab with a cached view
            // still sends a logged-out user to login.
            if (!LoginUtils.getIsLogin(mContext)) {
                LoginUtils.openLogin(mContext);
            }
        } else {
            if (!LoginUtils.getIsLogin(mContext)) {
                LoginUtils.openLogin(mContext);
            }
        }
        return mView;
    }

    private void initData() {

    }

    private void initUI() {
        // The back image is hidden when the title bar provides one, since this page is a tab.
        if (mTitleTopView.getmImgBack() != null) {
            mTitleTopView.getmImgBack().setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * The listed ids include the title bar's add and search images, so those clicks also reach
     * this handler and only show a toast.
     */
    @Event(value = {R.id.rl_fragmentwork_supplier_management, R.id.rl_fragmentwork_system_management, R.id.rl_fragmentwork_businessmanagement, R.id.rl_fragmentwork_goout, R.id.rl_fragmentwork_intelligencereport, R.id.rl_fragmentwork_tongzhi, R.id.rl_fragmentwork_officesuppliesapplication, R.id.rl_fragmentwork_approval, R.id.img_titletop_view_add, R.id.img_titletop_view_search, R.id.rl_fragmentwork_notice},
            type = View.OnClickListener.class)
    private void onClick(View v) {
        // The intent gets a target class only in the two branches that start an activity.
        Intent mIntent = new Intent();
        switch (v.getId()) {
            case R.id.rl_fragmentwork_supplier_management://供应商管理
                Toast.makeText(mContext, "功能正在完善中...", Toast.LENGTH_LONG).show();
                break;

            case R.id.rl_fragmentwork_system_management:
                Toast.makeText(mContext, "功能正在完善中...", Toast.LENGTH_LONG).show();
                break;

            case R.id.rl_fragmentwork_businessmanagement:
                Toast.makeText(mContext, "功能正在完善中...", Toast.LENGTH_LONG).show();
                break;

            case R.id.rl_fragmentwork_goout:
                Toast.makeText(mContext, "功能正在完善中...", Toast.LENGTH_LONG).show();
                break;

            case R.id.rl_fragmentwork_intelligencereport:
                Toast.makeText(mContext, "功能正在完善中...", Toast.LENGTH_LONG).show();
                break;

            case R.id.rl_fragmentwork_tongzhi:
                Toast.makeText(mContext, "功能正在完善中...", Toast.LENGTH_LONG).show();
                break;

            case R.id.rl_fragmentwork_officesuppliesapplication:
                mIntent.setClass(mContext,WuShenLingActivity.class);
                startActivity(mIntent);
                break;

            case R.id.rl_fragmentwork_approval:
                mIntent.setClass(mContext,ShenPiActivity.class);
                startActivity(mIntent);
                break;

            case R.id.img_titletop_view_add:
                Toast.makeText(mContext, "功能正在完善中...", Toast.LENGTH_LONG).show();
                break;

            case R.id.img_titletop_view_search:
                Toast.makeText(mContext, "功能正在完善中...", Toast.LENGTH_LONG).show();
                break;

            case R.id.rl_fragmentwork_notice:
                Toast.makeText(mContext, "功能正在完善中...", Toast.LENGTH_LONG).show();
                break;
        }
    }
}
