/*
 * Tests the leave approval list PersonLeaveAuditActivity, reached through the main screen's
 * ll_jiapi row, using LeaveAppTest's applyLeave, post, items and row helpers. One test rejects a
 * freshly filed leave from the list and checks through the leave service that it is marked
 * rejected. The other first moves a leave to a later stage through direct posts. It then checks
 * that both row buttons only toast a PC hint and start no activity.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PersonLeaveAuditActivityTest extends LeaveAppTest {

	@Test
	public void lisiRejectsZhangsansLeaveAndItLeavesHisList() throws Exception {
		// Files one leave before lisi logs in, so his list has exactly one row to wait for.
		applyLeave("1001", "张三", "营销部", "1002", "家中有事");
		MainActivity main = login("lisi");
		click(main.findViewById(R.id.ll_jiapi));
		PersonLeaveAuditActivity audit = start(PersonLeaveAuditActivity.class, waitForStarted(main));
		PullToRefreshListView ptr = audit.findViewById(R.id.lv_leaveaudit_record);
		ListView list = ptr.getRefreshableView();
		waitFor(() -> items(list).getCount() == 1);
		pull(ptr, true);
		waitFor(() -> !ptr.isRefreshing());
		// With requests failing, a pull with false must toast the failure, and the row count
		// afterwards stays at 1.
		offline(() -> {
			pull(ptr, false);
			waitForToast("请求失败,请检查网络!");
		});
		assertEquals(1, items(list).getCount()); // a failed refresh keeps the rows
		View row = row(list, 0);
		// Applicant, leave type, start date, end date and explanation are joined with spaces and
		// checked in one assertion.
		assertEquals("张三 事假 2026-12-21 2026-12-22 家中有事", text(row, R.id.man_content) + " " + text(row, R.id.review_type_content)
				+ " " + text(row, R.id.start_time_content) + " " + text(row, R.id.endtime_content) + " " + text(row, R.id.explain_content));

		click(row.findViewById(R.id.reject));
		waitForToast("驳回申请成功");
		waitFor(() -> items(list).getCount() == 0); // the reload starts again from page 1
		// The regex keeps only the _fldstate value from the JSON reply and wraps it in brackets. A
		// reply without that field comes back unchanged and fails the comparison.
		assertEquals("[已驳回]", post("LeaveMyApply/GetMyLeaveLists.ashx", "loginid", "1001").replaceAll(".*\"_fldstate\":\"([^\"]*)\".*", "[$1]"));
	}

	/** A leave 李四 finished and 张三 has confirmed stays in his list; its buttons send him to the PC. */
	@Test
	public void leaveAwaitingTheLeaderIsLeftToThePc() throws Exception {
		applyLeave("1001", "张三", "营销部", "1002", "家中有事");
		// These two posts move leave 1 on through the service without the UI, before lisi opens
		// his list.
		post("LeaveMyApply/CheckMyLeave.ashx", "Leaveid", "1", "loginid", "1002", "checktxt", "准假", "state", "0");
		post("LeaveMyApply/CheckeEndMyCheck.ashx", "leaveid", "1");
		MainActivity main = login("lisi");
		click(main.findViewById(R.id.ll_jiapi));
		PersonLeaveAuditActivity audit = start(PersonLeaveAuditActivity.class, waitForStarted(main));
		ListView list = ((PullToRefreshListView) audit.findViewById(R.id.lv_leaveaudit_record)).getRefreshableView();
		waitFor(() -> items(list).getCount() == 1);
		// Drops the intents started so far, so the null check below only sees starts caused by the
		// button clicks.
		dropStarted();
		for (int button : new int[] { R.id.adopt, R.id.reject }) {
			// Reset for each button, so each click must raise its own toast.
			ShadowToast.reset();
			click(row(list, 0).findViewById(button));
			assertEquals("请到pc端去确认！", ShadowToast.getTextOfLatestToast());
		}
		assertNull(shadowOf(audit).getNextStartedActivity());
		assertEquals("[待上级领导确认]", post("LeaveMyApply/GetMyLeaveLists.ashx", "loginid", "1001").replaceAll(".*\"_fldstate\":\"([^\"]*)\".*", "[$1]"));
	}
}
