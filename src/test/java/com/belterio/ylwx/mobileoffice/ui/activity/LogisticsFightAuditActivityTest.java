package com.belterio.ylwx.mobileoffice.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.belterio.ylwx.mobile.entity.LogisticsFightAudit;
import com.belterio.ylwx.mobile.view.MyEditTextView;
import com.belterio.ylwx.mobileoffice.AppTest;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class LogisticsFightAuditActivityTest extends AppTest {

	/** 孙七 passes the purchase payment up the chain to 王五 (副总), who can only pass it on to 赵六, who ends the review. */
	@Test
	public void paymentPassesUpTheChainAndIsFinished() {
		audit("sunqi", "孙七", R.id.rad_adopt, R.id.rad_submit_class_b_submitaudit_audit);
		login("wangwu");
		LogisticsMyListDetailActivity deputy = openPayment(openAuditList(), 1, "采购付款单", "王五");
		assertEquals(View.GONE, deputy.findViewById(R.id.rad_submit_class_b_submitaudit_no_audit).getVisibility());
		assertEquals(View.GONE, deputy.findViewById(R.id.relativelayout_submit_class_b_audit_person).getVisibility());
		click(deputy.findViewById(R.id.rad_adopt));
		click(deputy.findViewById(R.id.rad_submit_class_b_submitaudit_audit));
		submit(deputy);
		LogisticsMyListDetailActivity last = audit("zhaoliu", "赵六", R.id.rad_adopt, R.id.rad_submit_class_b_submitaudit_no_audit);
		assertEquals(View.GONE, last.findViewById(R.id.rad_submit_class_b_submitaudit_audit).getVisibility());
	}

	/** A rejected payment is sent back: it waits on nobody. */
	@Test
	public void rejectedPaymentLeavesTheList() {
		audit("sunqi", "孙七", R.id.rad_reject);
	}

	/** 李四, outside the chain, routes his payment before its approver has come and picks the next by hand; not himself. */
	@Test
	public void approverOutsideTheChainPicksTheNext() {
		login("lisi");
		LogisticsFightAuditActivity list = openAuditList();
		waitFor(() -> rowCount(list) == 1);
		// after a pull up, a type starts again from page 1
		PullToRefreshListView ptr = list.findViewById(R.id.lv_logistics_fight_record);
		pull(ptr, true);
		waitFor(() -> !ptr.isRefreshing());
		click(list.findViewById(R.id.rel_logistics_mylist_type));
		Dialog types = ShadowDialog.getLatestDialog();
		click(types.findViewById(R.id.rel_dialog_logistics_type1));
		waitFor(() -> rowCount(list) == 0);
		click(types.findViewById(R.id.rel_dialog_logistics_type3));
		waitFor(() -> rowCount(list) == 1);
		listView(list).performItemClick(null, listView(list).getHeaderViewsCount(), 0);
		// he routes it while the screen is still opening, before its approver has come
		ActivityController<LogisticsMyListDetailActivity> opening = Robolectric.buildActivity(LogisticsMyListDetailActivity.class, waitForStarted(list)).create();
		click(opening.get().findViewById(R.id.rad_adopt));
		click(opening.get().findViewById(R.id.rad_submit_class_b_submitaudit_audit));
		LogisticsMyListDetailActivity detail = opening.start().resume().visible().get();
		MyEditTextView auditor = detail.findViewById(R.id.edt_auditperson);
		waitFor(() -> "李四".equals(auditor.getmEdtText().getText().toString()));
		click(detail.findViewById(R.id.relativelayout_submit_class_b_audit_person));
		// himself is refused, and the refused pick is not sent
		pickUser("李四");
		waitForToast("请选择下一级审核人!");
		click(detail.findViewById(R.id.btn_activity_submit_audit_submit));
		waitForToast("请选择下一级审核人");
		click(detail.findViewById(R.id.relativelayout_submit_class_b_audit_person));
		pickUser("孙七");
		submit(detail);
		login("sunqi");
		openPayment(openAuditList(), 3, "运费付款单", "孙七");
	}

	/** The approver audits the purchase payment (one of two waiting on him) with the taps; it leaves his list. */
	private LogisticsMyListDetailActivity audit(String account, String approver, int... taps) {
		login(account);
		LogisticsFightAuditActivity list = openAuditList();
		LogisticsMyListDetailActivity detail = openPayment(list, 2, "采购付款单", approver);
		// after a pull up, the return to the list starts again from page 1
		PullToRefreshListView ptr = list.findViewById(R.id.lv_logistics_fight_record);
		pull(ptr, true);
		waitFor(() -> !ptr.isRefreshing());
		for (int tap : taps) {
			click(detail.findViewById(tap));
		}
		submit(detail);
		list.onResume();
		waitFor(() -> rowCount(list) == 1);
		return detail;
	}

	private LogisticsFightAuditActivity openAuditList() {
		LogisticsFightActivity hub = Robolectric.setupActivity(LogisticsFightActivity.class);
		click(hub.findViewById(R.id.relativelayout_activity_logistics_fight_audit));
		return start(LogisticsFightAuditActivity.class, waitForStarted(hub));
	}

	/** Waits for the rows waiting on the user, opens the one of the style and waits for its approver. */
	private LogisticsMyListDetailActivity openPayment(LogisticsFightAuditActivity list, int rows, String style, String approver) {
		waitFor(() -> rowCount(list) == rows);
		ListView view = listView(list);
		int at = view.getHeaderViewsCount();
		while (!style.equals(((LogisticsFightAudit) view.getItemAtPosition(at)).getFldStyle())) {
			at++;
		}
		view.performItemClick(null, at, 0);
		LogisticsMyListDetailActivity detail = start(LogisticsMyListDetailActivity.class, waitForStarted(list));
		MyEditTextView auditor = detail.findViewById(R.id.edt_auditperson);
		waitFor(() -> approver.equals(auditor.getmEdtText().getText().toString()));
		return detail;
	}

	/** Lets the chain lookup answer, then submits. */
	private static void submit(LogisticsMyListDetailActivity detail) {
		long end = System.currentTimeMillis() + 2000;
		waitFor(() -> System.currentTimeMillis() > end);
		click(detail.findViewById(R.id.btn_activity_submit_audit_submit));
		waitForToast("提交审核成功");
		assertEquals(true, detail.isFinishing());
	}

	private static ListView listView(LogisticsFightAuditActivity list) {
		return ((PullToRefreshListView) list.findViewById(R.id.lv_logistics_fight_record)).getRefreshableView();
	}

	private static int rowCount(LogisticsFightAuditActivity list) {
		ListView view = listView(list);
		return view.getAdapter().getCount() - view.getHeaderViewsCount() - view.getFooterViewsCount();
	}
}
