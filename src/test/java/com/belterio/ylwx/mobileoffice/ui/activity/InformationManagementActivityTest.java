package com.belterio.ylwx.mobileoffice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belterio.ylwx.mobileoffice.AppTest;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jauker.widget.BadgeView;

import org.junit.Test;

/** Archives: the hub from the Work tab, the document list, a document, its audit (jobs 29 to 32). */
public class InformationManagementActivityTest extends AppTest {

	private MainActivity main;
	private GridView grid;

	/** Logs in and opens 档案文书 from the Work tab. */
	private ArchivalDocumentActivity openHub(String account) {
		main = login(account);
		grid = (GridView) main.findViewById(R.id.gv_my_work);
		waitFor(() -> grid.getChildCount() > 3);
		return hub();
	}

	private ArchivalDocumentActivity hub() {
		click(grid.getChildAt(3).findViewById(R.id.ll_item));
		return start(ArchivalDocumentActivity.class, waitForStarted(main));
	}

	private static String badge(ArchivalDocumentActivity hub) {
		View target = hub.findViewById(R.id.archives_message);
		waitFor(() -> target.getParent() instanceof FrameLayout);
		return ((BadgeView) ((ViewGroup) target.getParent()).getChildAt(1)).getText().toString();
	}

	/** Opens the document list from the hub and waits for its rows. */
	private ListView openList(String account, int rows) {
		ArchivalDocumentActivity hub = openHub(account);
		click(hub.findViewById(R.id.archives_message));
		InformationManagementActivity list = start(InformationManagementActivity.class, waitForStarted(hub));
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.product_list_frg_list)).getRefreshableView();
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
		waitFor(() -> text(grid.getChildAt(3), R.id.tv_hongdian).equals("2"));
		assertEquals("2", badge(hub));
	}

	@Test
	public void listShowsTheDepartmentsDocumentsNewestFirstWithoutAudit() {
		ListView lv = openList("zhangsan", 3);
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
		assertEquals("<p>10月1日至7日放假。</p>", shadowOf(web).getLastLoadData().data);
	}

	@Test
	public void administrationApprovesAWaitingDocument() {
		ListView lv = openList("zhaoliu", 4);
		View row = adapter(lv).getView(1, null, lv);
		assertEquals("待审核", text(row, R.id.pending_audit));
		click(row.findViewById(R.id.btn_audit));
		waitForToast("审核成功");
		adapter(lv).getView(1, row, lv);
		assertEquals("已审核", text(row, R.id.pending_audit));
		assertEquals(View.GONE, row.findViewById(R.id.btn_audit).getVisibility());
		// the audit is kept: the hub now counts one document waiting
		assertEquals("1", badge(hub()));
	}
}
