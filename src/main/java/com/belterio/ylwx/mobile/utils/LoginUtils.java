/*
 * Saves the parsed login JSON into preferences through SPUtils and loads those values back into
 * the application's LoginInfo. It also decides login state from that LoginInfo and opens the login
 * screen. getIsLogin only sees data after getValLogin, or other code, has set LoginInfo on the
 * application.
 */
package com.belterio.ylwx.mobile.utils;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.belterio.ylwx.mobile.entity.LoginInfo;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.ui.activity.LoginActivity;
import com.google.gson.Gson;

public class LoginUtils {

    /**
     * 登陆成功之后，将用户信息存储
     *
     * @param context
     * @param content JSON字符串：{"_depName":"部门名称","_depID":
     *                "部门ID","_loginid": "员工账号","_loginname": "员工姓名","_depNum": "部门货币"}
     * @return false:存储失败，无法解析json；true：存储成功
     */
    public static boolean Login(Context context, String content) {
        boolean flag = false;
        try {
            Gson gson = new Gson();
            // Gson returns null for empty input, which leads to the toast in the else branch.
            // Malformed JSON throws an exception, which is caught below and returns false.
            LoginInfo loginInfo = gson.fromJson(content, LoginInfo.class);
            if (loginInfo != null) {
                // The five fields are written under the same keys that getValLogin reads back.
                SPUtils.put(context, "_depName", loginInfo.get_depName());
                SPUtils.put(context, "_depID", loginInfo.get_depID());
                SPUtils.put(context, "_loginid", loginInfo.get_loginid());
                SPUtils.put(context, "_loginname", loginInfo.get_loginname());
                SPUtils.put(context, "_depNum", loginInfo.get_depNum());
                flag = true;
            } else {
                Toast.makeText(context, "获取登录信息失败!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, "解析用户信息失败!", Toast.LENGTH_SHORT).show();
        }
        return flag;
    }


    // 获取本地存储登录信息，并赋值到Application中
    public static boolean getValLogin(Context context) {
        // Starts as true and turns false when any key is absent or empty. The LoginInfo is stored
        // on the application either way, with the missing fields left unset.
        boolean flag = true;
        MobileOfficeApplication mMobileOfficeApplication = (MobileOfficeApplication)context.getApplicationContext();
        LoginInfo mloginInfo = new LoginInfo();
        // "" is both the default for an absent key and the value treated as missing. An empty
        // stored value therefore counts as not logged in.
        if (!SPUtils.get(context, "_depName", "").equals(""))
            mloginInfo.set_depName(SPUtils.get(context, "_depName", "").toString());
        else
            flag = false;
        if (!SPUtils.get(context, "_depID", "").equals(""))
            mloginInfo.set_depID(SPUtils.get(context, "_depID", "").toString());
        else
            flag = false;
        if (!SPUtils.get(context, "_loginid", "").equals(""))
            mloginInfo.set_loginid(SPUtils.get(context, "_loginid", "").toString());
        else
            flag = false;
        if (!SPUtils.get(context, "_loginname", "").equals(""))
            mloginInfo.set_loginname(SPUtils.get(context, "_loginname", "").toString());
        else
            flag = false;
        if (!SPUtils.get(context, "_depNum", "").equals(""))
            mloginInfo.set_depNum(SPUtils.get(context, "_depNum", "").toString());
        else
            flag = false;
        mMobileOfficeApplication.setmLoginInfo(mloginInfo);
        return flag;
    }

	/**
	 * 返回是否登录，true:登陆，false:未登陆
	 */
	public static boolean getIsLogin(Context context) {
		boolean flag = false;
		MobileOfficeApplication mMobileOfficeApplication = (MobileOfficeApplication) context.getApplicationContext();
		if (mMobileOfficeApplication == null)
			return flag;
		LoginInfo mloginInfo = mMobileOfficeApplication.getmLoginInfo();
		if (mloginInfo == null)
			return flag;
		// _depNum is not checked here. So getValLogin can return false when only _depNum is
		// missing while this method still returns true.
		if (StringUtils.isEmpty(mloginInfo.get_depID())||StringUtils.isEmpty(mloginInfo.get_depName())||StringUtils.isEmpty(mloginInfo.get_loginid())||StringUtils.isEmpty(mloginInfo.get_loginname()))
			return flag;
		flag = true;
		return flag;
	}

	// 打开登录页面
	public static void openLogin(Context context) {
		// An explicit intent by class. It starts LoginActivity and does not clear any stored login
		// data.
		Intent i = new Intent();
		i.setClass(context, LoginActivity.class);
		context.startActivity(i);
	}

}
