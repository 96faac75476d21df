/*
 * Drives MainActivity after a login. It checks the permission request made on start, then taps
 * each bottom tab and waits until the matching fragment fills the main container. Last, it runs
 * the back key through its double-press exit rule.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.KeyEvent;

import com.belterio.ylwx.mobileoffice.AppTest;
import com.belterio.ylwx.mobileoffice.ui.fragment.ContactsFragment;
import com.belterio.ylwx.mobileoffice.ui.fragment.MessageFragment;
import com.belterio.ylwx.mobileoffice.ui.fragment.PersonFragment;
import com.belterio.ylwx.mobileoffice.ui.fragment.WorkFragment;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

	/**
	 * Sends only a key-down back event through dispatchKeyEvent. Each call counts as one press for
	 * the exit hint and for finishing.
	 */
	private static void back(MainActivity main) {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void asksCallPhoneSwitchesTabsAndBackTwiceWithinTwoSecondsExits() throws Exception {
		MainActivity main = login("zhangsan");
		// The last permission request must carry request code 127 and ask for CALL_PHONE alone.
		ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
		assertEquals(127, asked.requestCode);
		assertArrayEquals(new String[] {Manifest.permission.CALL_PHONE}, asked.requestedPermissions);

		int[] tabs = {R.id.radbtn_message_tab, R.id.radbtn_contacts_tab, R.id.radbtn_person_tab, R.id.radbtn_work_tab};
		Class<?>[] shown = {MessageFragment.class, ContactsFragment.class, PersonFragment.class, WorkFragment.class};
		for (int i = 0; i < tabs.length; i++) {
			click(main.findViewById(tabs[i]));
			Class<?> fragment = shown[i];
			// fragment is copied out of the array into a local so the lambda captures an
			// effectively final value. waitFor polls until the fragment swap has taken place.
			waitFor(() -> fragment.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main_container)));
		}

		// Clears earlier toasts so the latest-toast and toast-count checks see only those raised
		// by the back presses below.
		ShadowToast.reset();
		back(main);
		assertEquals("再点击一次退出程序", ShadowToast.getTextOfLatestToast());
		// Sleeping 2100 ms, past the two-second window, makes the next press count as a first
		// press again. It shows a second hint, so the count becomes 2, and does not finish. Only
		// the third press, right after it, finishes.
		Thread.sleep(2100);
		back(main);
		assertFalse(main.isFinishing());
		assertEquals(2, ShadowToast.shownToastCount());
		back(main);
		assertTrue(main.isFinishing());
	}
}
