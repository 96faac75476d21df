/*
 * Opens a mail from the Message tab's list and checks its detail screen. It then checks that the
 * list shows the mail as read after the user leaves the tab and comes back. MessageFragmentTest's
 * mailbox and mails helpers are reused to reach the list and read it as one string.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.belterio.ylwx.mobile.entity.MessageInfo;
import com.belterio.ylwx.mobileoffice.AppTest;
import com.belterio.ylwx.mobileoffice.ui.fragment.MessageFragmentTest;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import org.junit.Test;

public class MessageInfoActivityTest extends AppTest {

	/**
	 * Trims the text so surrounding whitespace does not affect the comparisons.
	 */
	private static String text(MessageInfoActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString().trim();
	}

	@Test
	public void openingAMailShowsItAndMarksItRead() {
		MainActivity main = login("zhangsan");
		ListView list = MessageFragmentTest.mailbox(main).getRefreshableView();
		// Waits until the first mail in the list is this one and still marked unread.
		waitFor(() -> MessageFragmentTest.mails(list).startsWith("周例会通知 李四 未读 "));
		click(rowOf(list, m -> m instanceof MessageInfo && "周例会通知".equals(((MessageInfo) m).getFldTitle()))
				.findViewById(R.id.tv_message_item_details));
		// The detail activity is built from the intent the details click started on the main
		// activity.
		MessageInfoActivity mail = start(MessageInfoActivity.class, waitForStarted(main));
		waitFor(() -> text(mail, R.id.tv_message_info_title).equals("周例会通知"));
		// Sender, department, time and content are joined with single spaces and checked in one
		// assertion.
		assertEquals("李四 营销部 2026-12-14 09:00 周一上午九点在三楼会议室开例会。", text(mail, R.id.tv_message_info_sender) + " "
				+ text(mail, R.id.tv_message_info_dep) + " " + text(mail, R.id.tv_message_info_time) + " "
				+ text(mail, R.id.tv_message_info_content));

		// back on the Message tab, the list reloads
		click(main.findViewById(R.id.radbtn_work_tab));
		// Waiting for ll_notice confirms the Work tab's content is in place before switching back.
		waitFor(() -> main.findViewById(R.id.ll_notice) != null);
		// Called for its effect of returning to the Message tab. The earlier list reference is
		// then polled until the same mail reads as read.
		MessageFragmentTest.mailbox(main);
		waitFor(() -> MessageFragmentTest.mails(list).startsWith("周例会通知 李四 已读 "));
	}
}
