/*
 * Drives the account and safety screen end to end: the person tab opens it, the change-password
 * dialog checks the old password, and AginSettingPasswordActivity sends the new one. The first
 * test checks that a wrong old password starts no screen, and that afterwards only the new
 * password logs in. The second test changes the password on the server first with post, so the
 * screen's request is refused and the stored hash stays the old one.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.belterio.ylwx.mobile.utils.MD5Util;
import com.belterio.ylwx.mobile.utils.SPUtils;
import com.belterio.ylwx.mobileoffice.AppTest;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class AccountSafeTest extends AppTest {

	/** Taps 修改密码 and confirms the old password typed in its dialog. */
	private static void typeOldPassword(AccountSafe safe, String old) {
		click(safe.findViewById(R.id.modifyPassword));
		// The dialog's view is taken to be the EditText itself, so a different dialog layout would
		// fail the cast below.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(old);
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	/** Opens 账号与安全 from the person tab. */
	private static AccountSafe accountSafe(MainActivity main) {
		click(main.findViewById(R.id.radbtn_person_tab));
		// The person tab's views are built after the click, so the row is looked up only once it
		// exists.
		waitFor(() -> main.findViewById(R.id.accountAndSafe) != null);
		click(main.findViewById(R.id.accountAndSafe));
		AccountSafe safe = start(AccountSafe.class, waitForStarted(main));
		// Screens started earlier are queued app-wide; clearing them means later waitForStarted
		// calls see only intents this screen starts.
		dropStarted();
		return safe;
	}

	@Test
	public void oldPasswordIsCheckedAndTheNewOneLogsIn() {
		AccountSafe safe = accountSafe(login("zhangsan"));

		typeOldPassword(safe, "654321");
		waitForToast("密码错误，请再次输入");
		assertNull(shadowOf(safe).getNextStartedActivity());

		typeOldPassword(safe, PASSWORD);
		AginSettingPasswordActivity reset = start(AginSettingPasswordActivity.class, waitForStarted(safe));
		((EditText) reset.findViewById(R.id.newpassword)).setText("abc789");
		click(reset.findViewById(R.id.ok_ok));
		waitForToast("OK,成功了");
		assertTrue(reset.isFinishing());

		LoginActivity login = typeLogin("zhangsan", "abc789");
		assertEquals(MainActivity.class.getName(), waitForStarted(login).getComponent().getClassName());
		// The old password must now fail: the error toast appears and login starts no main screen.
		login = typeLogin("zhangsan", PASSWORD);
		waitForToast("用户名或密码错误！");
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	/** The password was changed elsewhere meanwhile: the server refuses, and nothing is taken as done. */
	@Test
	public void aChangeTheServerRefusesIsNotStored() throws Exception {
		MainActivity main = login("zhangsan");
		// Hashes are MD5 of the plain text, as the stored value checked at the end shows; changing
		// the password here leaves the app holding an old password the server no longer accepts.
		post("Login/UpdatePassWord.ashx", "username", "zhangsan", "useroldpwd", MD5Util.MD5(PASSWORD), "usernewpwd", MD5Util.MD5("elsewhere"));
		AccountSafe safe = accountSafe(main);
		typeOldPassword(safe, PASSWORD);
		AginSettingPasswordActivity reset = start(AginSettingPasswordActivity.class, waitForStarted(safe));
		((EditText) reset.findViewById(R.id.newpassword)).setText("abc789");
		click(reset.findViewById(R.id.ok_ok));
		waitForToast("修改失败，请重新登录后再试");
		// The stored hash must still be the first password's, so a refused change is not saved
		// locally.
		assertEquals(MD5Util.MD5(PASSWORD), SPUtils.getMiMa(reset, ""));
		assertFalse(reset.isFinishing());
	}
}
