/*
 * Walks the archives screens from the Work tab: the hub opened from the fourth grid cell, the
 * document list it opens, a document's detail, and the audit of a waiting document. openHub sets
 * the fields main, grid and firstHub, which hub and openList then use, so openHub must run before
 * them. firstHub keeps the first hub opened, so a test can resume it later and watch its badge
 * change. adapter unwraps the HeaderViewListAdapter that a pull-to-refresh list puts around the
 * real adapter, so row counts and getView leave out headers and footers.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belterio.ylwx.mobile.entity.InformationManagement;
import com.belterio.ylwx.mobileoffice.AppTest;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;

/** Archives: the hub from the Work tab, the document list, a document, its audit. */
public class InformationManagementActivityTest extends AppTest {

	private MainActivity main;
	private GridView grid;
	private ArchivalDocumentActivity firstHub;

	/** Logs in and opens 档案文书 from the Work tab. */
	private ArchivalDocumentActivity openHub(String account) {
		main = login(account);
		grid = (GridView) main.findViewById(R.id.gv_my_work);
		// More than three children means cell index 3 exists before it is tapped.
		waitFor(() -> grid.getChildCount() > 3);
		return firstHub = hub();
	}

	private ArchivalDocumentActivity hub() {
		// Each call taps the same cell and starts a new hub activity; it does not reuse firstHub.
		click(grid.getChildAt(3).findViewById(R.id.ll_item));
		return start(ArchivalDocumentActivity.class, waitForStarted(main));
	}

	/** The badges the hub shows on its target, as text. */
	private static String badge(ArchivalDocumentActivity hub) {
		return badges(hub.findViewById(R.id.archives_message));
	}

	/** Opens the document list from the hub and waits for its rows. */
	private ListView openList(String account, int rows) {
		ArchivalDocumentActivity hub = openHub(account);
		click(hub.findViewById(R.id.archives_message));
		InformationManagementActivity list = start(InformationManagementActivity.class, waitForStarted(hub));
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.product_list_frg_list)).getRefreshableView();
		// The wait asks for the exact row count, so a list that is only partly loaded does not
		// pass.
		waitFor(() -> lv.getAdapter() != null && adapter(lv).getCount() == rows);
		return lv;
	}

	private static Adapter adapter(ListView lv) {
		return lv.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter() : lv.getAdapter();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void hubBadgeCountsTheDepartmentsDocumentsWaiting() {
		ArchivalDocumentActivity hub = openHub("zhangsan");
		// Both the grid cell's own red dot and the hub's badge must read "2".
		waitFor(() -> text(grid.getChildAt(3), R.id.tv_hongdian).equals("2"));
		waitFor(() -> badge(hub).equals("2"));
	}

	@Test
	public void listShowsTheDepartmentsDocumentsNewestFirstWithoutAudit() {
		ListView lv = openList("zhangsan", 3);
		// getView with a null convertView builds a fresh row; row 0 is the newest document.
		View row = adapter(lv).getView(0, null, lv);
		assertEquals("标题：物流调度会议纪要", text(row, R.id.document_title));
		assertEquals("物流部", text(row, R.id.fldDepartmentname));
		assertEquals("孙七", text(row, R.id.manager));
		assertEquals("会议纪要", text(row, R.id.b_file));
		assertEquals(View.GONE, row.findViewById(R.id.btn_audit).getVisibility());
	}

	@Test
	public void rowOpensTheDocument() {
		ListView lv = openList("zhangsan", 3);
		click(adapter(lv).getView(2, null, lv).findViewById(R.id.ll_zong));
		IinformationDetailsActivity detail = start(IinformationDetailsActivity.class,
				waitForStarted((InformationManagementActivity) lv.getContext()));
		assertEquals("国庆放假通知", text(detail.getWindow().getDecorView(), R.id.document_title));
		assertEquals("张三", text(detail.getWindow().getDecorView(), R.id.manager));
		assertEquals("2017-09-20 10:00:00", text(detail.getWindow().getDecorView(), R.id.time));
		WebView web = (WebView) detail.findViewById(R.id.web_content);
		assertEquals("<p>10月1日至7日放假。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void administrationApprovesAWaitingDocument() throws Exception {
		ListView lv = openList("zhaoliu", 4);
		// openList has set firstHub, so its badge can be checked before the audit changes it.
		waitFor(() -> badge(firstHub).equals("2"));
		InformationManagementActivity list = (InformationManagementActivity) lv.getContext();
		PullToRefreshListView ptr = list.findViewById(R.id.product_list_frg_list);
		pull(ptr, true);
		waitFor(() -> !ptr.isRefreshing());
		View row = adapter(lv).getView(1, null, lv);
		assertEquals("待审核", text(row, R.id.pending_audit));
		click(row.findViewById(R.id.btn_audit));
		waitForToast("审核成功");
		// Rebinding the same row view through getView shows that the item's status changed in the
		// adapter's data, not only on the view.
		adapter(lv).getView(1, row, lv);
		assertEquals("已审核", text(row, R.id.pending_audit));
		assertEquals(View.GONE, row.findViewById(R.id.btn_audit).getVisibility());
		// the audit is kept: the hub now counts one document waiting, on its one badge
		ArchivalDocumentActivity again = hub();
		waitFor(() -> badge(again).equals("1"));
		// onResume is called directly so the first hub reloads its count, as it would on a return
		// to it.
		firstHub.onResume();
		waitFor(() -> badge(firstHub).equals("1"));

		// the other one is audited on another device: back on the list, it starts again from page 1
		post("Office/CheckOffice.ashx", "officeid", "1", "Depname", "行政部", "Loginname", "赵六");
		list.onResume();
		// The row is found by document id rather than by position, because the list has reloaded
		// from page 1.
		waitFor(() -> text(rowOf(lv, d -> d instanceof InformationManagement && ((InformationManagement) d).getFldID().equals("1")),
				R.id.pending_audit).equals("已审核"));
		firstHub.onResume();
		// With no document waiting, the badge text is empty.
		waitFor(() -> badge(firstHub).isEmpty());
	}
}
