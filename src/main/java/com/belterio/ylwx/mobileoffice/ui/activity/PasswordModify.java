/*
 * Shows a settings menu in which the back image or title text closes the screen. The account item
 * opens AccountSafe. The logout row clears stored login data through SPUtils, drops the
 * application's login info, sets result code 1 and finishes.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belterio.ylwx.mobile.utils.SPUtils;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.x;

@ContentView(R.layout.activity_password_modify)
public class PasswordModify extends Activity {
    MobileOfficeApplication application;
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        mContext = this;
        // Kept so that logout can clear the login info shared through the application object.
        application = (MobileOfficeApplication) mContext.getApplicationContext();
    }

    @Event(type = View.OnClickListener.class,
            value = {R.id.img_titletop_view_back,
                    R.id.txt_titletop_view_name,
                    R.id.accountAndSafe,R.id.rl_tuichu
            })
    private void doClick(View view) {
        // One Intent is built on each click, but only the account case uses it.
        Intent mIntent = new Intent();
        switch (view.getId()) {
            case R.id.img_titletop_view_back:
                finish();
                break;
            case R.id.txt_titletop_view_name:
                finish();
                break;
            case R.id.accountAndSafe:
                mIntent.setClass(mContext, AccountSafe.class);
                startActivity(mIntent);
                break;

            case R.id.rl_tuichu://退出登录，清除缓存的登录信息
                SPUtils.clear(mContext);
                SPUtils.clearmima(mContext);
                // With the login info set to null, code that checks getmLoginInfo, such as the
                // notice list's Depid step, sees no logged-in user.
                application.setmLoginInfo(null);
                // The result code is set before finish, so the launching activity receives it in
                // onActivityResult.
                setResult(1);
                finish();
                break;

        }
    }
}
