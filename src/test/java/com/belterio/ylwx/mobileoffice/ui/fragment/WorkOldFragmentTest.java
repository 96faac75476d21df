/*
 * Puts the older Work fragment into the main screen by hand and checks that its supplies and
 * approval rows open their screens. It then sets the application's login info to null and shows a
 * fresh fragment, which must start the login screen.
 */
package com.belterio.ylwx.mobileoffice.ui.fragment;

import static org.junit.Assert.assertEquals;

import com.belterio.ylwx.mobileoffice.AppTest;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.ui.activity.LoginActivity;
import com.belterio.ylwx.mobileoffice.ui.activity.MainActivity;
import com.belterio.ylwx.mobileoffice.ui.activity.ShenPiActivity;
import com.belterio.ylwx.mobileoffice.ui.activity.WuShenLingActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WorkOldFragmentTest extends AppTest {

	/** Shows a new old Work tab in the main screen's tab container. */
	private static void show(MainActivity main) {
		// A new fragment is created on every call, so the second call sees the login info as it is
		// at that moment.
		main.getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_main_container, new WorkOldFragment()).commit();
		// Running the pending transaction at once makes the fragment's views findable as soon as
		// show returns.
		main.getSupportFragmentManager().executePendingTransactions();
	}

	@Test
	public void rowsOpenSuppliesAndApprovalsAndLoggedOutUserLogsIn() {
		MainActivity main = login("zhangsan");
		show(main);
		click(main.findViewById(R.id.rl_fragmentwork_officesuppliesapplication));
		assertEquals(WuShenLingActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
		click(main.findViewById(R.id.rl_fragmentwork_approval));
		assertEquals(ShenPiActivity.class.getName(), waitForStarted(main).getComponent().getClassName());

		((MobileOfficeApplication) RuntimeEnvironment.getApplication()).setmLoginInfo(null);
		show(main);
		assertEquals(LoginActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
	}
}
