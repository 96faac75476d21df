/*
 * Exercises PersonSubmitAuditActivity, the review form opened by the adopt button of a row in the
 * leave approval list. One test walks a leave through two reviewers. lisi passes it to wangwu with
 * his opinion after the picker refuses lisi himself, then wangwu ends it, and the leave model and
 * pending counts are read back from the service after each step. The other test opens the form
 * while requests fail and checks that a submit then changes nothing. review reaches the form for
 * an account, and leave reads leave 1 through the service into ApplyInformation with Gson.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belterio.ylwx.mobile.entity.ApplyInformation;
import com.belterio.ylwx.mobile.view.MyEditTextView;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PersonSubmitAuditActivityTest extends LeaveAppTest {

	/** Logs the approver in and opens the first leave of their list for review. */
	private static PersonSubmitAuditActivity review(String account) {
		MainActivity main = login(account);
		click(main.findViewById(R.id.ll_jiapi));
		PersonLeaveAuditActivity audit = start(PersonLeaveAuditActivity.class, waitForStarted(main));
		ListView list = ((PullToRefreshListView) audit.findViewById(R.id.lv_leaveaudit_record)).getRefreshableView();
		waitFor(() -> items(list).getCount() == 1);
		click(row(list, 0).findViewById(R.id.adopt));
		PersonSubmitAuditActivity review = start(PersonSubmitAuditActivity.class, waitForStarted(audit));
		waitFor(() -> "张三".equals(text(review.findViewById(android.R.id.content), R.id.txt_submit_audit_name)));
		return review;
	}

	private static ApplyInformation leave() throws Exception {
		// Posts again on each call, so every use reads the leave's current state rather than an
		// earlier one.
		return new Gson().fromJson(post("LeaveMyApply/GetMyLeaveModel.ashx", "Leaveid", "1"), ApplyInformation.class);
	}

	@Test
	public void lisiPassesTheLeaveToWangwuWithHisOpinionAndWangwuFinishesIt() throws Exception {
		applyLeave("1001", "张三", "营销部", "1002", "家中有事，需回老家处理几天");
		PersonSubmitAuditActivity review = review("lisi");
		View content = review.findViewById(android.R.id.content);
		// Type, hours and explanation are joined with spaces and checked in one assertion.
		assertEquals("事假 2 家中有事，需回老家处理几天", text(content, R.id.txt_submit_audit_type) + " "
				+ text(content, R.id.txt_submit_audit_hour) + " " + text(content, R.id.txt_submit_audit_explain));
		click(review.findViewById(R.id.txt_submit_audit_more));
		assertEquals("家中有事，需回老家处理几天", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.txt_dialog_moredetails));

		((MyEditTextView) review.findViewById(R.id.edt_activity_submit_audit_opinion)).getmEdtText().setText("同意，请王五审批");
		click(review.findViewById(R.id.rad_submitaudit_audit));
		click(review.findViewById(R.id.relativelayout_submit_audit_person));
		// Picking lisi, the logged-in reviewer, is refused with a toast.
		pick("李四");
		assertEquals("登录人和所选择的审核人不能相同！", ShadowToast.getTextOfLatestToast());
		click(review.findViewById(R.id.btn_activity_submit_audit_submit));
		// Submitting right after the refused pick still asks for a reviewer, which shows the
		// refused choice was not stored.
		waitForToast("请选择审核人！"); // the refused pick is not kept
		click(review.findViewById(R.id.relativelayout_submit_audit_person));
		pick("张三");
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_input)).setText("王");
		// The final choice is made after a character has been typed into the picker dialog's
		// search field.
		pick("王五");
		click(review.findViewById(R.id.btn_activity_submit_audit_submit));
		waitForToast("提交审核成功");
		assertTrue(review.isFinishing());
		// Each leave() call is a fresh post, and both read the state after lisi's submit.
		assertEquals("审核中 同意，请王五审批", leave().get_fldstate() + " " + leave().get_fldResult());
		// The pending counts for ids 1002 and 1003 must read 0 and 1 after the hand-off.
		assertEquals("0 1", post("LeaveMyApply/GetMyLeavecount.ashx", "Loginid", "1002") + " "
				+ post("LeaveMyApply/GetMyLeavecount.ashx", "Loginid", "1003"));

		// wangwu's list must now hold exactly this one leave, because review waits for a single
		// row.
		review = review("wangwu");
		((MyEditTextView) review.findViewById(R.id.edt_activity_submit_audit_opinion)).getmEdtText().setText("准假");
		// Submitting with rad_submitaudit_no_audit must set the state to "待确认" and the result to
		// the opinion typed above.
		click(review.findViewById(R.id.rad_submitaudit_no_audit));
		click(review.findViewById(R.id.btn_activity_submit_audit_submit));
		waitForToast("提交审核成功");
		assertEquals("待确认 准假", leave().get_fldstate() + " " + leave().get_fldResult());
	}

	/** The leave could not be fetched: submitting sends nothing. */
	@Test
	public void aLeaveThatDidNotLoadIsNotSubmitted() throws Exception {
		applyLeave("1001", "张三", "营销部", "1002", "家中有事");
		MainActivity main = login("lisi");
		click(main.findViewById(R.id.ll_jiapi));
		PersonLeaveAuditActivity audit = start(PersonLeaveAuditActivity.class, waitForStarted(main));
		ListView list = ((PullToRefreshListView) audit.findViewById(R.id.lv_leaveaudit_record)).getRefreshableView();
		waitFor(() -> items(list).getCount() == 1);
		click(row(list, 0).findViewById(R.id.adopt));
		// A one-element array lets the lambda passed to offline assign the activity so it can be
		// used after the block.
		PersonSubmitAuditActivity[] review = new PersonSubmitAuditActivity[1];
		offline(() -> {
			review[0] = start(PersonSubmitAuditActivity.class, waitForStarted(audit));
			// String.valueOf turns a missing toast into the text "null" instead of throwing while
			// the condition is polled.
			waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("错误信息："));
		});
		// Submitting after the failed load must toast the error and leave the leave's state as it
		// was.
		click(review[0].findViewById(R.id.rad_submitaudit_no_audit));
		click(review[0].findViewById(R.id.btn_activity_submit_audit_submit));
		waitForToast("获取个人请假信息失败！");
		assertEquals("审核中", leave().get_fldstate());
	}
}
