/*
 * Checks the attendance hub opened from the first cell of the main screen's work grid. It waits
 * for the badge on the pending-approval count, clicks each of five rows and checks the started
 * screen and type extra, then starts the audit screen from the last intent, rejects the one leave,
 * and checks the badge clears when the hub resumes.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class AttendanceApplicationActivityTest extends LeaveAppTest {

	/** The badges shown on the count, as text. */
	private static String badges(AttendanceApplicationActivity hub) {
		// An empty result means no visible badge on the count.
		return badges(hub.findViewById(R.id.txt_need_approval_count));
	}

	@Test
	public void hubCountsTheLeavesWaitingOnTheUserAndOpensItsScreens() throws Exception {
		applyLeave("1001", "张三", "营销部", "1002", "家中有事");
		MainActivity main = login("lisi");
		GridView grid = main.findViewById(R.id.gv_my_work);
		click(grid.getChildAt(0).findViewById(R.id.ll_item));
		ActivityController<AttendanceApplicationActivity> controller =
				Robolectric.buildActivity(AttendanceApplicationActivity.class, waitForStarted(main)).setup();
		AttendanceApplicationActivity hub = controller.get();
		waitFor(() -> badges(hub).equals("1"));

		int[] rows = {R.id.relativelayout_need_approval, R.id.relativelayout_apply_for_leave,
				R.id.relativelayout_leave_overtime, R.id.relativelayout_leave_record_view, R.id.relativelayout_leave_audit};
		Class<?>[] screens = {PersonLeaveAuditActivity.class, ApplicationLeaveActivity.class,
				PersonLeaveRecordsActivity.class, AllPersonLeaveRecordsActivity.class, PersonLeaveAuditActivity.class};
		// Only the two record screens get a type extra; null expects it to be absent.
		String[] types = {null, null, "myRecords", "allRecords", null};
		Intent next = null;
		for (int i = 0; i < rows.length; i++) {
			click(hub.findViewById(rows[i]));
			next = waitForStarted(hub);
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertEquals(types[i], next.getStringExtra("type"));
		}

		// back from a screen the count is asked again; back from rejecting the leave nothing waits on lisi
		controller.pause().resume();
		long end = System.currentTimeMillis() + 1000;
		waitFor(() -> System.currentTimeMillis() > end);
		controller.pause();
		// next still holds the intent from the last row, the audit entry, so the audit screen
		// starts as that row would start it.
		PersonLeaveAuditActivity audit = start(PersonLeaveAuditActivity.class, next);
		ListView list = ((PullToRefreshListView) audit.findViewById(R.id.lv_leaveaudit_record)).getRefreshableView();
		waitFor(() -> items(list).getCount() == 1);
		click(row(list, 0).findViewById(R.id.reject));
		waitForToast("驳回申请成功");
		controller.resume();
		waitFor(() -> badges(hub).isEmpty());

		click(hub.findViewById(R.id.img_titletop_view_back));
		assertTrue(hub.isFinishing());
	}
}
