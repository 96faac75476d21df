/*
 * Tests the department staff screen reached from the Contacts tab after login. staffOf walks that
 * path: it opens the tab, waits for the department list's adapter, taps the named department and
 * starts ContactInfoActivity from the intent that tap produced. names reads the ContactInfo rows
 * into one space-separated string. The tests compare that string with the expected staff, and also
 * wait on it until the rows have loaded.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belterio.ylwx.mobile.entity.ContactInfo;
import com.belterio.ylwx.mobile.entity.DepartmentListInfo;
import com.belterio.ylwx.mobileoffice.AppTest;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class ContactInfoActivityTest extends AppTest {

	/** Opens the department's staff from the Contacts tab. */
	private static ContactInfoActivity staffOf(String department) {
		MainActivity main = login("zhangsan");
		click(main.findViewById(R.id.radbtn_contacts_tab));
		// The view is checked first because findViewById returns null until the tab's content is
		// in place.
		waitFor(() -> main.findViewById(R.id.lv_department_list) != null
				&& ((ListView) main.findViewById(R.id.lv_department_list)).getAdapter() != null);
		ListView deps = main.findViewById(R.id.lv_department_list);
		click(rowOf(deps, d -> department.equals(((DepartmentListInfo) d).get_fldname())).findViewById(R.id.rel_department_item));
		return start(ContactInfoActivity.class, waitForStarted(main));
	}

	/** The names the list shows, in order. */
	private static String names(ListView list) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			// Items that are not ContactInfo are skipped, and each name is followed by one space,
			// so the expected strings end with a trailing space.
			if (list.getItemAtPosition(i) instanceof ContactInfo) {
				s.append(((ContactInfo) list.getItemAtPosition(i)).get_fldusername()).append(' ');
			}
		}
		return s.toString();
	}

	@Test
	public void tappingAPersonAndConfirmingCallsHim() {
		ContactInfoActivity staff = staffOf("物流部");
		ListView list = ((PullToRefreshListView) staff.findViewById(R.id.lv_contact_info)).getRefreshableView();
		waitFor(() -> names(list).equals("孙七 周八 "));
		assertEquals("物流部", ((TextView) staff.findViewById(R.id.txt_titletop_view_name)).getText().toString());

		click(rowOf(list, c -> c instanceof ContactInfo && "周八".equals(((ContactInfo) c).get_fldusername())).findViewById(R.id.rel_contact_item));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Title and message are joined with a space, so one assert covers both.
		assertEquals("请确认电话信息 13800000006", shadowOf(dialog).getTitle() + " " + shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent call = waitForStarted(staff);
		// The call uses ACTION_CALL with a tel: URI holding the same number the dialog showed.
		assertEquals(Intent.ACTION_CALL + " tel:13800000006", call.getAction() + " " + call.getData());
	}

	/** The list's pulls reach the screen; a pull up asks for the next page, a pull down for the first. */
	@Test
	public void pullsReloadAndPageTheStaff() {
		ContactInfoActivity staff = staffOf("营销部");
		PullToRefreshListView ptr = staff.findViewById(R.id.lv_contact_info);
		ListView list = ptr.getRefreshableView();
		waitFor(() -> names(list).equals("张三 李四 "));
		// Up and down pulls are tried in turn; each must start a refresh and finish it, and leave
		// the same two names.
		for (boolean up : new boolean[] { true, false }) {
			pull(ptr, up);
			assertTrue(ptr.isRefreshing());
			waitFor(() -> !ptr.isRefreshing());
			assertEquals("张三 李四 ", names(list));
		}
	}
}
