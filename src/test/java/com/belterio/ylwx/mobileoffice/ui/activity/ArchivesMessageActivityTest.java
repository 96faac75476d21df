/*
 * Drives the archive message list and its add-document screen against the local test server. rows
 * waits until the pull-to-refresh list's header-wrapped adapter holds the expected count and
 * returns the inner adapter, whose getView builds rows the test inspects without them being on
 * screen. The first test audits a pending document as the account offered auditing, then opens its
 * content and the add screen. The second shows refused submits, publishes a document with a
 * category, recipient department and camera photo, and checks it is listed and counted on the
 * recipient's home grid.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belterio.ylwx.mobile.view.MyEditTextView;
import com.belterio.ylwx.mobileoffice.AppTest;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** The archive message list the host starts, and publishing a document from it. */
public class ArchivesMessageActivityTest extends AppTest {

	private static Adapter rows(ArchivesMessageActivity activity, int count) {
		ListView lv = ((PullToRefreshListView) activity.findViewById(R.id.lv_activity_archives_message_record)).getRefreshableView();
		// Once the list has a header its adapter is a HeaderViewListAdapter; the inner count
		// excludes header rows, so count is the number of documents loaded.
		waitFor(() -> lv.getAdapter() instanceof HeaderViewListAdapter
				&& ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount() == count);
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void adminCentreAuditsAndOpensTheContent() {
		login("wangwu");
		ArchivesMessageActivity activity = Robolectric.setupActivity(ArchivesMessageActivity.class);
		// Position 1 is the second loaded document, the one the assertions show pending audit.
		View row = rows(activity, 4).getView(1, null, null);
		assertEquals("会议纪要", ((TextView) row.findViewById(R.id.b_file)).getText().toString());
		assertEquals("待审核", ((TextView) row.findViewById(R.id.pending_audit)).getText().toString());
		click(row.findViewById(R.id.btn_audit));
		waitForToast("审核成功");
		// getView rebinds into the same row view, so the assertions below read the updated state
		// from the same widgets.
		rows(activity, 4).getView(1, row, null);
		assertEquals("已审核", ((TextView) row.findViewById(R.id.pending_audit)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.btn_audit).getVisibility());

		click(row.findViewById(R.id.txt_more));
		Intent more = waitForStarted(activity);
		assertEquals(TemplateDetailsActivity.class.getName(), more.getComponent().getClassName());
		assertEquals("<p>下周起增加两条线路。</p>", more.getStringExtra("content"));
		click(activity.findViewById(R.id.img_titletop_view_add));
		assertEquals(AddFileActivity.class.getName(), waitForStarted(activity).getComponent().getClassName());
	}

	/** Taps the picker icon of a field and picks the row of its dialog. */
	private static void pick(AddFileActivity add, int field, int position) {
		click(((MyEditTextView) add.findViewById(field)).getmImgConner());
		waitFor(() -> ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView list = (ListView) dialog.findViewById(R.id.listview_dialogview_type);
		// The adapter's own row view is passed as the clicked view, and the position doubles as
		// the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static void type(AddFileActivity add, int field, String text) {
		((MyEditTextView) add.findViewById(field)).getmEdtText().setText(text);
	}

	@Test
	public void publishedDocumentIsListedAndCountedForTheRecipient() throws Exception {
		login("zhangsan");
		ArchivesMessageActivity activity = Robolectric.setupActivity(ArchivesMessageActivity.class);
		click(activity.findViewById(R.id.img_titletop_view_add));
		AddFileActivity add = start(AddFileActivity.class, waitForStarted(activity));
		click(add.findViewById(R.id.btn_activity_applyforleave_submit));
		waitForToast("参数不对！");

		type(add, R.id.myedt_activity_add_file_title_name, "仓库盘点通知");
		// a title and a category but no recipient is refused too, and stored nowhere (the list below has one more)
		pick(add, R.id.classification_content, 0);
		// The same refusal text is expected again; without clearing, waitForToast would match the
		// earlier toast at once.
		ShadowToast.reset();
		click(add.findViewById(R.id.btn_activity_applyforleave_submit));
		waitForToast("参数不对！");
		pick(add, R.id.send_to_name, 3);
		assertEquals("物流部", ((MyEditTextView) add.findViewById(R.id.send_to_name)).getmEdtText().getText().toString());
		pick(add, R.id.classification_content, 0);
		type(add, R.id.content_edi, "周五下午盘点");
		// a photo whose address the media store has no path for is uploaded from the camera's picture
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(((MyEditTextView) add.findViewById(R.id.upload_files_content)).getmImgConner());
		shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
				.setData(Uri.parse("content://camera.test/photo/7")).putExtra("data", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)));
		// Polls the photo's address until a byte can be read, so submit happens only once the
		// photo is on the server; a connection error counts as not yet.
		String photo = "http://127.0.0.1:5001/uploads/1_upload.jpg";
		waitFor(() -> {
			try (InputStream in = new URL(photo).openStream()) {
				return in.read() >= 0;
			} catch (IOException e) {
				return false;
			}
		});
		click(add.findViewById(R.id.btn_activity_applyforleave_submit));
		// waitForToast compares with equals, so the leading space must match too.
		waitForToast(" 添加成功!");
		// Department id 3 is asked for one item of page 1, and its file field must begin with the
		// uploaded photo's address.
		assertTrue(post("Office/GetOfficeList.ashx", "depID", "3", "pageindex", "1", "pagecount", "1").contains("\"fldFile\":\"" + photo));

		ArchivesMessageActivity again = Robolectric.setupActivity(ArchivesMessageActivity.class);
		// Position 0 holds the newly published document.
		View row = rows(again, 4).getView(0, null, null);
		assertEquals("通知公告", ((TextView) row.findViewById(R.id.b_file)).getText().toString());
		assertEquals("周五下午盘点", ((TextView) row.findViewById(R.id.txt_content)).getText().toString());
		// it waits for audit, which only 行政中心 is offered
		assertEquals("待审核", ((TextView) row.findViewById(R.id.pending_audit)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.btn_audit).getVisibility());
		// 物流部 had two documents waiting; the one sent to it makes three
		GridView grid = (GridView) login("sunqi").findViewById(R.id.gv_my_work);
		// The grid's cells may not exist yet right after login, so the wait checks there are
		// enough children before reading the fourth cell's count.
		waitFor(() -> grid.getChildCount() > 3
				&& ((TextView) grid.getChildAt(3).findViewById(R.id.tv_hongdian)).getText().toString().equals("3"));
	}
}
