/*
 * Starts EmptyActivity with a push title and content but no custom extra. Its text view must still
 * join all three labeled lines, with the third value simply empty rather than the screen failing
 * on the missing extra.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.belterio.ylwx.mobile.baidupush.Constants;
import com.belterio.ylwx.mobileoffice.AppTest;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class EmptyActivityTest extends AppTest {

	@Test
	public void showsThePushedMessageAndEmptyTextForAMissingExtra() {
		Intent push = new Intent(RuntimeEnvironment.getApplication(), EmptyActivity.class)
				.putExtra(Constants.PUSH_MESSAGE_TITLE, "放假通知")
				.putExtra(Constants.PUSH_MESSAGE_CONTENT, "国庆放假七天");
		EmptyActivity page = start(EmptyActivity.class, push);
		assertEquals("推送标题：放假通知\n推送内容：国庆放假七天\n自定义：",
				((TextView) page.findViewById(R.id.tv)).getText().toString());
	}
}
