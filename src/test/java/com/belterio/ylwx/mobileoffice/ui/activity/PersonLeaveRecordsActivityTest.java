/*
 * Checks zhangsan's own leave records screen, opened from the hub through
 * relativelayout_leave_overtime. It covers the row state text and confirm button across states,
 * the reload after a confirm, a reused row view after a state change, and paging after a failed
 * pull. Leaves are filed and moved through LeaveAppTest's posts before the screen opens, so the
 * list has known contents.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.ListView;

import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

public class PersonLeaveRecordsActivityTest extends LeaveAppTest {

	@Test
	public void zhangsanConfirmsHisFinishedLeave() throws Exception {
		applyLeave("1001", "张三", "营销部", "1002", "家中有事");
		applyLeave("1001", "张三", "营销部", "1002", "看病");
		// Approves only leave 1, so leave 2 stays under review. Rows are listed newest first,
		// which puts leave 2 ("看病") at index 0 and leave 1 at index 1.
		post("LeaveMyApply/CheckMyLeave.ashx", "Leaveid", "1", "loginid", "1002", "checktxt", "准假", "state", "0");
		PersonLeaveRecordsActivity records = open(hub(login("zhangsan")), R.id.relativelayout_leave_overtime, PersonLeaveRecordsActivity.class);
		PullToRefreshListView ptr = records.findViewById(R.id.lv_qingjia_record);
		ListView list = ptr.getRefreshableView();
		waitFor(() -> items(list).getCount() == 2);
		pull(ptr, true);
		waitFor(() -> !ptr.isRefreshing());
		View waiting = row(list, 0);
		View finished = row(list, 1);
		// A row still under review hides its confirm button entirely, hence View.GONE (8) in the
		// expected string.
		assertEquals("看病 审核中 " + View.GONE, text(waiting, R.id.txt_qingjia_record_explain) + " "
				+ text(waiting, R.id.txt_qingjia_record_state) + " " + waiting.findViewById(R.id.btn_confirm_records).getVisibility());
		assertEquals("家中有事 待确认 确认", text(finished, R.id.txt_qingjia_record_explain) + " "
				+ text(finished, R.id.txt_qingjia_record_state) + " " + text(finished, R.id.btn_confirm_records));

		// Confirming the finished leave triggers a reload of the list.
		click(finished.findViewById(R.id.btn_confirm_records));
		// the reload after a confirm starts again from page 1, though a pull up came before
		waitFor(() -> "待上级领导确认".equals(text(row(list, 1), R.id.txt_qingjia_record_state)));
		assertEquals("已确认", text(row(list, 1), R.id.btn_confirm_records));
		// Once confirmed, the button shows the confirmed text and is disabled, so it cannot be
		// pressed again.
		assertFalse(row(list, 1).findViewById(R.id.btn_confirm_records).isEnabled());

		// 李四 rejects the other leave: a row that showed a button, reused for it, shows none
		post("LeaveMyApply/rejectMyLeave.ashx", "Leaveid", "2", "Loginid", "1002");
		// Scrolling to the top and pulling with false reloads the list, after which row 0 must
		// show the rejected state.
		list.setSelection(0);
		pull(ptr, false);
		waitFor(() -> "已驳回".equals(text(row(list, 0), R.id.txt_qingjia_record_state)));
		// Calls getView with row 1's view, which shows a button, as convertView. The button must
		// be hidden for the rejected leave.
		View reused = items(list).getView(0, row(list, 1), list);
		assertEquals(View.GONE, reused.findViewById(R.id.btn_confirm_records).getVisibility());
	}

	@Test
	public void aFailedPullUpSkipsNoPage() throws Exception {
		// Eleven leaves fill a first load of ten with one more left over, as the counts 10 and 11
		// below show.
		for (int i = 1; i <= 11; i++) {
			applyLeave("1001", "张三", "营销部", "1002", "事由" + i);
		}
		PersonLeaveRecordsActivity records = open(hub(login("zhangsan")), R.id.relativelayout_leave_overtime, PersonLeaveRecordsActivity.class);
		PullToRefreshListView ptr = records.findViewById(R.id.lv_qingjia_record);
		ListView list = ptr.getRefreshableView();
		waitFor(() -> items(list).getCount() == 10);
		offline(() -> {
			pull(ptr, true);
			waitForToast("请求失败,请检查网络!");
		});
		// The failed pull must not skip ahead. The next pull with true still brings the eleventh
		// and oldest leave, "事由1", in at index 10.
		waitFor(() -> !ptr.isRefreshing());
		pull(ptr, true);
		waitFor(() -> items(list).getCount() == 11);
		assertEquals("事由1", text(row(list, 10), R.id.txt_qingjia_record_explain));
	}
}
