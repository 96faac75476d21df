/*
 * Follows market applications through MarketApplicationActivity's list and MarketInfoActivity's
 * detail screen under different logged-in accounts. The tests cover a boss approval, a distributor
 * forwarding an application to a user who then sees the row, and a reviewer refused at a stage
 * that is not theirs. row finds a list row by fldid, open clicks that row's details link and
 * starts the activity the list launched, and text reads a TextView. Each test logs in before
 * building the list, so the list loads for that account.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belterio.ylwx.mobile.entity.MarketInformation;
import com.belterio.ylwx.mobileoffice.AppTest;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class MarketApplicationActivityTest extends AppTest {

	@Test
	public void bossApprovesAndTheApplicationMovesOn() {
		login("zhaoliu");
		// buildActivity(...).setup() keeps the controller so the list can later be paused and
		// resumed after the detail screen finishes. After that, the row is expected to show the
		// new audit.
		ActivityController<MarketApplicationActivity> list = Robolectric.buildActivity(MarketApplicationActivity.class).setup();
		// after a pull up, the return to the list starts again from page 1
		PullToRefreshListView ptr = list.get().findViewById(R.id.lv_market_information);
		waitFor(() -> row(list.get(), "3") != null);
		// A pull with true, then a wait for the refresh indicator to clear, moves the list past
		// its first state before the detail is opened.
		pull(ptr, true);
		waitFor(() -> !ptr.isRefreshing());
		MarketInfoActivity info = open(list.get(), "3");
		// the detail shows what the list row holds: region, boss audit and description
		assertEquals("济南市历下区", text(info.findViewById(R.id.tv_market_info_region_name)));
		assertEquals("待审核", text(info.findViewById(R.id.tv_market_info_boss_audit)));
		click(info.findViewById(R.id.tv_market_info_explain));
		// The explain link opens a dialog whose WebView is filled with loadDataWithBaseURL. The
		// shadow records the HTML that was passed.
		WebView web = ShadowDialog.getLatestDialog().findViewById(R.id.webview_dialog_file);
		assertEquals("<p>客户在济南设立分公司。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
		ShadowDialog.getLatestDialog().dismiss();

		// Waits until the boss group is visible before choosing pass, since the detail fills in
		// after it starts.
		waitFor(() -> info.findViewById(R.id.lin_group_boss).isShown());
		click(info.findViewById(R.id.rb_market_boss_pass));
		((EditText) info.findViewById(R.id.et_market_remark)).setText("同意");
		click(info.findViewById(R.id.bt_market_info_submit));
		waitForToast("提交成功");
		// A successful submit is checked to finish the detail screen.
		assertTrue(info.isFinishing());

		// Pausing and resuming the kept controller returns to the list. Row 3 must then show the
		// approval prefix followed by the remark typed above.
		list.pause().resume();
		waitFor(() -> "审核通过：同意".equals(text(row(list.get(), "3").findViewById(R.id.tv_market_boss_audit))));
	}

	@Test
	public void distributorSendsItToAUserWhoThenSeesIt() {
		login("sunqi");
		MarketInfoActivity info = open(Robolectric.setupActivity(MarketApplicationActivity.class), "4");
		waitFor(() -> info.findViewById(R.id.lin_market_info_sendout).isShown());
		click(info.findViewById(R.id.rel_market_info_spinner));
		// After pickUser chooses the user, the spinner field holds the name followed by a
		// semicolon.
		pickUser("周八");
		assertEquals("周八;", text(info.findViewById(R.id.et_market_info_spinner)));
		click(info.findViewById(R.id.bt_market_info_submit));
		waitForToast("提交成功");

		// 周八 neither filed nor reviews it: he sees it only as a recipient
		login("zhouba");
		MarketApplicationActivity sent = Robolectric.setupActivity(MarketApplicationActivity.class);
		waitFor(() -> row(sent, "4") != null);
	}

	@Test
	public void aReviewerCannotActOnAnotherStage() {
		login("lisi");
		MarketApplicationActivity list = Robolectric.setupActivity(MarketApplicationActivity.class);
		// a row view reused from application 3 shows application 1 (no director's audit yet) as a new one does
		waitFor(() -> row(list, "1") != null && row(list, "3") != null);
		View reused = row(list, "3");
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.lv_market_information)).getRefreshableView();
		// Calls the adapter's getView directly, passing application 3's row view as convertView at
		// application 1's position. This checks that recycling leaves none of 3's director-audit
		// text behind.
		lv.getAdapter().getView(indexOf(lv, item -> item instanceof MarketInformation && "1".equals(((MarketInformation) item).getFldid())), reused, lv);
		assertEquals(text(row(list, "1").findViewById(R.id.tv_market_director_audit)), text(reused.findViewById(R.id.tv_market_director_audit)));
		// a pull up that fails says so and adds nothing
		PullToRefreshListView ptr = list.findViewById(R.id.lv_market_information);
		// The count before the failing pull is the baseline the count after it must equal.
		int shown = lv.getCount();
		offline(() -> {
			pull(ptr, true);
			waitForToast("请求失败,请检查网络!");
		});
		// The failing pull still ends its refresh. Waiting for that avoids comparing counts in the
		// middle of a refresh.
		waitFor(() -> !ptr.isRefreshing());
		assertEquals(shown, lv.getCount());

		// lisi reviewed application 2 at the marketing stage; it now waits for operations
		MarketInfoActivity info = open(list, "2");
		waitFor(() -> info.findViewById(R.id.lin_group_markrt).isShown());
		click(info.findViewById(R.id.rb_market_pass));
		click(info.findViewById(R.id.bt_market_info_submit));
		// The submit is answered with the error toast and the screen stays open, unlike the
		// finishing case in the first test.
		waitForToast("申请错误");
		assertFalse(info.isFinishing());
	}

	/**
	 * Searches the list's inner ListView for the row whose MarketInformation item has this fldid.
	 * Callers wait for a non-null result while the row has not yet loaded.
	 */
	private static View row(MarketApplicationActivity list, String fldid) {
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.lv_market_information)).getRefreshableView();
		return rowOf(lv, item -> item instanceof MarketInformation && fldid.equals(((MarketInformation) item).getFldid()));
	}

	/** Waits for the application in the list and opens its 详情. */
	private static MarketInfoActivity open(MarketApplicationActivity list, String fldid) {
		waitFor(() -> row(list, fldid) != null);
		click(row(list, fldid).findViewById(R.id.tv_market_item_details));
		// getNextStartedActivity takes the intent the details click launched, and start builds
		// MarketInfoActivity from it.
		return start(MarketInfoActivity.class, shadowOf(list).getNextStartedActivity());
	}

	/**
	 * Casts to TextView, so passing any other view type throws ClassCastException.
	 */
	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}
}
