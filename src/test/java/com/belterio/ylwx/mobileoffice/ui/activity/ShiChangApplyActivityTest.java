/*
 * Drives the market hub through both of its rows. Each row's tap is read back as the hub's next
 * started intent and launched with the shared start helper, so the form and the review screen run
 * as real activities. Action buttons must leave each screen open, and every title-bar back button
 * must finish it. The review intent must also carry the approval text extra.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belterio.ylwx.mobileoffice.AppTest;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShiChangApplyActivityTest extends AppTest {

	@Test
	public void hubOpensTheFormAndTheReviewView() {
		ShiChangApplyActivity hub = Robolectric.setupActivity(ShiChangApplyActivity.class);
		click(hub.findViewById(R.id.rl_myapply));
		// getNextStartedActivity consumes the queued intent, so the later tap on rl_myshen is read
		// as a fresh intent rather than this one again.
		ApplicationMarketActivity form = start(ApplicationMarketActivity.class, shadowOf(hub).getNextStartedActivity());
		click(form.findViewById(R.id.btn_activity_applicationmarket_examination));
		assertFalse(form.isFinishing());
		click(form.findViewById(R.id.img_titletop_view_back));
		assertTrue(form.isFinishing());

		click(hub.findViewById(R.id.rl_myshen));
		Intent intent = shadowOf(hub).getNextStartedActivity();
		assertEquals("市场审批内容", intent.getStringExtra("approvalContent"));
		MarketReviewActivity review = start(MarketReviewActivity.class, intent);
		// its @Event names these two views by number: they are bound and do nothing
		assertEquals(2131099944, R.id.explain_content);
		assertEquals(2131099943, R.id.matter_content);
		assertTrue(review.findViewById(R.id.explain_content).hasOnClickListeners());
		click(review.findViewById(R.id.matter_content));
		assertFalse(review.isFinishing());
		click(review.findViewById(R.id.img_titletop_view_back));
		assertTrue(review.isFinishing());

		click(hub.findViewById(R.id.img_titletop_view_back));
		assertTrue(hub.isFinishing());
	}
}
