/*
 * Tests login through the login screen for a seeded account's success, a wrong password and an
 * empty user name. The success test checks what a login leaves behind: the application's login
 * info, push registration with the api key and a custom notification builder, and the Work
 * fragment shown with its tab checked and the other tabs visible. It also checks that no update
 * dialog follows.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.RadioButton;

import com.baidu.android.pushservice.CustomPushNotificationBuilder;
import com.baidu.android.pushservice.PushManager;
import com.belterio.ylwx.mobileoffice.AppTest;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.ui.fragment.WorkFragment;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTest {

	@Test
	public void seededUserLogsInAndSeesTheWorkTab() {
		MainActivity main = login("zhangsan");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		MobileOfficeApplication app = (MobileOfficeApplication) RuntimeEnvironment.getApplication();
		assertEquals("张三", app.getmLoginInfo().get_loginname());
		assertEquals("营销部", app.getmLoginInfo().get_depName());
		// registered with the push stand-in under the manifest's api_key, with its notification layout
		assertEquals("api_key_placeholder", PushManager.apiKey);
		// The builder registered under key 1 must use the custom notification layout.
		assertEquals(R.layout.notification_custom_builder, ((CustomPushNotificationBuilder) PushManager.builders.get(1)).layoutId);

		Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main_container);
		assertTrue(shown instanceof WorkFragment);
		assertTrue(((RadioButton) main.findViewById(R.id.radbtn_work_tab)).isChecked());
		for (int tab : new int[] {R.id.radbtn_message_tab, R.id.radbtn_contacts_tab, R.id.radbtn_person_tab}) {
			assertTrue(main.findViewById(tab).isShown());
		}
		// the seeded version equals the app's versionName: no update is offered
		long end = System.currentTimeMillis() + 2000;
		// Two seconds are waited out so that a late answer from the version check would have had
		// time to show a dialog before the test asserts there is none.
		waitFor(() -> System.currentTimeMillis() > end);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void wrongPasswordIsRefused() {
		LoginActivity login = typeLogin("zhangsan", "654321");
		waitForToast("用户名或密码错误！");
		// No activity is started after the refusal, so the main screen never opens.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void emptyUserNameSendsNothing() {
		LoginActivity login = typeLogin("", PASSWORD);
		// The empty-name toast is already there without any wait, since it comes before any
		// request is sent.
		assertEquals("请输入用户名！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(login).getNextStartedActivity());
	}
}
