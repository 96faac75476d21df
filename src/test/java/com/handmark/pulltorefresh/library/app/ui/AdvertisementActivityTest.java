/*
 * Uploads a one-pixel PNG to the file endpoint of the configured service URL. It then opens the
 * advertisement screen with the address the server returned, and waits until the image view holds
 * a drawable loaded from that address.
 */
package com.handmark.pulltorefresh.library.app.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;
import android.widget.ImageView;

import com.belterio.ylwx.mobileoffice.AppTest;
import com.handmark.pulltorefresh.library.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;
import java.nio.file.Files;

public class AdvertisementActivityTest extends AppTest {

	/** A 1x1 PNG. */
	private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

	@Test
	public void loadsTheImageTheServerServes() throws Throwable {
		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ad.png");
		// The decoded bytes are written to the cache directory so that the multipart upload can
		// send them as a file part.
		Files.write(png.toPath(), Base64.decode(PNG, Base64.DEFAULT));
		RequestParams upload = new RequestParams(RuntimeEnvironment.getApplication().getString(
				com.belterio.ylwx.mobileoffice.xingtai.R.string.service_url) + "Office/savefile.ashx");
		upload.setMultipart(true);
		upload.addBodyParameter("action", "addfile");
		upload.addBodyParameter("File", png);
		String url = x.http().postSync(upload, String.class);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertisementActivity.class)
				.putExtra("advertisement_img_url", url);
		AdvertisementActivity ad = start(AdvertisementActivity.class, intent);
		ImageView img = (ImageView) ad.findViewById(R.id.advertisement_img);
		// The url is passed as the assertion message, so a failing check shows what the server
		// returned.
		assertTrue(url, url.endsWith("ad.png"));
		waitFor(() -> img.getDrawable() != null);
	}
}
