/*
 * Collects a user name and password, checks that both are filled in, and sends them to the
 * server's login handler with the password MD5-hashed. Any non-empty reply other than "no" counts
 * as a login. In that case it saves the name and the hashed password through SPUtils, starts push
 * work and installs a custom notification layout. It then hands the reply to LoginUtils, parses it
 * into LoginInfo kept on MobileOfficeApplication, opens MainActivity and closes itself. The other
 * screens read their login id from that stored LoginInfo, so it must be set before they open.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belterio.ylwx.mobile.baidupush.utils.Utils;
import com.belterio.ylwx.mobile.entity.LoginInfo;
import com.belterio.ylwx.mobile.utils.LoginUtils;
import com.belterio.ylwx.mobile.utils.MD5Util;
import com.belterio.ylwx.mobile.utils.SPUtils;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.base.BaseActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * @title：LoginActivity
 * @package：com.belterio.ylwx.mobileoffice.ui.activity[包名]
 * @description：登录界面
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
    //用户名
    @ViewInject(R.id.edt_login_username)
    private EditText mEdtUserName;

    //密码
    @ViewInject(R.id.edt_login_password)
    private EditText mEdtPassWord;

    //登录按钮
    @ViewInject(R.id.btn_login_login)
    private EditText mBtnLogin;

    //上下文
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the @ContentView layout, fills the @ViewInject fields and wires the @Event click
        // handler; these fields stay null until this runs.
        x.view().inject(this);
        mContext = this;

    }

    // 控件事件方法统一管理
    @Event(type = View.OnClickListener.class, value = {R.id.btn_login_login})
    private void onClick(View view) {
        switch (view.getId()) {
            // 登录按钮事件
            case R.id.btn_login_login:
                // Input is trimmed before the check, so a field holding only spaces counts as
                // empty. When both fields are filled the request is sent; otherwise the first
                // empty field gets a prompt, user name before password.
                if (!StringUtils.isEmpty(mEdtUserName.getText().toString().trim()) && !StringUtils.isEmpty(mEdtPassWord.getText().toString().trim())) {
                    login();
                } else {
                    if (StringUtils.isEmpty(mEdtUserName.getText().toString().trim())) {
                        Toast.makeText(mContext, "请输入用户名！", Toast.LENGTH_LONG).show();
                    } else if (StringUtils.isEmpty(mEdtPassWord.getText().toString().trim())) {
                        Toast.makeText(mContext, "请输入密码！", Toast.LENGTH_LONG).show();
                    } else {
                        login();
                    }
                }
                break;
            default:
                break;
        }
    }

    private void login() {
        // The endpoint is the service_url string resource with the login handler path appended.
        String mLoginUrl = mContext.getString(R.string.service_url) + "Login/Login.ashx";
        RequestParams mRequestParams = new RequestParams(mLoginUrl);

        if (!StringUtils.isEmpty(mEdtUserName.getText().toString().trim()) && !StringUtils.isEmpty(mEdtPassWord.getText().toString().trim())) {
            mRequestParams.addBodyParameter("username", mEdtUserName.getText().toString().trim());
        }
        // Only the MD5 hash of the trimmed password is sent, and the same hash is saved locally
        // after a successful login.
        mRequestParams.addBodyParameter("userpwd", MD5Util.MD5(mEdtPassWord.getText().toString().trim()));
        // The progress shown here is closed in onFinished, which runs after either success or
        // error.
        showProgress();
        x.http().get(mRequestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                // An empty reply does nothing beyond closing the progress. The literal "no" means
                // the credentials were rejected, and any other text is treated as the login JSON.
                if (!StringUtils.isEmpty(s)) {
                    if (s.equals("no")) {
                        Toast.makeText(mContext, "用户名或密码错误！", Toast.LENGTH_LONG).show();
                    } else {

                        SPUtils.putName(mContext, mEdtUserName.getText().toString().trim());
                        Resources resource = getResources();
                        //notification 布局文件的包名
                        String pkgName = getPackageName();

                        //百度 MOBILE PUSH 参数设置
                        PushManager.startWork(getApplicationContext(), PushConstants.LOGIN_TYPE_API_KEY, Utils.getMetaValue(LoginActivity.this, "api_key"));
                        // Layout, view and drawable ids are looked up by name in this package at
                        // run time; a name that is not found yields 0 rather than an exception.
                        CustomPushNotificationBuilder cBuilder = new CustomPushNotificationBuilder(resource.getIdentifier("notification_custom_builder", "layout", pkgName),
                                resource.getIdentifier("notification_icon", "id", pkgName),
                                resource.getIdentifier("notification_title", "id", pkgName),
                                resource.getIdentifier("notification_text", "id", pkgName));
                        cBuilder.setNotificationFlags(Notification.FLAG_AUTO_CANCEL);
                        cBuilder.setNotificationDefaults(Notification.DEFAULT_SOUND);
                        cBuilder.setStatusbarIcon(LoginActivity.this.getApplicationInfo().icon);
                        cBuilder.setLayoutDrawable(resource.getIdentifier("simple_notification_icon", "drawable", pkgName));
                        // Registers the custom builder under id 1 with the push manager, after
                        // startWork above has been called.
                        PushManager.setNotificationBuilder(LoginActivity.this, 1, cBuilder);

                        LoginUtils.Login(mContext, s);
                        SPUtils.putMiMa(mContext, MD5Util.MD5(mEdtPassWord.getText().toString().trim()));
                        // The same reply string is parsed into LoginInfo and stored on the
                        // application object, where later screens read the login id.
                        LoginInfo mLoginInfo = new Gson().fromJson(s, LoginInfo.class);
                        MobileOfficeApplication mMobileOfficeApplication = (MobileOfficeApplication) mContext.getApplicationContext();
                        mMobileOfficeApplication.setmLoginInfo(mLoginInfo);
                        Toast.makeText(mContext, "登录成功", Toast.LENGTH_LONG).show();
                        startActivity(new Intent(mContext, MainActivity.class));
                        // Finishing takes the login screen off the back stack, so pressing Back in
                        // MainActivity does not return here.
                        finish();

                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                // Network or callback failures show the throwable's text, and onFinished still
                // closes the progress.
                Toast.makeText(mContext, "错误信息:" + throwable, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onCancelled(CancelledException e) {


            }

            @Override
            public void onFinished() {
                closeProgress();
            }
        });

    }

}
