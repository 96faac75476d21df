/*
 * Follows an applicant from the logistics hub to his own payment list. The test waits for three
 * rows and checks how a row's approval trail is shown. It then filters the list by type through
 * the type dialog and opens a payment as a read-only detail. Row counts subtract the header and
 * footer views the pull-to-refresh list adds, and positions start at getHeaderViewsCount so that
 * the first data item is addressed.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belterio.ylwx.mobile.entity.LogisticsFightAudit;
import com.belterio.ylwx.mobile.view.MyEditTextView;
import com.belterio.ylwx.mobileoffice.AppTest;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LogisticsMyListActivityTest extends AppTest {

	/** The applicant lists his payments, filters them by type and opens one read-only. */
	@Test
	public void applicantFiltersHisPaymentsAndOpensOne() {
		login("zhouba");
		LogisticsFightActivity hub = Robolectric.setupActivity(LogisticsFightActivity.class);
		click(hub.findViewById(R.id.relativelayout_activity_logistics_fight_apply));
		LogisticsMyListActivity mine = start(LogisticsMyListActivity.class, waitForStarted(hub));
		PullToRefreshListView ptr = mine.findViewById(R.id.lv_logistics_mylist);
		ListView rows = ptr.getRefreshableView();
		waitFor(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 3);
		// the row of payment 3 (passed by 孙七 and 王五), reused for payment 1, shows no trail
		View reused = rows.getAdapter().getView(rows.getHeaderViewsCount() + 2, null, rows);
		TextView trail = reused.findViewById(R.id.tv_logistics_item_chanpin_leader);
		assertEquals("孙七通过，王五通过", trail.getText().toString());
		// Passing the view as convertView makes the adapter rebind it to index 0; the empty trail
		// shows that old text is cleared rather than kept.
		rows.getAdapter().getView(rows.getHeaderViewsCount(), reused, rows);
		assertEquals("", trail.getText().toString());
		// after a pull up, a type starts again from page 1
		pull(ptr, true);
		waitFor(() -> !ptr.isRefreshing());

		click(mine.findViewById(R.id.iv_mylist_type));
		Dialog types = ShadowDialog.getLatestDialog();
		click(types.findViewById(R.id.rel_dialog_logistics_type2));
		// The header count is taken once, so the wait and the lookups below address the same first
		// data row.
		int first = rows.getHeaderViewsCount();
		waitFor(() -> rows.getAdapter().getCount() - first - rows.getFooterViewsCount() == 1);
		assertEquals("付款单", ((LogisticsFightAudit) rows.getItemAtPosition(first)).getFldStyle());

		rows.performItemClick(null, first, 0);
		Intent open = waitForStarted(mine);
		// The intent carries jumptype 物流打款申请, and it is checked before the detail is started from
		// it.
		assertEquals("物流打款申请", open.getStringExtra("jumptype"));
		LogisticsMyListDetailActivity detail = start(LogisticsMyListDetailActivity.class, open);
		ListView lines = detail.findViewById(R.id.lv_shenqing);
		// The detail's line list loads on its own, so the test waits for its single line before
		// reading the fields.
		waitFor(() -> lines.getAdapter() != null && lines.getAdapter().getCount() == 1);
		assertEquals("周八", text(detail, R.id.edt_shenqingren));
		assertEquals("2017-09-20", text(detail, R.id.edt_riqi));
		assertEquals("邢台印刷厂", text(detail, R.id.edt_fuzong));
		// The submit button and the reject/adopt group are both hidden, so the detail opens
		// read-only.
		assertEquals(View.GONE, detail.findViewById(R.id.btn_activity_submit_audit_submit).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.radiogroup_rejectoradopt).getVisibility());
	}

	private static String text(LogisticsMyListDetailActivity detail, int id) {
		// These fields are MyEditTextView, so the text is read from the inner edit text.
		return ((MyEditTextView) detail.findViewById(id)).getmEdtText().getText().toString();
	}
}
