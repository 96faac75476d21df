/*
 * Exercises the car module against the server, switching accounts with login. State written by one
 * step, such as a submitted application or a returned car, is what later steps in the same test
 * read. Screens are reached through open, which builds a fresh car hub, taps a row and starts
 * whatever intent that tap produced. The remaining helpers read data rows behind the
 * pull-to-refresh header and type into plain or MyEditTextView fields. They also drive the date,
 * time and confirm dialogs.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belterio.ylwx.mobile.entity.VehicleInformation;
import com.belterio.ylwx.mobile.view.MyEditTextView;
import com.belterio.ylwx.mobileoffice.AppTest;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Cars, each screen opened through its row of the car hub the host starts:
 * zhangsan applies and returns, lisi (营销部's approver) and wangwu (administration) review and manage
 * cars and oil cards.
 */
public class VehicleApplicationActivityTest extends AppTest {

	/** Waits until the list shows count rows, and returns its rows. */
	private static Adapter rows(Activity activity, int list, int count) {
		// The refreshable view carries header views, so its adapter is a HeaderViewListAdapter;
		// unwrapping it makes position 0 the first data row.
		ListView lv = ((PullToRefreshListView) activity.findViewById(list)).getRefreshableView();
		// The wait is for the exact count, so a page still loading or a reload in flight is not
		// read; for example, rows(list, id, 0) returns only once a search has emptied the list.
		waitFor(() -> lv.getAdapter() instanceof HeaderViewListAdapter
				&& ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount() == count);
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	/**
	 * Reads a TextView's text by id under any view; the Activity overload below searches the
	 * window's decor view.
	 */
	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	private static void type(Activity activity, int field, String text) {
		View view = activity.findViewById(field);
		(view instanceof MyEditTextView ? ((MyEditTextView) view).getmEdtText() : (EditText) view).setText(text);
	}

	/** Starts the car hub as the host does and opens the screen behind its row. */
	private static <T extends Activity> T open(int row, Class<T> screen) {
		dropStarted();
		VehicleApplicationActivity hub = Robolectric.setupActivity(VehicleApplicationActivity.class);
		click(hub.findViewById(row));
		return start(screen, waitForStarted(hub));
	}

	/** Confirms the dialog on screen with its 确定 button. */
	private static void confirm() {
		// getLatestAlertDialog returns the dialog shown last, so confirm must follow directly on
		// the tap that opened it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** Picks 2030-01-02 at the hour through the field's date and time dialogs. */
	private static void pickTime(Activity activity, int field, int hour) {
		click(activity.findViewById(field));
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months are zero-based: (2030, 0, 2) is 2 January 2030.
		date.updateDate(2030, 0, 2);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The time dialog only appears after the date is accepted, so it is waited for rather than
		// read at once.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof TimePickerDialog);
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(hour, 0);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Waiting for the time dialog to close lets the chosen time settle in the field before the
		// caller reads it or picks the next time.
		waitFor(() -> !time.isShowing());
	}

	/** Opens the car form and fills it for 2030-01-02 9:00 to 17:00, with no car picked. */
	private static VehicleUseActivity form() {
		VehicleUseActivity use = open(R.id.lin_vehicle_use, VehicleUseActivity.class);
		type(use, R.id.edt_use_edittext_view_num, "张三,李四");
		type(use, R.id.edt_activity_applicationmarket_destination, "保定");
		type(use, R.id.edt_activity_applicationmarket_reason, "参加展会");
		pickTime(use, R.id.edt_activity_use_starttime, 9);
		pickTime(use, R.id.edt_activity_use_endtime, 17);
		// The end field reads 2030-01-02 17:00:00, showing that the date pick and the hour pick
		// were combined in yyyy-MM-dd HH:mm:ss form.
		assertEquals("2030-01-02 17:00:00", ((MyEditTextView) use.findViewById(R.id.edt_activity_use_endtime)).getmEdtText().getText().toString());
		return use;
	}

	/** Opens the free cars for the period: 金杯 is in use and 哈弗 in repair, so 帕萨特 alone is picked. */
	private static void pickCar(VehicleUseActivity use) {
		// The dialog shown before the tap is kept so the wait below can tell when the car list
		// dialog has replaced it.
		Dialog before = ShadowDialog.getLatestDialog();
		MyEditTextView car = (MyEditTextView) use.findViewById(R.id.edt_activity_use_car);
		click(car);
		waitFor(() -> ShadowDialog.getLatestDialog() != before);
		ListView cars = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.vehicle_use_department);
		// A single row proves the free-car query left out the other two cars for that period.
		assertEquals(1, cars.getAdapter().getCount());
		// A freshly built row view for position 0 is passed as the clicked view, as a real tap
		// would supply one.
		cars.performItemClick(cars.getAdapter().getView(0, null, cars), 0, 0);
		assertEquals("帕萨特 冀E10001", car.getmEdtText().getText().toString());
	}

	@Test
	public void applicantPicksThePeriodAndAFreeCar() {
		login("zhangsan");
		VehicleUseActivity use = form();
		// no car picked yet: the server finds the request incomplete
		click(use.findViewById(R.id.rel_vehicle_use_submit));
		waitForToast("信息错误");
		pickCar(use);

		// A second form for the same period competes for the same car. It submits first, so the
		// first form, still holding 帕萨特, is refused afterwards.
		VehicleUseActivity other = form();
		pickCar(other);
		click(other.findViewById(R.id.rel_vehicle_use_submit));
		waitForToast("申请成功");
		// A successful submit finishes the form.
		assertTrue(other.isFinishing());
		// the first form's car has been taken for that period meanwhile
		click(use.findViewById(R.id.rel_vehicle_use_submit));
		waitForToast("申请错误");

		// the department approver sees it first in the list, waiting for him
		login("lisi");
		VehicleInformationActivity list = open(R.id.lin_vehicle_info, VehicleInformationActivity.class);
		// The count of 3 includes the application just submitted; getView with a null parent
		// builds a row detached from the list.
		View row = rows(list, R.id.lv_vehicle_information, 3).getView(0, null, null);
		assertEquals("张三", text(row, R.id.tv_vehicle_info_username));
		assertEquals("部门未审核", text(row, R.id.tv_vehicle_infoitem_state));
	}

	@Test
	public void applicationsAreListedWithTheirStatesAndSearchedByUser() throws Exception {
		login("lisi");
		VehicleInformationActivity list = open(R.id.lin_vehicle_info, VehicleInformationActivity.class);
		// The seeded data holds two applications: an approved one at position 0 and 张三's pending
		// one at position 1.
		Adapter rows = rows(list, R.id.lv_vehicle_information, 2);
		assertEquals("审核通过", text(rows.getView(0, null, null), R.id.tv_vehicle_infoitem_state));
		assertEquals("张三", text(rows.getView(1, null, null), R.id.tv_vehicle_split_name));
		assertEquals("部门未审核", text(rows.getView(1, null, null), R.id.tv_vehicle_infoitem_state));
		// after a pull up, a search and a return to the list start again from page 1
		PullToRefreshListView ptr = list.findViewById(R.id.lv_vehicle_information);
		// pull(ptr, true) is a pull up; waiting for the refresh to end keeps the page request from
		// overlapping the search that follows.
		pull(ptr, true);
		waitFor(() -> !ptr.isRefreshing());
		type(list, R.id.et_vehicle_search, "王五");
		click(list.findViewById(R.id.iv_vehicle_search));
		// 王五 matches no application, so the list empties; searching 张 then brings both rows back.
		rows(list, R.id.lv_vehicle_information, 0);
		type(list, R.id.et_vehicle_search, "张");
		click(list.findViewById(R.id.iv_vehicle_search));
		rows(list, R.id.lv_vehicle_information, 2);
		pull(ptr, true);
		waitFor(() -> !ptr.isRefreshing());
		// lisi approves it on his other device
		post("Car/CheckCarApply.ashx", "caid", ((VehicleInformation) rows.getItem(1)).getFldid(), "userid", "1002", "option", "1");
		// Calling onResume directly makes the list refetch; row 1 should then move from 部门未审核 to
		// 行政未审核 while the count stays at 2.
		list.onResume();
		waitFor(() -> "行政未审核".equals(text(rows(list, R.id.lv_vehicle_information, 2).getView(1, null, null), R.id.tv_vehicle_infoitem_state)));
	}

	/** Logs in, opens the car applications and taps the row, returning the screen it starts. */
	private static <T extends Activity> T openRow(String account, int position, Class<T> screen) {
		login(account);
		VehicleInformationActivity list = open(R.id.lin_vehicle_info, VehicleInformationActivity.class);
		// The tap lands on the row's rel_vehicle_info region, and waitForStarted collects the
		// intent the list then starts.
		click(rows(list, R.id.lv_vehicle_information, 2).getView(position, null, null).findViewById(R.id.rel_vehicle_info));
		return start(screen, waitForStarted(list));
	}

	/** Opens the application as the user, waits for its state and submits the choice if the user may. */
	private static VehicleReviewActivity review(String account, String state, int choice) {
		VehicleReviewActivity review = openRow(account, 1, VehicleReviewActivity.class);
		// The state text arrives asynchronously, so it is awaited before the submit button is
		// checked.
		waitFor(() -> text(review, R.id.tv_vehicle_review_state).equals(state));
		View submit = review.findViewById(R.id.bt_vehicle_review_submit);
		// A choice of 0 means only look; otherwise the radio button with that id is tapped and
		// submitted.
		if (choice != 0) {
			assertTrue(submit.isClickable());
			click(review.findViewById(choice));
			click(submit);
			waitForToast("修改成功");
			assertTrue(review.isFinishing());
		}
		return review;
	}

	@Test
	public void departmentThenAdministrationApprove() {
		// the applicant may not review his own application
		assertFalse(review("zhangsan", "部门未审核", 0).findViewById(R.id.bt_vehicle_review_submit).isClickable());
		// login returns the main screen; its tv_hongdianche badge has to reach 1, the one
		// application waiting for this approver.
		TextView badge = (TextView) login("lisi").findViewById(R.id.tv_hongdianche);
		waitFor(() -> "1".equals(badge.getText().toString()));
		// Department approval moves the state to 行政未审核, which the administration account then
		// approves, giving 审核通过.
		review("lisi", "部门未审核", R.id.rb_review_agree);
		review("wangwu", "行政未审核", R.id.rb_review_agree);
		// open runs under wangwu here, the account that logged in last.
		VehicleInformationActivity list = open(R.id.lin_vehicle_info, VehicleInformationActivity.class);
		assertEquals("审核通过", text(rows(list, R.id.lv_vehicle_information, 2).getView(1, null, null), R.id.tv_vehicle_infoitem_state));
	}

	@Test
	public void returningACarFreesIt() {
		VehicleReturnActivity back = openRow("zhangsan", 0, VehicleReturnActivity.class);
		// Row 0 for zhangsan is the approved application with 金杯, so the return form shows that
		// car.
		assertEquals("金杯 冀E10002", text(back, R.id.et_vehicle_return_car));
		type(back, R.id.et_vehicle_return_startmile, "12000");
		// An end mileage of 11800 against a start of 12000 is refused with 公里数错误; 12260 is then
		// accepted.
		type(back, R.id.et_vehicle_return_endmile, "11800");
		click(back.findViewById(R.id.rb_return_isfuel_yes));
		type(back, R.id.et_vehicle_return_refueling_amount, "200");
		type(back, R.id.et_vehicle_return_parking_place, "公司车库");
		click(back.findViewById(R.id.rb_return_isintegrity_no));
		type(back, R.id.et_vehicle_return_driver, "张三");
		click(back.findViewById(R.id.bt_vehicle_return));
		waitForToast("公里数错误");
		type(back, R.id.et_vehicle_return_endmile, "12260");
		click(back.findViewById(R.id.bt_vehicle_return));
		waitForToast("申请成功");
		assertTrue(back.isFinishing());

		// After the return, the car list shows 金杯 at position 1 as 空闲.
		VehicleInformationManagementActivity cars = open(R.id.lin_vehicle_info_manage, VehicleInformationManagementActivity.class);
		assertEquals("空闲", text(rows(cars, R.id.lv_vehicle_information_mangement, 3).getView(1, null, null), R.id.tv_vehicle_manage_item_state));
	}

	@Test
	public void carsAreSearchedEditedAndDeletedUnlessInUse() {
		login("wangwu");
		VehicleInformationManagementActivity cars = open(R.id.lin_vehicle_info_manage, VehicleInformationManagementActivity.class);
		// 金杯 is out on an approved application
		click(rows(cars, R.id.lv_vehicle_information_mangement, 3).getView(1, null, null).findViewById(R.id.rel_vehicle_manage_delete));
		confirm();
		waitForToast("车辆使用中");

		// Searching by plate narrows the list to the one car 冀E10003, which is edited in place.
		type(cars, R.id.et_vehicle_management_search, "冀E10003");
		click(cars.findViewById(R.id.iv_vehicle_management_search));
		Adapter rows = rows(cars, R.id.lv_vehicle_information_mangement, 1);
		click(rows.getView(0, null, null).findViewById(R.id.rel_vehicle_manage_revision));
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.et_manage_update_name)).setText("哈弗H6");
		// Picking 空闲 supplies the state the dialog requires; the second edit, confirmed without
		// one, shows the refusal.
		click(edit.findViewById(R.id.rb_manage_update_free));
		click(edit.findViewById(R.id.tv_mange_update_sure));
		waitForToast("修改成功");
		// The row is rebuilt from the adapter each time, so getView is polled until the updated
		// name appears.
		waitFor(() -> text(rows.getView(0, null, null), R.id.tv_vehicle_manage_item_name).equals("哈弗H6"));
		assertEquals("空闲", text(rows.getView(0, null, null), R.id.tv_vehicle_manage_item_state));
		// a new edit asks for the state again
		click(rows.getView(0, null, null).findViewById(R.id.rel_vehicle_manage_revision));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_mange_update_sure));
		waitForToast("请选择车辆状态");

		click(rows.getView(0, null, null).findViewById(R.id.rel_vehicle_manage_delete));
		confirm();
		waitForToast("删除成功");
		// After deletion the filtered list is empty, which rows checks with a count of 0.
		rows(cars, R.id.lv_vehicle_information_mangement, 0);
	}

	@Test
	public void oilCardsAreSearchedEditedAndDeletedUnlessInUse() {
		login("wangwu");
		VehicleOilcardActivity cards = open(R.id.lin_oil_card_manage, VehicleOilcardActivity.class);
		// Three oil cards are listed; the refused delete targets row 0.
		Adapter rows = rows(cards, R.id.lv_vehicle_oilcard, 3);
		// card 1 is 帕萨特's
		click(rows.getView(0, null, null).findViewById(R.id.iv_vehicle_oilcard_delete));
		confirm();
		waitForToast("油卡使用中不能删除");

		// Row 2's amount is changed to 650, and the row is polled until it shows the new value.
		click(rows.getView(2, null, null).findViewById(R.id.iv_vehicle_oilcard_revision));
		Dialog edit = ShadowDialog.getLatestDialog();
		((EditText) edit.findViewById(R.id.et_oilcard_update_money)).setText("650");
		click(edit.findViewById(R.id.tv_oilcard_update_sure));
		waitForToast("修改成功");
		waitFor(() -> text(rows.getView(2, null, null), R.id.tv_vehicle_oilcard_money).equals("650"));

		// Searching 0003 leaves one card, which can be deleted; the list then empties.
		type(cards, R.id.et_vehicle_oilcard_search, "0003");
		click(cards.findViewById(R.id.iv_vehicle_oilcard_search));
		click(rows(cards, R.id.lv_vehicle_oilcard, 1).getView(0, null, null).findViewById(R.id.iv_vehicle_oilcard_delete));
		confirm();
		waitForToast("删除成功");
		rows(cards, R.id.lv_vehicle_oilcard, 0);
	}
}
