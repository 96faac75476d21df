package com.belterio.ylwx.mobileoffice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.jauker.widget.BadgeView;

import org.junit.Test;

public class AttendanceApplicationActivityTest extends LeaveAppTest {

	@Test
	public void hubCountsTheLeavesWaitingOnTheUserAndOpensItsScreens() throws Exception {
		applyLeave("1001", "张三", "营销部", "1002", "家中有事");
		AttendanceApplicationActivity hub = hub(login("lisi"));
		ViewGroup frame = (ViewGroup) hub.findViewById(R.id.txt_need_approval_count).getParent();
		waitFor(() -> frame.getChildAt(frame.getChildCount() - 1) instanceof BadgeView);
		assertEquals("1", ((TextView) frame.getChildAt(frame.getChildCount() - 1)).getText().toString());

		int[] rows = {R.id.relativelayout_need_approval, R.id.relativelayout_leave_audit, R.id.relativelayout_apply_for_leave,
				R.id.relativelayout_leave_overtime, R.id.relativelayout_leave_record_view};
		Class<?>[] screens = {PersonLeaveAuditActivity.class, PersonLeaveAuditActivity.class, ApplicationLeaveActivity.class,
				PersonLeaveRecordsActivity.class, AllPersonLeaveRecordsActivity.class};
		String[] types = {null, null, null, "myRecords", "allRecords"};
		for (int i = 0; i < rows.length; i++) {
			click(hub.findViewById(rows[i]));
			Intent next = waitForStarted(hub);
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertEquals(types[i], next.getStringExtra("type"));
		}
		click(hub.findViewById(R.id.img_titletop_view_back));
		assertTrue(hub.isFinishing());
	}
}
