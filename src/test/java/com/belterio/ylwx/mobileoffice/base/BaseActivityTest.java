/*
 * Checks two behaviours every screen shares: the offline banner and the per-screen progress
 * overlay. The first test opens the leave records screen, creates MyService, then sets
 * Robolectric's active network to none and back again, sending the connectivity broadcast each
 * time and waiting on the main looper until the banner follows. The second test creates two login
 * screens and shows that closing or reopening progress on one leaves the other's views alone.
 */
package com.belterio.ylwx.mobileoffice.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.belterio.ylwx.mobileoffice.ui.activity.LeaveAppTest;
import com.belterio.ylwx.mobileoffice.ui.activity.LoginActivity;
import com.belterio.ylwx.mobileoffice.ui.activity.PersonLeaveRecordsActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.handmark.pulltorefresh.library.app.service.MyService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class BaseActivityTest extends LeaveAppTest {

	@Test
	public void bannerShowsWhileOfflineAndOpensTheAirplaneModeSettings() {
		PersonLeaveRecordsActivity records = open(hub(login("zhangsan")), R.id.relativelayout_leave_overtime, PersonLeaveRecordsActivity.class);
		View banner = records.findViewById(R.id.disconnetedlayout);
		assertEquals(View.GONE, banner.getVisibility());
		// the service every screen starts, and the connectivity broadcast it listens for
		Robolectric.buildService(MyService.class).create();
		Application app = RuntimeEnvironment.getApplication();
		ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is saved so it can be restored later; with null there is no active
		// network at all.
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// Changing the network state is not announced by itself, so the banner can only react once
		// this broadcast is sent; waitFor idles the main looper so the delivery runs.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> banner.getVisibility() == View.VISIBLE);

		click(banner);
		assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, shadowOf(records).getNextStartedActivity().getAction());
		// Restoring the saved network and broadcasting again checks the banner hides, not just
		// that it shows.
		shadowOf(connectivity).setActiveNetworkInfo(online);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> banner.getVisibility() == View.GONE);
	}

	/** Each screen shows and closes its own progress, also once a later screen was created. */
	@Test
	public void eachScreenKeepsItsOwnProgress() {
		LoginActivity first = Robolectric.setupActivity(LoginActivity.class);
		first.showProgress("登录中");
		LoginActivity second = Robolectric.setupActivity(LoginActivity.class);
		// The second screen is created between show and close, so this close must reach the first
		// screen's own overlay; progress_img being null means the overlay views are removed, not
		// just hidden.
		first.closeProgress();
		assertNull(first.findViewById(R.id.progress_img));
		first.showProgress("数据加载中");
		assertEquals("数据加载中", ((TextView) first.findViewById(R.id.progress_text)).getText().toString());
		assertNull(second.findViewById(R.id.progress_img));
	}
}
