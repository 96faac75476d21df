/*
 * Drives the jobs the main screen starts on its own after login: an update offer when the
 * installed version is older than the server's, the download that follows it, and the location
 * reports of the car and leave services. acceptUpdate lowers the installed versionName before
 * logging in so that the offer appears, then confirms it; the two download tests differ only in
 * the external storage state they set first. The location tests seed a last known GPS fix and
 * collect the service intents the login started. They run those services by hand and read the
 * server's gps_log until the expected entries arrive. settle and carReports turn that log into a
 * count of car entries, so reports can be compared before and after simulated time.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;

import com.belterio.ylwx.mobile.service.GongchuService;
import com.belterio.ylwx.mobile.service.LingcheService;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** The jobs MainActivity starts by itself after login: the version check and the GPS reports. */
public class BackgroundJobsTest extends LeaveAppTest {

	/** Logs in with an older build installed than the server's newest version (1.0), and taps 确定. */
	private static MainActivity acceptUpdate() {
		Application app = RuntimeEnvironment.getApplication();
		// This is set in the shadow package info before login() because the check runs after
		// login; 0.9 is older than the server's 1.0, so the offer must appear.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
		MainActivity main = login("zhangsan");
		// The dialog appears only after the check has answered, so the test waits for it instead
		// of reading it right after login.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本升级", shadowOf(update).getTitle().toString());
		assertEquals("首个版本", shadowOf(update).getMessage().toString());
		click(update.getButton(AlertDialog.BUTTON_POSITIVE));
		// Confirming replaces the alert with a ProgressDialog for the download, and callers read
		// that dialog as the latest one.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		return main;
	}

	@Test
	public void olderInstalledVersionIsOfferedTheUpdateAndAFileThatIsNotThisAppIsRefused() {
		// With storage mounted, the download can run to the end, so the failure toast here comes
		// from the file being refused and not from the storage check.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = acceptUpdate();
		ProgressDialog download = (ProgressDialog) ShadowDialog.getLatestDialog();
		waitForToast("下载失败!");
		// the whole file came from the server stand-in, then the signature check deleted it and
		// installed nothing (installing finishes the screen)
		assertTrue(download.getMax() > 0);
		// The failure toast alone cannot tell a refused file from a broken download; max and
		// progress being equal shows that every byte arrived.
		assertEquals(download.getMax(), download.getProgress());
		// Looks for a file named by the app_name string at the root of external storage; it must
		// not exist after the refusal.
		assertFalse(new File(Environment.getExternalStorageDirectory(), main.getString(R.string.app_name)).exists());
		assertFalse(main.isFinishing());
	}

	@Test
	public void withoutAnSdCardTheDownloadAsksForOne() {
		// With storage removed, the same confirm path must end in the SD-card toast instead of a
		// download.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		acceptUpdate();
		waitForToast("下载失败,请检查SD卡!");
	}

