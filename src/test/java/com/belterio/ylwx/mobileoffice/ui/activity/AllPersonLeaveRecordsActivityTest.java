/*
 * Seeds two leaves through the shared helper, opens the all-records list as the approving account
 * and waits for its single row. It then pulls to refresh with no network, to show that a failed
 * refresh keeps the loaded rows and that the row shows applicant, department, pending state and a
 * hidden confirm button.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

public class AllPersonLeaveRecordsActivityTest extends LeaveAppTest {

	@Test
	public void lisiSeesTheLeavesOfHisDepartment() throws Exception {
		applyLeave("1001", "张三", "营销部", "1002", "家中有事");
		applyLeave("1005", "孙七", "物流部", "1006", "看病");
		AllPersonLeaveRecordsActivity records = open(hub(login("lisi")), R.id.relativelayout_leave_record_view, AllPersonLeaveRecordsActivity.class);
		assertEquals("申请记录", text(records.findViewById(android.R.id.content), R.id.txt_titletop_view_name));
		PullToRefreshListView ptr = records.findViewById(R.id.lv_qingjia_record);
		ListView list = ptr.getRefreshableView();
		waitFor(() -> items(list).getCount() == 1);
		// Inside offline every request goes to a proxy nobody answers, so the pull's refresh fails
		// and raises this toast.
		offline(() -> {
			pull(ptr, false);
			waitForToast("请求失败,请检查网络!");
		});
		assertEquals(1, items(list).getCount()); // a failed refresh keeps the rows
		View row = row(list, 0);
		assertEquals("张三 营销部 审核中 " + View.GONE, text(row, R.id.txt_qingjia_record_name) + " "
				+ text(row, R.id.txt_qingjia_record_department) + " " + text(row, R.id.txt_qingjia_record_state) + " "
				+ row.findViewById(R.id.btn_confirm_records).getVisibility());
	}
}
