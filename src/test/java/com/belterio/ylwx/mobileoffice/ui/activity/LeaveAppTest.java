package com.belterio.ylwx.mobileoffice.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belterio.ylwx.mobileoffice.AppTest;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import org.robolectric.shadows.ShadowDialog;

/**
 * Base of the attendance and leave tests: the Work tab's way into the attendance hub, the list
 * dialogs and lists of these screens, and leaves another user has sent in (input made by the test).
 */
public abstract class LeaveAppTest extends AppTest {

	/** A leave (事假, two days) the user sends in to the approver; its id is its number in order. */
	protected static void applyLeave(String loginid, String name, String depName, String approverId, String reason) throws Exception {
		post("LeaveMyApply/AddMyLeave.ashx", "fldloginID", loginid, "fldloginname", name, "fldDepName", depName,
				"fldLeaveType", "事假", "fldBeginTime", "2026-12-21", "fldEndTime", "2026-12-22", "fldWhenLong", "2",
				"fldDesc", reason, "TimeHours", "全天", "TimeMinutes", "全天", "drpSendToid", approverId, "checked", "1");
	}

	/** Opens the attendance hub through the Work tab's 考勤申请. */
	protected static AttendanceApplicationActivity hub(MainActivity main) {
		GridView grid = main.findViewById(R.id.gv_my_work);
		click(grid.getChildAt(0).findViewById(R.id.ll_item));
		return start(AttendanceApplicationActivity.class, waitForStarted(main));
	}

	/** Taps a row of the hub and starts the screen it opens. */
	protected static <T extends Activity> T open(Activity hub, int row, Class<T> type) {
		click(hub.findViewById(row));
		return start(type, waitForStarted(hub));
	}

	/** The list's own adapter (a pull-to-refresh list wraps it). */
	protected static ListAdapter items(ListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	/** Row i of the list, as the list shows it. */
	protected static View row(ListView list, int i) {
		return items(list).getView(i, null, list);
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Waits for the list dialog (leave types, users) to show the name, and picks it. */
	protected static void pick(String name) {
		int[] at = {-1};
		ListView[] list = new ListView[1];
		waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			list[0] = d == null || !d.isShowing() ? null : d.findViewById(R.id.listview_dialogview_type);
			for (int i = 0; list[0] != null && i < items(list[0]).getCount(); i++) {
				if (name.equals(text(row(list[0], i), R.id.tv_mingcheng))) {
					at[0] = i;
				}
			}
			return at[0] >= 0;
		});
		list[0].performItemClick(null, at[0], at[0]);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}
}
