/*
 * Covers the voice settings screen. The switch rows toggle boolean preferences. Each list row
 * opens a dialog of options from a string array and stores the pick under that array's first item.
 * A new screen reads the saved values back. A second test checks that a destroyed settings screen
 * shows no toast when a lost connection is broadcast.
 */
package com.handmark.pulltorefresh.library.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belterio.ylwx.mobileoffice.AppTest;
import com.handmark.pulltorefresh.library.R;
import com.handmark.pulltorefresh.library.app.service.MyService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class VoiceSettingActivityTest extends AppTest {

	@Test
	public void flipsTheSwitchesAndStoresEachPickForTheNextVisit() {
		VoiceSettingActivity voice = Robolectric.setupActivity(VoiceSettingActivity.class);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(voice);
		// One click on each row flips all three preferences from their default false to true; the
		// second click on remind turns tips_sound back to false.
		int[] switches = {R.id.api, R.id.remind, R.id.save_recording};
		for (int row : switches) {
			voice.findViewById(row).performClick();
		}
		assertTrue(sp.getBoolean("api", false) && sp.getBoolean("tips_sound", false) && sp.getBoolean("outfile", false));
		voice.findViewById(R.id.remind).performClick();
		assertFalse(sp.getBoolean("tips_sound", true));

		// each list row offers its array's options (item 0 is the key) and stores the last one picked
		int[] rows = {R.id.semantic_parsing, R.id.external_audio, R.id.sampling_rate, R.id.vad, R.id.Languages, R.id.vertical_field};
		int[] shown = {R.id.semantic_parsing_content, R.id.external_audio_content, R.id.sampling_rate_content,
				R.id.vad_content, R.id.Languages_content, R.id.vertical_field_content};
		int[] arrays = {R.array.nlu_list, R.array.infile_list, R.array.sample_list, R.array.vad_list, R.array.language, R.array.prop_tpye};
		// For an array of n items the dialog lists n-1 rows, because item 0 is the key. Clicking
		// row n-2 stores item n-1. With four items, the dialog lists three rows, row 2 is clicked
		// and item 3 is saved under item 0.
		for (int i = 0; i < rows.length; i++) {
			String[] options = voice.getResources().getStringArray(arrays[i]);
			voice.findViewById(rows[i]).performClick();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			ListView list = (ListView) dialog.findViewById(R.id.listview);
			assertEquals(options.length - 1, list.getAdapter().getCount());
			int last = options.length - 2;
			list.getAdapter().getView(last, null, list).findViewById(R.id.radiobutton).performClick();
			assertFalse(dialog.isShowing());
			assertEquals(options[last + 1], sp.getString(options[0], ""));
			assertEquals(options[last + 1], ((TextView) voice.findViewById(shown[i])).getText().toString());
		}

		// another pick clears the saved one: one row stays checked
		voice.findViewById(R.id.vad).performClick();
		ListView vad = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listview);
		// Before this click the last row was the saved pick; only row 0 may be checked afterwards.
		vad.getAdapter().getView(0, null, vad).findViewById(R.id.radiobutton).performClick();
		for (int i = 0; i < vad.getAdapter().getCount(); i++) {
			assertEquals(i == 0, ((RadioButton) vad.getAdapter().getView(i, null, vad).findViewById(R.id.radiobutton)).isChecked());
		}

		// A fresh screen must read the stored values. api stays on, remind was turned off, and the
		// language row shows the value picked earlier.
		VoiceSettingActivity again = Robolectric.setupActivity(VoiceSettingActivity.class);
		assertTrue(((CheckBox) again.findViewById(R.id.api_checked)).isChecked());
		assertFalse(((CheckBox) again.findViewById(R.id.remind_checked)).isChecked());
		assertEquals("英语", ((TextView) again.findViewById(R.id.Languages_content)).getText().toString());
	}

	/** The network service keeps no screen that has left the foreground. */
	@Test
	public void aClosedScreenHearsNoNetworkChange() {
		// The screen is destroyed before the service is created, so the broadcast can only reach a
		// screen the service still holds.
		Robolectric.buildActivity(VoiceSettingActivity.class).setup().pause().stop().destroy();
		Robolectric.buildService(MyService.class).create();
		Application app = RuntimeEnvironment.getApplication();
		// With no active network the broadcast reports the connection as lost.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Idling the main looper delivers the broadcast before the toast is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowToast.getLatestToast());
	}
}
