/*
 * Checks the settings screen PasswordModify with zhangsan logged in. It holds his saved name, and
 * its account-and-safety row starts AccountSafe. Its logout row clears the saved name and password
 * and the application's login info, sets result code 1, and finishes.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belterio.ylwx.mobile.utils.SPUtils;
import com.belterio.ylwx.mobileoffice.AppTest;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PasswordModifyTest extends AppTest {

	@Test
	public void opensAccountSafetyAndLogsOut() {
		login("zhangsan");
		PasswordModify settings = Robolectric.setupActivity(PasswordModify.class);
		// Confirms the login stored the name, so the empty value read after logout comes from the
		// logout.
		assertEquals("zhangsan", SPUtils.getName(settings, ""));
		click(settings.findViewById(R.id.accountAndSafe));
		// waitForStarted returns the intent the click started, and its component must name
		// AccountSafe.
		assertEquals(AccountSafe.class.getName(), waitForStarted(settings).getComponent().getClassName());

		click(settings.findViewById(R.id.rl_tuichu));
		assertEquals("", SPUtils.getName(settings, ""));
		assertEquals("", SPUtils.getMiMa(settings, ""));
		assertNull(((MobileOfficeApplication) settings.getApplication()).getmLoginInfo());
		// Result code 1 is what the screen returns to its caller after logout.
		assertEquals(1, shadowOf(settings).getResultCode());
		assertTrue(settings.isFinishing());
	}
}
