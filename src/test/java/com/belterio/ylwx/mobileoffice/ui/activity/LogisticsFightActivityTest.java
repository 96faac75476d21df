package com.belterio.ylwx.mobileoffice.ui.activity;

import android.view.ViewGroup;
import android.widget.TextView;

import com.belterio.ylwx.mobileoffice.AppTest;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.jauker.widget.BadgeView;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LogisticsFightActivityTest extends AppTest {

	/** The hub, started by the host, shows the payments waiting on the approver as a badge. */
	@Test
	public void hubShowsPendingPaymentsBadge() {
		login("sunqi");
		LogisticsFightActivity hub = Robolectric.setupActivity(LogisticsFightActivity.class);
		TextView count = hub.findViewById(R.id.txt_need_approval_count);
		waitFor(() -> {
			ViewGroup frame = (ViewGroup) count.getParent();
			return frame.getChildCount() == 2 && frame.getChildAt(1) instanceof BadgeView
					&& "2".equals(((TextView) frame.getChildAt(1)).getText().toString());
		});
	}
}
