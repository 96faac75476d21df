/*
 * Shows the payment menu with a badge giving the number of records awaiting approval. The login id
 * is read once in onCreate from the LoginInfo that the login screen stores on
 * MobileOfficeApplication. onResume requests the count with that id each time the screen becomes
 * visible, so the badge is refreshed after returning from the list screens. Clicks open the user's
 * own applications, open the audit list, or close the screen.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.base.BaseActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.jauker.widget.BadgeView;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @title：LogisticsFightActivity
 * @package：com.belterio.ylwx.mobileoffice.ui.activity[包名]
 * @description：物流打款列表页面
 */
@ContentView(R.layout.activity_logistics_fight)
public class LogisticsFightActivity extends BaseActivity {

    //上下文
    private Context mContext;

    //需要审批数量布局
    @ViewInject(R.id.relativelayout_activity_logistics_fight_audit)
    private RelativeLayout relativelayout_activity_logistics_fight_audit;

    //需要审批数量
    @ViewInject(R.id.txt_need_approval_count)
    private TextView txt_need_approval_count;

    private MobileOfficeApplication mMobileOfficeApplication;

    /**
     * Login id taken from the application's LoginInfo and sent as "tileid" with the count request.
     */
    private String loginid;

    /**
     * The badge is created on the first non-zero count and reused on later loads.
     */
    private BadgeView badgeView,badgeView2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        mContext = this;
        mMobileOfficeApplication = (MobileOfficeApplication) this.mContext.getApplicationContext();
        // Needs the LoginInfo stored by a successful login to be present when this screen is
        // created.
        loginid = mMobileOfficeApplication.getmLoginInfo().get_loginid();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate refreshes the count each time the user comes back
        // to this screen.
        load();

    }

    // 控件事件方法统一管理
    @Event(type = View.OnClickListener.class, value = {R.id.relativelayout_need_approval, R.id.txt_titletop_view_name,
            R.id.relativelayout_activity_logistics_fight_apply, R.id.relativelayout_activity_logistics_fight_audit,
            R.id.lin_titletop_view
    })
    private void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.lin_titletop_view:
                finish();
                break;
            case R.id.relativelayout_activity_logistics_fight_apply:
                //我的申请
                intent.setClass(mContext, LogisticsMyListActivity.class);
                startActivity(intent);
                break;
            case R.id.relativelayout_need_approval:
            // Both the pending-approval row and the audit row open the same audit list.
            case R.id.relativelayout_activity_logistics_fight_audit:
                intent.setClass(mContext, LogisticsFightAuditActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void load() {
        String url = mContext.getString(R.string.service_url) + "Payment/PaymentAppryCoun.ashx";
        RequestParams mParams = new RequestParams(url);
        mParams.addParameter("tileid", loginid);
        // Only a successful reply changes the badge; after an error or a cancel the badge keeps
        // its previous state.
        x.http().post(mParams, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                if(StringUtils.isNotBlank(result)){
                    // Any non-blank reply other than "0" is shown as-is as the badge text. For
                    // example, "3" gives a badge reading 3 at the top right of the count view.
                    if(!result.equals("0")){
                        if (badgeView == null) {
                            badgeView = new BadgeView(mContext);
                            badgeView.setTargetView(txt_need_approval_count);
                        }
                        badgeView.setVisibility(View.VISIBLE);
                        badgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
                        badgeView.setText(result);
                        badgeView.setBadgeMargin(0,0,10,0);
                    }else{
                        // the badges may not have been created yet
                        if (badgeView != null) {
                            badgeView.setVisibility(View.GONE);
                        }
                        if (badgeView2 != null) {
                            badgeView2.setVisibility(View.GONE);
                        }
                    } }
            }
        });
    }
}
