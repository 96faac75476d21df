/*
 * From the main screen's notice entry, opens NoticeListActivity as zhangsan. It checks the notices
 * listed, the warning for an empty search, a title search, and the full-text dialog of a row.
 * titles flattens the list into one space-separated string, so order and content are checked in a
 * single comparison.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belterio.ylwx.mobile.entity.Notice;
import com.belterio.ylwx.mobileoffice.AppTest;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class NoticeListActivityTest extends AppTest {

	/** The titles the list shows, in order. */
	private static String titles(ListView list) {
		// Skips any item that is not a Notice. Each title is followed by one space, so three
		// notices give "A B C " with a trailing space.
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) instanceof Notice) {
				s.append(((Notice) list.getItemAtPosition(i)).getFldtitle()).append(' ');
			}
		}
		return s.toString();
	}

	@Test
	public void noticesOfTheUsersDepartmentAreListedSearchedAndShownInFull() {
		MainActivity main = login("zhangsan");
		// The notice entry appears only once the main screen has loaded its content, so the test
		// waits for it before clicking.
		waitFor(() -> main.findViewById(R.id.ll_notice) != null);
		click(main.findViewById(R.id.ll_notice));
		NoticeListActivity notices = start(NoticeListActivity.class, waitForStarted(main));
		PullToRefreshListView ptr = notices.findViewById(R.id.activity_notice_list);
		ListView list = ptr.getRefreshableView();
		waitFor(() -> titles(list).equals("元旦放假安排 营销部月度会议 消防安全检查 "));
		// A pull with true before searching moves the list past its first page. The search result
		// then shows the search restarting from page 1.
		pull(ptr, true);
		waitFor(() -> !ptr.isRefreshing());

		// Searching while the input is still empty must raise the prompt toast.
		click(notices.findViewById(R.id.txt_activity_notice_list_search));
		waitForToast("请输入要查询的消息标题");
		((EditText) notices.findViewById(R.id.edt_input)).setText("消防");
		click(notices.findViewById(R.id.txt_activity_notice_list_search));
		waitFor(() -> titles(list).equals("消防安全检查 ")); // a search starts again from page 1

		// After the search only one Notice row remains. Its more link opens a dialog holding that
		// notice's full text.
		click(rowOf(list, n -> n instanceof Notice).findViewById(R.id.txt_noticelist_item_more));
		assertEquals("全公司消防安全检查。",
				((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_moredetails)).getText().toString().trim());
	}
}
