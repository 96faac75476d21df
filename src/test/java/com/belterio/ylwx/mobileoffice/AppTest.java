package com.belterio.ylwx.mobileoffice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belterio.ylwx.mobile.entity.SendUsers;
import com.belterio.ylwx.mobileoffice.ui.activity.LoginActivity;
import com.belterio.ylwx.mobileoffice.ui.activity.MainActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.jauker.widget.BadgeView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Base of the app's tests: each test starts from a freshly seeded server stand-in (on 127.0.0.1:5001,
 * started for the test run by officeserver.ServerListener) and drives the app as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected static final String PASSWORD = "123456";

	@Before
	public void resetServer() throws Exception {
		try (InputStream in = new URL("http://127.0.0.1:5001/reset").openStream()) {
			in.read();
		}
	}

	/** Posts the form to the server stand-in, as another user's app would, and returns the reply. */
	protected static String post(String path, String... namesAndValues) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(namesAndValues[i]).append('=')
					.append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:5001/" + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))) {
			return in.readLine();
		}
	}

	/** Runs the main looper until the condition holds (HTTP replies arrive on other threads). */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Waits until the activity starts another one, and returns that intent. */
	protected static Intent waitForStarted(Activity activity) {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	protected static void waitForToast(String text) {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Drops the activities earlier screens started (they are queued app-wide). */
	protected static void dropStarted() {
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// dropped
		}
	}

	/** Clicks as a person would: xUtils drops a click that comes within 300 ms of the one before. */
	protected static void click(View view) {
		try {
			Thread.sleep(310);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
		view.performClick();
	}

	/** Logs the account in through the login screen, as the launcher starts it. */
	protected static LoginActivity typeLogin(String account, String password) {
		LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
		((EditText) login.findViewById(R.id.edt_login_username)).setText(account);
		((EditText) login.findViewById(R.id.edt_login_password)).setText(password);
		dropStarted();
		click(login.findViewById(R.id.btn_login_login));
		return login;
	}

	/** Logs the account in and opens the main screen that login starts. */
	protected static MainActivity login(String account) {
		LoginActivity login = typeLogin(account, PASSWORD);
		Intent main = waitForStarted(login);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, main).setup().get();
	}

	/** Starts a screen with the intent another screen started it with. */
	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The position in the list's adapter of the first item the test accepts, or -1. */
	protected static int indexOf(ListView list, Predicate<Object> item) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (item.test(adapter.getItem(i))) {
				return i;
			}
		}
		return -1;
	}

	/** The row view the list's adapter makes for the first item the test accepts, or null. */
	protected static View rowOf(ListView list, Predicate<Object> item) {
		int i = indexOf(list, item);
		return i < 0 ? null : list.getAdapter().getView(i, null, list);
	}

	/** The texts of the badges shown on the view (a badge wraps its target in a frame). */
	protected static String badges(View target) {
		StringBuilder shown = new StringBuilder();
		ViewGroup frame = target.getParent() instanceof FrameLayout ? (ViewGroup) target.getParent() : null;
		for (int i = 0; frame != null && i < frame.getChildCount(); i++) {
			View v = frame.getChildAt(i);
			shown.append(v instanceof BadgeView && v.getVisibility() == View.VISIBLE ? ((TextView) v).getText() : "");
		}
		return shown.toString();
	}

	/** Waits for the user picker dialog (SendUsers.ashx) and picks the user of that display name. */
	protected static void pickUser(String name) {
		ListView users = ShadowDialog.getLatestDialog().findViewById(R.id.listview_dialogview_type);
		waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && users.getCount() > 0);
		for (int i = 0; i < users.getCount(); i++) {
			if (name.equals(((SendUsers) users.getItemAtPosition(i)).getName())) {
				users.performItemClick(null, i, i);
				return;
			}
		}
		fail("no user " + name);
	}

	/** Runs the steps with the network down: the app's requests reach no server (through a proxy nobody answers). */
	protected static void offline(Runnable steps) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "9");
		System.setProperty("http.nonProxyHosts", "");
		try {
			steps.run();
		} finally {
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			System.clearProperty("http.nonProxyHosts");
		}
	}

	/** Pulls the list down from its top (or up from its end) as a finger would, and lets go. */
	protected static void pull(PullToRefreshBase<?> list, boolean up) {
		float y = 400, way = up ? -1 : 1;
		if (up && list.getRefreshableView() instanceof ListView) {
			ListView rows = (ListView) list.getRefreshableView();
			for (int i = 0; i < rows.getCount(); i++) {
				rows.scrollListBy(rows.getHeight()); // scrolled to the end first
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		list.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
		list.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, y + way * 40, 0));
		for (float d : new float[] { 42, 1000 }) {
			list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, y + way * d, 0));
		}
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, y + way * 1000, 0));
		assertTrue("the list took no pull", list.isRefreshing());
	}
}
