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

import com.belterio.ylwx.mobile.service.GongchuService;
import com.belterio.ylwx.mobile.service.LingcheService;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** The jobs MainActivity starts by itself after login: the version check and the GPS reports. */
public class BackgroundJobsTest extends LeaveAppTest {

	/** Logs in with an older build installed than the server's newest version (1.0), and taps 确定. */
	private static MainActivity acceptUpdate() {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9";
		MainActivity main = login("zhangsan");
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本升级", shadowOf(update).getTitle().toString());
		assertEquals("首个版本", shadowOf(update).getMessage().toString());
		click(update.getButton(AlertDialog.BUTTON_POSITIVE));
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		return main;
	}

	@Test
	public void olderInstalledVersionIsOfferedTheUpdateAndAFileThatIsNotThisAppIsRefused() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = acceptUpdate();
		ProgressDialog download = (ProgressDialog) ShadowDialog.getLatestDialog();
		waitForToast("下载失败!");
		// the whole file came from the server stand-in, then the signature check deleted it and
		// installed nothing (installing finishes the screen)
		assertTrue(download.getMax() > 0);
		assertEquals(download.getMax(), download.getProgress());
		assertFalse(new File(Environment.getExternalStorageDirectory(), main.getString(R.string.app_name)).exists());
		assertFalse(main.isFinishing());
	}

	@Test
	public void withoutAnSdCardTheDownloadAsksForOne() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		acceptUpdate();
		waitForToast("下载失败,请检查SD卡!");
	}

	@Test
	public void loginReportsThePositionOfHisCarAndOfHisLeaveUnderWay() throws Exception {
		applyLeave("1001", "张三", "营销部", "1002", "去石家庄");
		post("LeaveMyApply/CheckMyLeave.ashx", "Leaveid", "1", "loginid", "1002", "checktxt", "准假", "state", "0");
		Application app = RuntimeEnvironment.getApplication();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLongitude(114.5);
		here.setLatitude(37.0);
		here.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

		login("zhangsan");
		Map<String, Intent> started = new HashMap<>();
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
		assertEquals("1001", car.getStringExtra("loginid"));

		Robolectric.buildService(LingcheService.class, car).create().startCommand(0, 1);
		Robolectric.buildService(GongchuService.class, leave).create().startCommand(0, 1);
		String[] log = new String[1];
		waitFor(() -> {
			try {
				log[0] = post("gps_log");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			return log[0].contains("leaveid") && log[0].contains("carid");
		});
		assertTrue(log[0], log[0].contains("\"loginid\":\"1001\",\"carid\":\"2\",\"lng\":\"114.5\",\"lat\":\"37.0\""));
		assertTrue(log[0], log[0].contains("\"loginid\":\"1001\",\"leaveid\":\"1\",\"lng\":\"114.5\",\"lat\":\"37.0\""));
	}
}
