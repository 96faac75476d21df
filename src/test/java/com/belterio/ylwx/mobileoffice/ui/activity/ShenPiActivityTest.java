/*
 * Opens ShenPiActivity as lisi and checks its grid of nine items and its three approval rows. The
 * first three grid items and each of the rows start their own activity, while the fourth grid item
 * shows a toast instead.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import com.belterio.ylwx.mobileoffice.AppTest;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The approvals grid the host starts: its items and its three approval rows. */
public class ShenPiActivityTest extends AppTest {

	@Test
	public void gridItemsAndApprovalRowsOpenTheirScreens() {
		login("lisi");
		ShenPiActivity shenPi = Robolectric.setupActivity(ShenPiActivity.class);
		GridView grid = (GridView) shenPi.findViewById(R.id.gv_my);
		// The child count is polled because the grid's children may not be laid out yet.
		waitFor(() -> grid.getChildCount() == 9);
		// The item at index 1 must be labelled "车辆申请".
		assertEquals("车辆申请", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_zi)).getText().toString());
		Class<?>[] items = {AttendanceApplicationActivity.class, VehicleApplicationActivity.class, LogisticsFightActivity.class};
		for (int i = 0; i < items.length; i++) {
			click(grid.getChildAt(i).findViewById(R.id.ll_item));
			// waitForStarted gives the intent the click started, and its component must name the
			// expected class.
			assertEquals(items[i].getName(), waitForStarted(shenPi).getComponent().getClassName());
		}
		// The item at index 3 opens no listed screen, and its click is checked for the toast.
		click(grid.getChildAt(3).findViewById(R.id.ll_item));
		waitForToast("功能正在完善中...");

		int[] rows = {R.id.ll_jiapi, R.id.ll_chepi, R.id.ll_wupi};
		Class<?>[] lists = {PersonLeaveAuditActivity.class, VehicleInformationActivity.class, WuShenLingDanActivity.class};
		// Each approval row, clicked in turn, must start the list activity at the same index.
		for (int i = 0; i < rows.length; i++) {
			click(shenPi.findViewById(rows[i]));
			assertEquals(lists[i].getName(), waitForStarted(shenPi).getComponent().getClassName());
		}
	}
}
