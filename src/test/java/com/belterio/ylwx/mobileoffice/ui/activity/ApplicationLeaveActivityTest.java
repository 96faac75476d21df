/*
 * Fills the leave application form as a person would and checks what reaches the server. Helpers
 * reach the inner inputs of the custom fields, set the system date and time pickers, and tap a row
 * by coordinates so its child gets the touch first. The first test attaches a camera photo through
 * a faked content address, picks type, half-day bounds and an approver found by search, submits,
 * then reads the stored leave and photo back over HTTP. The second test walks the form's refusals.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.belterio.ylwx.mobile.entity.ApplyInformation;
import com.belterio.ylwx.mobile.view.MyEditTextView;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

public class ApplicationLeaveActivityTest extends LeaveAppTest {

	/**
	 * Set at the start of each test; field and pickTime read it, so they cannot be used before the
	 * form is open.
	 */
	private ApplicationLeaveActivity form;

	private EditText field(int id) {
		// The typed and displayed text lives in the EditText inside MyEditTextView, not in the
		// wrapper.
		return ((MyEditTextView) form.findViewById(id)).getmEdtText();
	}

	/** Taps a date or time field and sets the picker the system dialog shows. */
	private void pickTime(int field, int a, int b, int c) {
		click(form.findViewById(field));
		Dialog d = ShadowDialog.getLatestDialog();
		// The dialog type decides how a, b and c are read: for a date they are year, 1-based month
		// and day, so b - 1 gives the picker's 0-based month (12 becomes 11); for a time a and b
		// are hour and minute and c is ignored.
		if (d instanceof DatePickerDialog) {
			((DatePickerDialog) d).updateDate(a, b - 1, c);
		} else {
			((TimePickerDialog) d).updateTime(a, b);
		}
		((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the looper runs the work the confirm button posts before the test reads a field
		// or the next dialog.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the row where its child shows, as a finger would: the row hands the touch to the child first. */
	private static void tap(ViewGroup row, View child) throws InterruptedException {
		// A child with no size has not been laid out, so its centre could land on another view;
		// the assert stops a silent miss.
		assertTrue(child.getWidth() > 0 && child.getHeight() > 0);
		float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
		Thread.sleep(310); // xUtils drops a click that comes within 300 ms of the one before
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		// DOWN and UP at one point, 50 ms apart, make a tap; sent to the row, the touch reaches
		// the child under that point first.
		row.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void zhangsanAppliesForLeaveWithAPhotoToLisi() throws Exception {
		form = open(hub(login("zhangsan")), R.id.relativelayout_apply_for_leave, ApplicationLeaveActivity.class);

		// the camera's photo, behind the content address it gives
		File photo = File.createTempFile("leave", ".jpg");
		// These bytes are read back from the server at the end, so the upload must keep them
		// unchanged.
		byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
		Files.write(photo.toPath(), bytes);
		Uri uri = Uri.parse("content://camera.test/photo/7");
		RoboCursor cursor = new RoboCursor();
		cursor.setColumnNames(Collections.singletonList(MediaStore.Images.Media.DATA));
		cursor.setResults(new Object[][] {{photo.getPath()}});
		// The cursor answers a query on the content address's DATA column with the temp file's
		// path, so resolving the address yields that file.
		shadowOf(form.getContentResolver()).setCursor(uri, cursor);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(((MyEditTextView) form.findViewById(R.id.edt_activity_applyforleave_uploadattachments)).getmImgConner());
		Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK,
				new Intent().setData(uri).putExtra("data", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)));

		click(form.findViewById(R.id.edt_activity_applyforleave_type));
		pick("事假");
		pickTime(R.id.edt_activity_applyforleave_starttime, 2026, 12, 21);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_afternoon));
		pickTime(R.id.edt_activity_applyforleave_endtime, 2026, 12, 23);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_day));
		// Afternoon of the 21st through the whole 23rd counts 0.5 + 1 + 1 = 2.5 days; the field is
		// polled because it is not read once right after the pick.
		waitFor(() -> "2.5".equals(field(R.id.edt_activity_applyforleave_durationtime).getText().toString()));
		field(R.id.edt_activity_applyforleave_explain).setText("家中有事");

		// the approver, searched by name; a tap anywhere on the row opens the list
		tap(form.findViewById(R.id.relativelayout_activity_applyforleave_visexamined_tishi),
				form.findViewById(R.id.txt_activity_applyforleave_sendusername));
		pick("张三");
		ListView users = ShadowDialog.getLatestDialog().findViewById(R.id.listview_dialogview_type);
		((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edt_input)).setText("李");
		// Typing in the search box filters the picker; waiting for one item makes sure the filter
		// has run before picking.
		waitFor(() -> items(users).getCount() == 1);
		pick("李四");
		assertEquals("李四", text(form.findViewById(android.R.id.content), R.id.txt_activity_applyforleave_sendusername));

		click(form.findViewById(R.id.btn_activity_applyforleave_submit));
		waitForToast("请假单已提交");
		assertTrue(form.isFinishing());

		// lisi now has it to approve, with the photo the server keeps
		assertEquals("1", post("LeaveMyApply/GetMyLeavecount.ashx", "Loginid", "1002"));
		// Leave id 1 is the first leave created since the server was reset before this test.
		ApplyInformation leave = new Gson().fromJson(post("LeaveMyApply/GetMyLeaveModel.ashx", "Leaveid", "1"), ApplyInformation.class);
		assertEquals("2026-12-21 2026-12-23 2.5 家中有事 审核中", leave.get_fldbegintime() + " " + leave.get_fldendtime() + " "
				+ leave.get_fldwhenlong() + " " + leave.get_flddesc() + " " + leave.get_fldstate());
		try (InputStream in = new URL(leave.get_fldfile()).openStream()) {
			byte[] served = new byte[bytes.length];
			// One read must return the whole short file; a shorter read fails the count before the
			// contents are compared.
			assertEquals(bytes.length, in.read(served));
			assertArrayEquals(bytes, served);
		}
	}

	@Test
	public void businessTripTakesHoursAndAnIncompleteFormOrSelfApprovalIsRefused() throws Exception {
		form = open(hub(login("zhangsan")), R.id.relativelayout_apply_for_leave, ApplicationLeaveActivity.class);
		click(form.findViewById(R.id.btn_activity_applyforleave_submit));
		waitForToast("请填写完整！");

		click(form.findViewById(R.id.edt_activity_applyforleave_type));
		pick("公出");
		// For 公出 the pickers are time pickers, so 9, 0 is 09:00 and the duration 2.5 below is
		// hours, 9:00 to 11:30.
		pickTime(R.id.edt_activity_applyforleave_starttime, 9, 0, 0);
		pickTime(R.id.edt_activity_applyforleave_endtime, 11, 30, 0);
		assertEquals("09:00", field(R.id.edt_activity_applyforleave_starttime).getText().toString());
		waitFor(() -> "2.5".equals(field(R.id.edt_activity_applyforleave_durationtime).getText().toString()));
		field(R.id.edt_activity_applyforleave_explain).setText("拜访客户");
		click(form.findViewById(R.id.btn_activity_applyforleave_submit));
		waitForToast("请选择审核人！");
		click(form.findViewById(R.id.relativelayout_activity_applyforleave_visexamined_tishi));
		pick("张三");
		assertEquals("登录人和所选择的审核人不能相同！", ShadowToast.getTextOfLatestToast());
		click(form.findViewById(R.id.btn_activity_applyforleave_submit));
		waitForToast("请选择审核人！"); // the refused pick is not kept
		// The server lists no leave for account 1001, so none of the refused submits reached it.
		assertEquals("[]", post("LeaveMyApply/GetMyLeaveLists.ashx", "loginid", "1001"));
		click(form.findViewById(R.id.img_titletop_view_back));
		assertTrue(form.isFinishing());
	}
}
