/*
 * Logs in as lisi and checks that the Person tab shows the user's display name and department, and
 * that the login name and id are stored. It then taps the logout row and checks four things: the
 * login screen starts, the main screen finishes, the application's login info is null, and the
 * stored name, id and password are all empty.
 */
package com.belterio.ylwx.mobileoffice.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.belterio.ylwx.mobile.utils.SPUtils;
import com.belterio.ylwx.mobileoffice.AppTest;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.ui.activity.LoginActivity;
import com.belterio.ylwx.mobileoffice.ui.activity.MainActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import org.junit.Test;

public class PersonFragmentTest extends AppTest {

	@Test
	public void showsWhoIAmAndLogoutClearsBothStores() {
		MainActivity main = login("lisi");
		click(main.findViewById(R.id.radbtn_person_tab));
		// The tab's views are looked up only after switching, so the test waits until the name
		// view exists before reading any text.
		waitFor(() -> main.findViewById(R.id.tv_person_user) != null);
		assertEquals("李四", ((TextView) main.findViewById(R.id.tv_person_user)).getText().toString());
		assertEquals("营销部", ((TextView) main.findViewById(R.id.tv_person_dep)).getText().toString());
		assertEquals("lisi", SPUtils.getName(main, ""));
		assertEquals("1002", SPUtils.get(main, "_loginid", ""));

		click(main.findViewById(R.id.rl_tuichu));
		assertEquals(LoginActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
		assertTrue(main.isFinishing());
		assertNull(((MobileOfficeApplication) main.getApplication()).getmLoginInfo());
		assertEquals("", SPUtils.getName(main, ""));
		assertEquals("", SPUtils.get(main, "_loginid", ""));
		assertEquals("", SPUtils.getMiMa(main, ""));
	}
}
