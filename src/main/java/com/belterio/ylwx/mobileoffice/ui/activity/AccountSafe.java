/*
 * Backs the account-safety screen, where both title-bar controls close the screen and the
 * modify-password button opens a dialog asking for the current password. On confirm, MD5Util.MD5
 * of the typed text is compared with the value SPUtils.getMiMa returns. A match starts
 * AginSettingPasswordActivity; a mismatch only shows a toast, and the user must reopen the dialog
 * to try again.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.belterio.ylwx.mobile.utils.MD5Util;
import com.belterio.ylwx.mobile.utils.SPUtils;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.x;

@ContentView(R.layout.activity_account_safe)
public class AccountSafe extends Activity {

    /**
     * Static, so every AccountSafe instance shares it; each showOldPasswordDialog call replaces it
     * with a newly built dialog.
     */
    private static AlertDialog mDialog; // 对话框

    private Context mContext; // 上下文
    /**
     * Holds the text from the last confirm of the dialog, whether or not it matched; static and
     * public, so it outlives this activity.
     */
    public static String input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // 控件加载
        x.view().inject(this);

        // 控件初始化
        mContext = this;
    }

    @Event(type = View.OnClickListener.class, value = {R.id.img_titletop_view_back, R.id.txt_titletop_view_name, R.id.modifyPassword})
    private void onClick(View v) {
        Intent mIntent = new Intent();
        switch (v.getId()) {
            // The back icon and the title text both just finish the screen.
            case R.id.img_titletop_view_back: // 返回键
                finish();
                break;
            case R.id.txt_titletop_view_name:
                finish();
                break;
            case R.id.modifyPassword:
                // 弹出并修改密码
                showOldPasswordDialog(mContext);
                break;

        }
    }

    // 弹出对话框用于提示原始密码
    private void showOldPasswordDialog(Context context) {
        // Built in code and set as the dialog's view; final so the positive-button listener can
        // read its text.
        final EditText et = new EditText(this);
        et.setHint("OA原密码");
        mDialog = new AlertDialog.Builder(context).setIcon(R.drawable.ic_launcher).setView(et).setTitle("修改密码前请写原密码").setMessage("如果忘记原密码，请先使用验证码重新登录后设置新密码")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        input = et.getText().toString();
                        // The stored value is compared with a hash rather than the raw text, so it
                        // must stay in MD5Util.MD5 form; AginSettingPasswordActivity writes it
                        // back in that same form after a change.
                        if (MD5Util.MD5(input).equals(SPUtils.getMiMa(AccountSafe.this.mContext, ""))) {
                            Intent intent = new Intent(AccountSafe.this, AginSettingPasswordActivity.class);
                            startActivity(intent);
                        } else {
                            Toast.makeText(context, "密码错误，请再次输入", 2000).show();
                        }
                    }
                }).setNegativeButton("取消", null).create();
        mDialog.show();

    }


}
