/*
 * Tests product applications through ProductApplicationActivity's list and ProductInfoActivity's
 * detail, switching accounts with login to play each role. In one test the boss approves
 * application 2, a distributor sends it, and the recipient then sees it. The other drives
 * application 1 through the product, finance, product again and boss stages with the review
 * helper, sends it, and then checks row view reuse on the boss's list. row, open and state serve
 * this list the way the market test's helpers serve its own list.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belterio.ylwx.mobile.entity.ProductInformation;
import com.belterio.ylwx.mobileoffice.AppTest;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ProductApplicationActivityTest extends AppTest {

	@Test
	public void bossApprovesThenTheDistributorSendsIt() {
		login("zhaoliu");
		// The controller is kept so the list can be paused and resumed after the detail finishes,
		// and then show application 2's new state.
		ActivityController<ProductApplicationActivity> list = Robolectric.buildActivity(ProductApplicationActivity.class).setup();
		// after a pull up, the return to the list starts again from page 1
		PullToRefreshListView ptr = list.get().findViewById(R.id.lv_product_information);
		waitFor(() -> row(list.get(), "2") != null);
		// a pull up that fails says so and adds nothing
		int shown = ptr.getRefreshableView().getCount();
		offline(() -> {
			pull(ptr, true);
			waitForToast("请求失败,请检查网络!");
		});
		waitFor(() -> !ptr.isRefreshing());
		assertEquals(shown, ptr.getRefreshableView().getCount());
		// A successful pull with true follows, so the list has moved past its first state when the
		// detail is opened.
		pull(ptr, true);
		waitFor(() -> !ptr.isRefreshing());
		ProductInfoActivity info = open(list.get(), "2");
		assertEquals("总裁未审批", state(info.findViewById(R.id.tv_product_info_state)));
		waitFor(() -> info.findViewById(R.id.lin_group_boss).isShown());
		click(info.findViewById(R.id.rb_product_boss_pass));
		((EditText) info.findViewById(R.id.et_product_remark)).setText("同意");
		click(info.findViewById(R.id.bt_product_info_submit));
		waitForToast("提交成功");
		// Pausing and resuming the kept controller brings the list back, and row 2 must then show
		// "待分发".
		list.pause().resume();
		waitFor(() -> "待分发".equals(state(row(list.get(), "2").findViewById(R.id.tv_product_application_state))));

		login("sunqi");
		// A fresh list under sunqi's login, opened on application 2.
		ProductInfoActivity send = open(Robolectric.setupActivity(ProductApplicationActivity.class), "2");
		waitFor(() -> send.findViewById(R.id.lin_product_info_sendout).isShown());
		click(send.findViewById(R.id.rel_product_info_spinner));
		pickUser("周八");
		// Submitting sends application 2 to 周八, who then finds it in his own list.
		click(send.findViewById(R.id.bt_product_info_submit));
		waitForToast("提交成功");

		login("zhouba");
		ProductApplicationActivity sent = Robolectric.setupActivity(ProductApplicationActivity.class);
		waitFor(() -> row(sent, "2") != null);
	}

	/**
	 * Returns null while no ProductInformation item with this fldid is in the list, and callers
	 * wait on that.
	 */
	private static View row(ProductApplicationActivity list, String fldid) {
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.lv_product_information)).getRefreshableView();
		return rowOf(lv, item -> item instanceof ProductInformation && fldid.equals(((ProductInformation) item).getFldid()));
	}

	/** Waits for the application in the list and opens its 详情. */
	private static ProductInfoActivity open(ProductApplicationActivity list, String fldid) {
		waitFor(() -> row(list, fldid) != null);
		click(row(list, fldid).findViewById(R.id.tv_product_item_details));
		// getNextStartedActivity takes the intent the details click started, and start builds
		// ProductInfoActivity from it.
		return start(ProductInfoActivity.class, shadowOf(list).getNextStartedActivity());
	}

	/**
	 * Casts to TextView, so any other view type throws ClassCastException.
	 */
	private static String state(View view) {
		return ((TextView) view).getText().toString();
	}

	/** Application 1 goes from the product department (1402) to finance (6), back, to the boss (2) and out. */
	@Test
	public void productAndFinanceReviewFromTheFirstStage() {
		// Each step passes the account, the state the detail must show, the group that must
		// appear, and the choice to tap. The trace runs 未审批, then 财务协同 after the finance choice,
		// then 待处理(财务协同完毕) after finance's done, then 总裁未审批 before the boss passes.
		review("wujiu", "未审批", R.id.lin_group_product, R.id.rb_product_finance);
		review("zhengshi", "财务协同", R.id.lin_group_finance, R.id.rb_product_finance_done);
		review("wujiu", "待处理(财务协同完毕)", R.id.lin_group_product, R.id.rb_product_boss);
		review("zhaoliu", "总裁未审批", R.id.lin_group_boss, R.id.rb_product_boss_pass);

		login("sunqi");
		ProductInfoActivity send = open(Robolectric.setupActivity(ProductApplicationActivity.class), "1");
		// After the boss passes, application 1 reaches the distributor showing "待分发".
		assertEquals("待分发", state(send.findViewById(R.id.tv_product_info_state)));
		waitFor(() -> send.findViewById(R.id.lin_product_info_sendout).isShown());
		click(send.findViewById(R.id.rel_product_info_spinner));
		pickUser("吴九");
		click(send.findViewById(R.id.bt_product_info_submit));
		// Waits on isFinishing instead of a toast. Here a finished detail screen marks a
		// successful submit.
		waitFor(send::isFinishing);

		// on the boss's list, a row view reused from application 2 shows application 1's state as a new one does
		login("zhaoliu");
		ProductApplicationActivity list = Robolectric.setupActivity(ProductApplicationActivity.class);
		waitFor(() -> row(list, "1") != null && row(list, "2") != null);
		View reused = row(list, "2");
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.lv_product_information)).getRefreshableView();
		// Calls getView at application 1's position with application 2's row as convertView. Its
		// state text must match the row built for application 1.
		lv.getAdapter().getView(indexOf(lv, item -> item instanceof ProductInformation && "1".equals(((ProductInformation) item).getFldid())), reused, lv);
		assertEquals(state(row(list, "1").findViewById(R.id.tv_product_application_state)), state(reused.findViewById(R.id.tv_product_application_state)));
	}

	/** The reviewer opens application 1 in the state, sees the group, taps the choice and submits. */
	private static void review(String account, String state, int group, int choice) {
		// Logs in again on each call, so consecutive reviews can use different accounts or the
		// same account again.
		login(account);
		ProductInfoActivity info = open(Robolectric.setupActivity(ProductApplicationActivity.class), "1");
		assertEquals(state, state(info.findViewById(R.id.tv_product_info_state)));
		waitFor(() -> info.findViewById(group).isShown());
		click(info.findViewById(choice));
		click(info.findViewById(R.id.bt_product_info_submit));
		waitFor(info::isFinishing);
	}
}