	@Test
	public void loginReportsThePositionOfHisCarAndOfHisLeaveUnderWay() throws Exception {
		// Leave 1 is sent by account 1001 to approver 1002; the next post has 1002 check it with
		// 准假, so it is among the leaves the login reports.
		applyLeave("1001", "张三", "营销部", "1002", "去石家庄");
		post("LeaveMyApply/CheckMyLeave.ashx", "Leaveid", "1", "loginid", "1002", "checktxt", "准假", "state", "0");
		Application app = RuntimeEnvironment.getApplication();
		// The fix at lng 114.5, lat 37.0 is seeded before login, so it is already there when the
		// services start, and both reports must carry it.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(114.5, 37.0));

		login("zhangsan");
		Map<String, Intent> started = new HashMap<>();
		// Started services are drained one at a time into a map keyed by class name, so the check
		// does not depend on the order in which the two were started.
		waitFor(() -> {
			Intent service = shadowOf(app).getNextStartedService();
			if (service != null) {
				started.put(service.getComponent().getClassName(), service);
			}
			return started.containsKey(LingcheService.class.getName()) && started.containsKey(GongchuService.class.getName());
		});
		Intent car = started.get(LingcheService.class.getName());
		Intent leave = started.get(GongchuService.class.getName());
		// 张三's approved car application (car 2) and his approved leave (1)
		assertArrayEquals(new String[] {"2"}, car.getStringArrayExtra("lingche"));
		assertArrayEquals(new String[] {"1"}, leave.getStringArrayExtra("gongchu"));
		// Only the car intent's loginid is checked: 1001 is both the account that logged in and
		// the applicant of the leave.
		assertEquals("1001", car.getStringExtra("loginid"));

		// Robolectric records started services without running them, so each one is built from its
		// captured intent and driven through create and startCommand here.
		Robolectric.buildService(LingcheService.class, car).create().startCommand(0, 1);
		Robolectric.buildService(GongchuService.class, leave).create().startCommand(0, 1);
		// This is a one-slot array so the lambda can hand the last log it read back out of
		// waitFor.
		String[] log = new String[1];
		waitFor(() -> {
			try {
				// post throws a checked exception, which the condition lambda cannot throw, so it
				// is wrapped.
				log[0] = post("gps_log");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			return log[0].contains("leaveid") && log[0].contains("carid");
		});
		// Each entry must pair the login with the seeded coordinates written as the strings
		// "114.5" and "37.0".
		assertTrue(log[0], log[0].contains("\"loginid\":\"1001\",\"carid\":\"2\",\"lng\":\"114.5\",\"lat\":\"37.0\""));
		assertTrue(log[0], log[0].contains("\"loginid\":\"1001\",\"leaveid\":\"1\",\"lng\":\"114.5\",\"lat\":\"37.0\""));
	}

	/** Started again at the next login, the car's service reports once a cycle where the car is then, until it stops. */
	@Test
	public void carReportsFollowTheCarOnceACycleUntilTheServiceStops() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		LocationManager gps = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(gps).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(114.5, 37.0));
		login("zhangsan");
		Intent[] car = new Intent[1];
		// Other services' intents are consumed and dropped until the car service's intent comes
		// up.
		waitFor(() -> (car[0] = shadowOf(app).getNextStartedService()) != null
				&& car[0].getComponent().getClassName().equals(LingcheService.class.getName()));
		ServiceController<LingcheService> service = Robolectric.buildService(LingcheService.class, car[0]).create().startCommand(0, 1);
		// This second start command reaches the already running service; the later check of
		// exactly one new report per five idle minutes covers this repeat as well.
		service.startCommand(0, 2);
		// first is the baseline count taken once the reports from the starts have landed.
		int first = carReports(settle());
		// The fix moves to 114.6, 37.1 before the clock advances, so the next report must carry
		// the new place.
		shadowOf(gps).simulateLocation(at(114.6, 37.1));
		// Advancing the main looper by five minutes runs the report it has scheduled, which must
		// raise the count by exactly one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		String log = settle();
		assertEquals(log, first + 1, carReports(log));
		// The last carid in the log is the newest entry, and it must hold the new coordinates.
		assertTrue(log, log.substring(log.lastIndexOf("\"carid\"")).startsWith("\"carid\":\"2\",\"lng\":\"114.6\",\"lat\":\"37.1\""));
		// After destroy, another five idle minutes must leave the count at first + 1, so no report
		// follows the service's end.
		service.destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
		assertEquals(first + 1, carReports(settle()));
	}

	private static Location at(double lng, double lat) {
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLongitude(lng);
		here.setLatitude(lat);
		// A new Location has time 0 unless it is set, so the fix is stamped with the current time.
		here.setTime(System.currentTimeMillis());
		return here;
	}

	/** Lets the reports under way arrive, and returns the server's log of them. */
	private static String settle() throws Exception {
		// This is a fixed two-second wall-clock wait rather than a condition, because the number
		// of reports still to come is not known here.
		long end = System.currentTimeMillis() + 2000;
		waitFor(() -> System.currentTimeMillis() > end);
		return post("gps_log");
	}

	private static int carReports(String log) {
		// Splitting with limit -1 keeps a trailing empty piece, so a log ending in "carid" still
		// counts; a log with two occurrences yields three pieces and a count of 2.
		return log.split("\"carid\"", -1).length - 1;
	}
}
