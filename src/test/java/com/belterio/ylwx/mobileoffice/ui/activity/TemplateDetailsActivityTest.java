/*
 * Starts the template detail screen once with a content extra and once without. With the extra,
 * the markup must reach the WebView unchanged; without it, an error toast must appear.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.belterio.ylwx.mobileoffice.AppTest;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class TemplateDetailsActivityTest extends AppTest {

	@Test
	public void showsTheContentAsHtmlOrSaysItIsMissing() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateDetailsActivity.class)
				.putExtra("content", "<h1 style=\"color:#c00\">会议纪要 100%</h1>");
		TemplateDetailsActivity shown = start(TemplateDetailsActivity.class, intent);
		WebView web = (WebView) shown.findViewById(R.id.web_activity_templatedetails_content);
		// loaded as markup, not as a URL-encoded string that # cuts short and % decodes
		assertEquals("<h1 style=\"color:#c00\">会议纪要 100%</h1>", shadowOf(web).getLastLoadDataWithBaseURL().data);

		// setupActivity supplies a bare intent with no content extra, and that absence is what
		// produces the failure toast checked next.
		Robolectric.setupActivity(TemplateDetailsActivity.class);
		assertEquals("获取模板详情页失败！", ShadowToast.getTextOfLatestToast());
	}
}
