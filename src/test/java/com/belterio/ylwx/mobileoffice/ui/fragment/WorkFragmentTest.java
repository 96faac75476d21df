/*
 * Drives the Work tab of the main screen. The first test checks the six grid cells' labels and
 * icons. It then checks that the open cells and rows start their screens, and that each closed one
 * shows a toast and starts nothing. The second test seeds pending work through server posts, logs
 * in as wangwu and reads the red badge counts. It then checks that a badge whose count drops to
 * zero is GONE once the tab is shown again.
 */
package com.belterio.ylwx.mobileoffice.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belterio.ylwx.mobileoffice.ui.activity.ArchivalDocumentActivity;
import com.belterio.ylwx.mobileoffice.ui.activity.AttendanceApplicationActivity;
import com.belterio.ylwx.mobileoffice.ui.activity.LeaveAppTest;
import com.belterio.ylwx.mobileoffice.ui.activity.MainActivity;
import com.belterio.ylwx.mobileoffice.ui.activity.NoticeListActivity;
import com.belterio.ylwx.mobileoffice.ui.activity.PersonLeaveAuditActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WorkFragmentTest extends LeaveAppTest {

	@Test
	public void gridAndRowsOpenTheirScreensOrToast() {
		MainActivity main = login("zhangsan");
		GridView grid = main.findViewById(R.id.gv_my_work);
		// The labels and icon ids are parallel arrays indexed by grid position, so a reordered
		// grid fails on both.
		String[] names = {"考勤申请", "车辆申请", "用品申领", "档案文书", "市场申请", "添加物品"};
		int[] icons = {R.drawable.attendance_application, R.drawable.vehicle_application, R.drawable.goods_application,
				R.drawable.wenshu_application, R.drawable.market_application, R.drawable.tianjiashenpi};
		assertEquals(6, grid.getChildCount());
		for (int i = 0; i < 6; i++) {
			assertEquals(names[i], text(grid.getChildAt(i), R.id.tv_zi));
			ImageView icon = grid.getChildAt(i).findViewById(R.id.iv_tu);
			assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
		click(grid.getChildAt(0));
		assertEquals(AttendanceApplicationActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
		click(grid.getChildAt(3));
		assertEquals(ArchivalDocumentActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
		click(main.findViewById(R.id.ll_jiapi));
		assertEquals(PersonLeaveAuditActivity.class.getName(), waitForStarted(main).getComponent().getClassName());
		click(main.findViewById(R.id.ll_notice));
		assertEquals(NoticeListActivity.class.getName(), waitForStarted(main).getComponent().getClassName());

		// Earlier starts are cleared first, so the null check at the end proves that none of the
		// closed entries started a screen.
		dropStarted();
		ShadowToast.reset();
		for (View closed : new View[] {grid.getChildAt(1), grid.getChildAt(2), grid.getChildAt(4), grid.getChildAt(5),
				main.findViewById(R.id.ll_chepi), main.findViewById(R.id.ll_wupi)}) {
			click(closed);
		}
		// Six clicks give six toasts: grid cells 1, 2, 4 and 5 plus the car and supplies rows.
		assertEquals(6, ShadowToast.shownToastCount());
		assertEquals("暂未开放权限...", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void badgesCountPendingWorkAndZeroHidesOne() throws Exception {
		// 张三 asks 王五 for leave; 李四 passes 张三's car to administration (王五); 张三 asks for supplies
		applyLeave("1001", "张三", "营销部", "1003", "回老家");
		post("Car/CheckCarApply.ashx", "caid", "1", "userid", "1002", "option", "1");
		// The date is today in yyyy/MM/dd form, so the request falls in the current month. The
		// articles value 1,2 is one line: item 1, quantity 2.
		post("Articles/AddArticlesGroupTile.ashx", "time", new SimpleDateFormat("yyyy/MM/dd").format(new Date()),
				"articles", "1,2", "loginid", "1001", "loginname", "张三", "depid", "3", "depname", "营销部", "area", "办公");
		post("Office/AddOffice.ashx", "title", "年会通知", "classid", "C01", "loginid", "1001", "UserName", "张三",
				"SendToid", "4", "content", "<p>年会</p>");
		MainActivity main = login("wangwu");
		// The office badge sits inside the fourth grid cell; the other three badges belong to the
		// tab's rows.
		View officeBadge = ((GridView) main.findViewById(R.id.gv_my_work)).getChildAt(3).findViewById(R.id.tv_hongdian);
		View leave = main.findViewById(R.id.tv_hongdianjia);
		View car = main.findViewById(R.id.tv_hongdianche);
		View supplies = main.findViewById(R.id.tv_hongdianwu);
		// The badges fill in only after the server answers, so all four must be visible before any
		// count is read.
		waitFor(() -> officeBadge.isShown() && leave.isShown() && car.isShown() && supplies.isShown());
		for (View badge : new View[] {leave, car, supplies}) {
			assertEquals("1", ((TextView) badge).getText().toString());
		}
		// two seeded documents and the new one wait for audit
		assertEquals("3", text(officeBadge, R.id.tv_hongdian));

		// 王五 rejects the leave elsewhere; back on the Work tab its badge hides
		assertEquals("1", post("LeaveMyApply/rejectMyLeave.ashx", "Leaveid", "1", "Loginid", "1003"));
		click(main.findViewById(R.id.radbtn_person_tab));
		// Every badge is unshown while the Work tab is hidden, so this only confirms the switch
		// happened.
		waitFor(() -> !leave.isShown());
		click(main.findViewById(R.id.radbtn_work_tab));
		// car.isShown() proves the Work tab is visible again, so leave being unshown now comes
		// from its own zero count.
		waitFor(() -> !leave.isShown() && car.isShown());
		assertEquals(View.GONE, leave.getVisibility());
	}
}
