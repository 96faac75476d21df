package com.belterio.ylwx.mobileoffice.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belterio.ylwx.mobile.entity.MessageInfo;
import com.belterio.ylwx.mobileoffice.AppTest;
import com.belterio.ylwx.mobileoffice.ui.activity.MainActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;


public class MessageFragmentTest extends AppTest {

	/** Opens the Message tab and returns its mail list. */
	public static PullToRefreshListView mailbox(MainActivity main) {
		click(main.findViewById(R.id.radbtn_message_tab));
		waitFor(() -> main.findViewById(R.id.lv_message) != null);
		return main.findViewById(R.id.lv_message);
	}

	/** Each mail the list shows: title, sender and read state. */
	public static String mails(ListView list) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) instanceof MessageInfo) {
				View row = list.getAdapter().getView(i, null, list);
				for (int id : new int[] { R.id.tv_message_item_title, R.id.tv_message_item_sender, R.id.tv_message_item_state }) {
					s.append(((TextView) row.findViewById(id)).getText()).append(' ');
				}
			}
		}
		return s.toString();
	}

	/** Picks the mailbox in the type dialog. */
	private static void pick(MainActivity main, int box) {
		click(main.findViewById(R.id.rel_message_mylist_type));
		ShadowDialog.getLatestDialog().findViewById(box).performClick();
	}

	@Test
	public void mailboxesListTheUsersMailAndSearchByTitle() {
		MainActivity main = login("zhangsan");
		ListView list = mailbox(main).getRefreshableView();
		waitFor(() -> mails(list).equals("周例会通知 李四 未读 办公用品领取 王五 已读 "));
		// a recycled row keeps nothing of the mail bound before where a field is blank
		int first = list.getHeaderViewsCount();
		View row = list.getAdapter().getView(first, null, list);
		((MessageInfo) list.getItemAtPosition(first + 1)).setFldTitle("");
		list.getAdapter().getView(first + 1, row, list);
		assertEquals("", ((TextView) row.findViewById(R.id.tv_message_item_title)).getText().toString());
		pick(main, R.id.rel_dialog_message_type2);
		waitFor(() -> mails(list).equals("客户资料 张三 未读 "));
		assertEquals("已发送", ((TextView) main.findViewById(R.id.tv_message_mylist_type)).getText().toString());
		pick(main, R.id.rel_dialog_message_type3);
		waitFor(() -> mails(list).equals("旧版报销流程 赵六 已读 "));
		pick(main, R.id.rel_dialog_message_type1);
		((EditText) main.findViewById(R.id.et_message_search)).setText("办公");
		click(main.findViewById(R.id.iv_message_search));
		waitFor(() -> mails(list).equals("办公用品领取 王五 已读 "));
	}

	/** The list's pulls reach the tab; a pull up asks for the next page, a pull down reloads. */
	@Test
	public void pullsPageAndReloadTheMail() throws Exception {
		MainActivity main = login("zhangsan");
		PullToRefreshListView ptr = mailbox(main);
		ListView list = ptr.getRefreshableView();
		waitFor(() -> mails(list).startsWith("周例会通知 "));
		pick(main, R.id.rel_dialog_message_type2);
		waitFor(() -> mails(list).equals("客户资料 张三 未读 "));
		pull(ptr, true);
		assertTrue(ptr.isRefreshing());
		waitFor(() -> !ptr.isRefreshing());
		assertEquals("客户资料 张三 未读 ", mails(list));

		// 李四 reads it meanwhile
		post("Mail/ReadMailInfo.ashx", "mailid", "3");
		pull(ptr, false);
		assertTrue(ptr.isRefreshing());
		waitFor(() -> !ptr.isRefreshing());
		assertEquals("客户资料 张三 已读 ", mails(list));

		// after a pull up, another box starts again from page 1 and replaces the rows
		pull(ptr, true);
		waitFor(() -> !ptr.isRefreshing());
		pick(main, R.id.rel_dialog_message_type1);
		waitFor(() -> mails(list).equals("周例会通知 李四 未读 办公用品领取 王五 已读 "));
	}
}
