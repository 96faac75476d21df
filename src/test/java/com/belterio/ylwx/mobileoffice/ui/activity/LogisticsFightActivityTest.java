package com.belterio.ylwx.mobileoffice.ui.activity;

import android.widget.TextView;

import com.belterio.ylwx.mobileoffice.AppTest;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LogisticsFightActivityTest extends AppTest {

	/** The hub, started by the host, shows the payments waiting on the approver as a badge. */
	@Test
	public void hubShowsPendingPaymentsBadge() throws Exception {
		login("sunqi");
		LogisticsFightActivity hub = Robolectric.setupActivity(LogisticsFightActivity.class);
		TextView count = hub.findViewById(R.id.txt_need_approval_count);
		waitFor(() -> badges(count).equals("2"));

		// he rejects them on another device: back on the hub, its one badge counts down, then hides
		for (String[] left : new String[][] { { "1", "1" }, { "2", "" } }) {
			post("Payment/PaymentSendAppryStyle.ashx", "tileid", left[0], "loginid", "1005", "shStyle", "0");
			hub.onResume();
			waitFor(() -> badges(count).equals(left[1]));
		}
	}
}
