/*
 * Sets a new password once AccountSafe has checked the old one. Pressing OK posts the stored
 * username, the stored password value as the old password, and MD5Util.MD5 of the new text to
 * UpdatePassWord.ashx. Any reply except "no" counts as success: the stored password is replaced
 * with the new hash and the screen closes. A "no" reply or an error leaves the stored value
 * unchanged.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belterio.ylwx.mobile.utils.MD5Util;
import com.belterio.ylwx.mobile.utils.SPUtils;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.base.BaseActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_settingnew_password)
public class AginSettingPasswordActivity extends BaseActivity {
    private Context mContext;
    MobileOfficeApplication application;
    @ViewInject(R.id.newpassword)
    private EditText passwordEditText;
    private AccountSafe mAccountSafe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        mContext = this;
        mAccountSafe = new AccountSafe();
        application = (MobileOfficeApplication) getApplicationContext();
    }

    @Event(type = View.OnClickListener.class, value = {R.id.img_titletop_view_back, R.id.txt_titletop_view_name, R.id.ok_ok})
    private void doClick(View v) {
        switch (v.getId()) {
            case R.id.img_titletop_view_back:
                finish();
                break;
            case R.id.ok_ok:
                loadData();
                break;
            case R.id.txt_titletop_view_name:
                finish();
                break;
        }
    }

    private void loadData() {
        String url = mContext.getString(R.string.service_url) + "Login/UpdatePassWord.ashx";
        // 1-创建RequestParams，并传入请求地址
        final RequestParams mParams = new RequestParams(url);
        // 2-设置要提交的键值对信息
        mParams.addParameter("username", SPUtils.getName(mContext, ""));
        // The old password is taken from storage, not retyped; the check against user input
        // already happened in AccountSafe.
        mParams.addParameter("useroldpwd", SPUtils.getMiMa(mContext, ""));
        // The new password is hashed on the device. Its text is not checked for length or
        // emptiness here.
        mParams.addParameter("usernewpwd", MD5Util.MD5(passwordEditText.getText().toString()));
        // 3-执行POST请求，获取返回值
        x.http().post(mParams, new Callback.CommonCallback<String>() {

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                System.out.println("异常：" + e);
                // On a network error the stored password is left unchanged and the screen stays
                // open.
                Toast.makeText(mContext, "异常：" + e, 2000).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String result) {
                System.out.println("结果:" + result);
                // "no": the server refused the change (the stored old password isn't its own)
                if ("no".equals(result)) {
                    Toast.makeText(mContext, "修改失败，请重新登录后再试", 2000).show();
                    return;
                }
                // Any body other than "no", including an empty or unexpected one, reaches this
                // success path.
                Toast.makeText(mContext, "OK,成功了", 2000).show();
                SPUtils.clearmima(mContext);
                // The EditText is read again when the reply arrives, so text edited while the
                // request was in flight would be stored instead of the text that was sent.
                SPUtils.putMiMa(mContext, MD5Util.MD5(passwordEditText.getText().toString()));
                finish();
            }

        });
    }

}
