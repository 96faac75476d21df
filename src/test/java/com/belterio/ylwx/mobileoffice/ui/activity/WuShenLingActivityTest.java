/*
 * Tests the office supplies module. Requests are first seeded by calling the server's endpoints
 * directly with query parameters. Accounts then log in and use the hub, the request form, the
 * approver's list, the department's list and the detail screen. Server state written by request
 * and call carries through each test, and call is also used afterwards to read stock and stored
 * lines back. Helpers tap hub rows and start the screen behind them, pick rows in list dialogs
 * once loaded, and read data rows under the pull-to-refresh header.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belterio.ylwx.mobile.entity.BanGongShenLingDan;
import com.belterio.ylwx.mobile.view.MyEditTextView;
import com.belterio.ylwx.mobileoffice.AppTest;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

public class WuShenLingActivityTest extends AppTest {

	/** Calls the server stand-in as the app does (parameters in the query string) and returns the reply. */
	private static String call(String path, String query) throws Exception {
		// Reads the whole reply body: the \A delimiter makes all input one token, and an empty
		// body gives "" because hasNext is false.
		try (InputStream in = new URL("http://127.0.0.1:5001/Articles/" + path + "?" + query).openStream()) {
			Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
			return s.hasNext() ? s.next() : "";
		}
	}

	/** A request of this month submitted for the user (login id, name, department), to 王五. */
	private static void request(String user, String dep, String articles) throws Exception {
		// user and dep are "id,name" pairs split on the comma; for example, "1001,张三" gives
		// loginid 1001 and loginname 张三.
		String[] u = user.split(","), d = dep.split(",");
		// The current time is used, so the request falls within this month.
		String time = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date());
		// Names, time and the articles value, such as "1,2|3,1", are URL-encoded as single
		// parameters; the server must answer "ok".
		assertEquals("ok", call("AddArticlesGroupTile.ashx", "loginid=" + u[0] + "&loginname=" + URLEncoder.encode(u[1], "UTF-8")
				+ "&depid=" + d[0] + "&depname=" + URLEncoder.encode(d[1], "UTF-8") + "&time=" + URLEncoder.encode(time, "UTF-8")
				+ "&area=" + URLEncoder.encode("日常办公", "UTF-8") + "&xingzhengid=1003&xingzhengname=" + URLEncoder.encode("王五", "UTF-8")
				+ "&articles=" + URLEncoder.encode(articles, "UTF-8")));
	}

	/** The supplies hub, as the host starts it. */
	private static WuShenLingActivity hub() {
		// setup() takes the activity through create, start and resume until it is visible.
		return Robolectric.buildActivity(WuShenLingActivity.class).setup().get();
	}

	/** Taps a hub row and starts the screen it opens. */
	private static <T extends android.app.Activity> T open(WuShenLingActivity hub, int row, Class<T> type) {
		click(hub.findViewById(row));
		return start(type, waitForStarted(hub));
	}

	/** Picks a row of the list dialog shown last, once its rows are there. */
	private static void pick(int position) {
		// A one-element array lets the lambda store the ListView it found for use after the wait,
		// since lambdas can only capture effectively final locals.
		ListView[] list = new ListView[1];
		waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			// Only a showing dialog counts, so an earlier dismissed one is not reused; the wait
			// ends once the list has more rows than position, for example at least 1 for pick(0).
			list[0] = d != null && d.isShowing() ? (ListView) d.findViewById(R.id.listview_dialogview_type) : null;
			return list[0] != null && list[0].getCount() > position;
		});
		// With a null view, position is passed both as the position and as the item id.
		list[0].performItemClick(null, position, position);
	}

	private static EditText field(android.app.Activity a, int id) {
		return ((MyEditTextView) a.findViewById(id)).getmEdtText();
	}

	/** The data rows of a pull-to-refresh list (without its header). */
	private static ListAdapter rows(android.app.Activity a) {
		ListView lv = ((PullToRefreshListView) a.findViewById(R.id.lv_wupin_lingdan_record)).getRefreshableView();
		// The adapter is read at once without waiting, so callers poll its count.
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void hubShowsTheWaitingCountTo行政中心() throws Exception {
		// One waiting request exists before the approver logs in, so the approval row's badge
		// reads 1.
		request("1001,张三", "3,营销部", "1,2");
		login("wangwu");
		WuShenLingActivity hub = hub();
		View row = hub.findViewById(R.id.rl_wupinshenling);
		waitFor(() -> badges(row).equals("1"));

		// another comes in, then both are rejected: back on the hub, its one badge counts, then hides
		request("1002,李四", "3,营销部", "1,1");
		// onResume is called directly so the hub refetches the count after the server-side change.
		hub.onResume();
		waitFor(() -> badges(row).equals("2"));
		call("BackArticlesTile.ashx", "tileid=1");
		call("BackArticlesTile.ashx", "tileid=2");
		hub.onResume();
		waitFor(() -> badges(row).isEmpty());
	}

	@Test
	public void departmentRequestIsSubmitted() throws Exception {
		login("zhangsan");
		WuShenLingActivity hub = hub();
		assertEquals(View.GONE, hub.findViewById(R.id.rl_wupinshenling).getVisibility());    // 营销部 approves nothing
		WuShenLingBumenActivity form = open(hub, R.id.rl_bumenwu, WuShenLingBumenActivity.class);
		ListView items = form.findViewById(R.id.lv_wupins_record);
		// The item adapter is set asynchronously, so it is awaited before rows are added.
		waitFor(() -> items.getAdapter() != null);

		click(form.findViewById(R.id.edt_shenriqi));
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> field(form, R.id.edt_shenriqi).length() > 0);
		String time = field(form, R.id.edt_shenriqi).getText().toString();
		// Only the yyyy/MM/dd HH:mm shape is checked, since the value depends on the current
		// clock.
		assertTrue(time, time.matches("\\d{4}/\\d{2}/\\d{2} \\d{2}:\\d{2}"));
		field(form, R.id.edt_shenyuanyin).setText("新员工入职");
		click(form.findViewById(R.id.edt_tijiao));
		pick(0);
		assertEquals("王五", field(form, R.id.edt_tijiao).getText().toString());

		click(form.findViewById(R.id.tv_add));
		// The new line's view is built from the adapter; its type and its name are each chosen
		// through a list dialog at row 0.
		View row = items.getAdapter().getView(0, null, items);
		click(row.findViewById(R.id.tv_leixing));
		pick(0);
		click(row.findViewById(R.id.tv_mingcheng));
		pick(0);
		// a refused quantity: the button takes the corrected request again
		View submit = form.findViewById(R.id.btn_tijiao);
		((EditText) row.findViewById(R.id.edt_shuliang)).setText("0");
		click(submit);
		waitForToast("提交失败");
		assertTrue(submit.isClickable());
		((EditText) row.findViewById(R.id.edt_shuliang)).setText("2");
		click(submit);
		waitForToast("提交成功");
		assertTrue(form.isFinishing());
		// The stored line of tile 1 is read back: 签字笔 of type 文具 with quantity 2.
		assertTrue(call("GetArticlesGroupDetails.ashx", "tileid=1").contains("\"_fldarticlesname\":\"签字笔\",\"_fldtypeid\":\"1\",\"_fldtypename\":\"文具\",\"_fldnumber\":\"2\""));
	}

	@Test
	public void incompleteRequestIsRefusedBeforeAnyCall() throws Exception {
		login("zhangsan");
		WuShenLingBumenActivity form = open(hub(), R.id.rl_bumenwu, WuShenLingBumenActivity.class);
		ListView items = form.findViewById(R.id.lv_wupins_record);
		waitFor(() -> items.getAdapter() != null);
		View submit = form.findViewById(R.id.btn_tijiao);
		click(submit);
		// Each toast is read immediately, without waiting, because these checks happen before any
		// call. They fire one at a time in order: date, items, reason, recipient, then complete
		// lines.
		assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
		field(form, R.id.edt_shenriqi).setText("2026/12/01 09:00");
		click(submit);
		assertEquals("请选择要申领的物品", ShadowToast.getTextOfLatestToast());
		click(form.findViewById(R.id.tv_add));
		click(submit);
		assertEquals("请填写申领原因", ShadowToast.getTextOfLatestToast());
		field(form, R.id.edt_shenyuanyin).setText("办公");
		click(submit);
		assertEquals("请选择要提交到的人", ShadowToast.getTextOfLatestToast());
		field(form, R.id.edt_tijiao).setText("王五");
		click(submit);
		assertEquals("请把物品填写完整", ShadowToast.getTextOfLatestToast());
		// Starting from one line, four more taps reach five; the sixth tap is refused and the
		// count stays at 5.
		for (int i = 1; i < 5; i++) {
			click(form.findViewById(R.id.tv_add));
		}
		click(form.findViewById(R.id.tv_add));
		assertEquals("最多只能添加5个", ShadowToast.getTextOfLatestToast());
		assertEquals(5, items.getAdapter().getCount());
		// Deleting the last line drops the count to 4.
		click(items.getAdapter().getView(4, null, items).findViewById(R.id.tv_delete));
		assertEquals(4, items.getAdapter().getCount());
		// The group 3 list endpoint still returns "[]", so none of these taps sent a request.
		assertEquals("[]", call("GetArticlesGroupTile.ashx", "groupid=3&dateitem=&pageindex=1&pagecount=10"));
	}

	@Test
	public void rowsAreAddedWhenTheItemTypesFailToLoad() {
		login("zhangsan");
		offline(() -> {
			WuShenLingBumenActivity form = open(hub(), R.id.rl_bumenwu, WuShenLingBumenActivity.class);
			click(form.findViewById(R.id.tv_add));
			// Even offline, the add button appends a line, giving a count of 1.
			assertEquals(1, ((ListView) form.findViewById(R.id.lv_wupins_record)).getCount());
		});
	}

	@Test
	public void approverPassesWhileStockLastsAndRejects() throws Exception {
		request("1001,张三", "3,营销部", "2,5");    // 笔记本: 3 in stock
		request("1002,李四", "3,营销部", "1,2|3,1");
		request("1005,孙七", "4,物流部", "3,1");
		login("wangwu");
		WuShenLingDanActivity list = open(hub(), R.id.rl_wupinshenling, WuShenLingDanActivity.class);
		ListAdapter rows = rows(list);
		// Three seeded requests are listed; row 2's pass is refused with 库存不足.
		waitFor(() -> rows.getCount() == 3);
		PullToRefreshListView ptr = list.findViewById(R.id.lv_wupin_lingdan_record);

		click(rows.getView(2, null, null).findViewById(R.id.tv_tongguo));
		waitForToast("库存不足");
		// a pull up that fails says so and keeps the rows; after it, a pass and a rejection each
		// reload the list from page 1
		offline(() -> {
			pull(ptr, true);
			waitForToast("请求失败,请检查网络!");
		});
		waitFor(() -> !ptr.isRefreshing());
		// The three rows survive the failed pull.
		assertEquals(3, rows.getCount());
		click(rows.getView(1, null, null).findViewById(R.id.tv_tongguo));
		waitForToast("审核通过");
		// The passed request's state is polled until it reads 审核通过.
		waitFor(() -> ((BanGongShenLingDan) rows.getItem(1)).getFldState().equals("审核通过"));
		pull(ptr, true);
		waitFor(() -> !ptr.isRefreshing());
		View waiting = rows.getView(0, null, null);
		click(waiting.findViewById(R.id.tv_bohui));
		waitForToast("驳回成功");
		waitFor(() -> ((BanGongShenLingDan) rows.getItem(0)).getFldState().equals("驳回"));
		assertEquals(3, rows.getCount());
		// The request refused for stock is still 待审核 after both actions.
		assertEquals("待审核", ((BanGongShenLingDan) rows.getItem(2)).getFldState());
		// the row view that showed it waiting, reused for it, shows 驳回
		rows.getView(0, waiting, null);
		assertEquals(View.VISIBLE, waiting.findViewById(R.id.tv_zhuangtai).getVisibility());
		// After the pass, the item of typeid 1 reports a stock of 18.
		assertTrue(call("GetArticlesTypeItem.ashx", "typeid=1").contains("\"_fldnumber\":\"18\""));
	}

	@Test
	public void departmentSeesOnlyItsOwnRequests() throws Exception {
		// Requests come from two departments; lisi's list holds only the 营销部 one.
		request("1001,张三", "3,营销部", "1,1");
		request("1005,孙七", "4,物流部", "3,1");
		login("lisi");
		WuLingYongDanActivity list = open(hub(), R.id.rl_wupinlingyong, WuLingYongDanActivity.class);
		ListAdapter rows = rows(list);
		waitFor(() -> rows.getCount() == 1);
		assertEquals("张三", ((BanGongShenLingDan) rows.getItem(0)).getFldApplyUserName());
	}

	@Test
	public void requestDetailShowsHeaderAndEveryLine() throws Exception {
		request("1001,张三", "3,营销部", "1,2|3,1");
		login("zhangsan");
		WuLingYongDanActivity list = open(hub(), R.id.rl_wupinlingyong, WuLingYongDanActivity.class);
		waitFor(() -> rows(list).getCount() == 1);
		((PullToRefreshListView) list.findViewById(R.id.lv_wupin_lingdan_record)).getRefreshableView().performItemClick(null, 1, 0);
		Intent intent = waitForStarted(list);
		assertEquals("1", intent.getStringExtra("tileid"));
		WuShenLingDetailActivity detail = start(WuShenLingDetailActivity.class, intent);
		ListView lines = detail.findViewById(R.id.lv_wupins_record);
		// The header fields and the two lines load separately, so both are awaited together.
		waitFor(() -> lines.getAdapter().getCount() == 2 && field(detail, R.id.edt_zhuangtai).length() > 0);
		assertEquals("张三", field(detail, R.id.edt_shenlingren).getText().toString());
		assertEquals("营销部", field(detail, R.id.edt_shenbumen).getText().toString());
		assertEquals("日常办公", field(detail, R.id.edt_yuanyins).getText().toString());
		assertEquals("待审核", field(detail, R.id.edt_zhuangtai).getText().toString());
		// the list sits in a ScrollView: its height covers both lines
		View line = lines.getAdapter().getView(0, null, lines);
		// measure(0, 0) passes UNSPECIFIED for both axes, which gives the row's natural height.
		line.measure(0, 0);
		assertTrue(lines.getLayoutParams().height >= 2 * line.getMeasuredHeight());
	}
}
