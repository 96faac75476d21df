/*
 * Presents a settings screen whose rows mirror values kept in the app's default SharedPreferences.
 * initDatas fills every row from stored values; onClick either flips a checkbox row and commits
 * the new boolean at once, or, for a list row, builds option beans from a string array and opens a
 * dialog whose ListDialogAdapter receives those beans, the preferences and the dialog. initViews
 * must run before initDatas and setListener, because both use the views it looks up.
 */
package com.handmark.pulltorefresh.library.app.ui;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.R;
import com.handmark.pulltorefresh.library.app.adapter.ListDialogAdapter;
import com.handmark.pulltorefresh.library.app.bean.VoiceSettingBean;
import com.handmark.pulltorefresh.library.app.view.MyListView;

import java.util.ArrayList;
import java.util.List;

public class VoiceSettingActivity extends BaseActivity implements View.OnClickListener {

	private TextView title_text;// 标题

	private RelativeLayout api;// 是否开启API
	private CheckBox api_checked;// API是否已开启

	private RelativeLayout remind;// 是否提示音
	private CheckBox remind_checked;// 是否提示音已开启

	private RelativeLayout semantic_parsing;// 语义解析
	private TextView semantic_parsing_content;// 语义解析的内容

	private RelativeLayout external_audio;// 是否使用外部音频
	private TextView external_audio_content;// 外部音频的内容

	private RelativeLayout save_recording;// 保存录音
	private CheckBox save_recording_checked;// 保存录音是否已开启

	private RelativeLayout sampling_rate;// 采样率
	private TextView sampling_rate_content;// 采样率的内容

	private RelativeLayout vad;// 语音断点
	private TextView vad_content;// 语音断点内容

	private RelativeLayout Languages;// 语种
	private TextView Languages_content;// 语种的内容

	private RelativeLayout vertical_field;// 垂直领域
	private TextView vertical_field_content;// 垂直领域内容

	/**
	 * Assigned only in initDatas, so it is null until then and every click handler depends on
	 * initDatas having run first.
	 */
	private SharedPreferences sp;

	@Override
	protected void setView() {
		setContentView(R.layout.voicesettingactivity);
	}

	@Override
	protected void initViews() {
		// The screen title is looked up under the advertisement_net id in this layout.
		title_text = (TextView) findViewById(R.id.advertisement_net);

		api = (RelativeLayout) findViewById(R.id.api);
		remind = (RelativeLayout) findViewById(R.id.remind);
		semantic_parsing = (RelativeLayout) findViewById(R.id.semantic_parsing);
		external_audio = (RelativeLayout) findViewById(R.id.external_audio);
		save_recording = (RelativeLayout) findViewById(R.id.save_recording);
		sampling_rate = (RelativeLayout) findViewById(R.id.sampling_rate);
		vad = (RelativeLayout) findViewById(R.id.vad);
		Languages = (RelativeLayout) findViewById(R.id.Languages);
		vertical_field = (RelativeLayout) findViewById(R.id.vertical_field);

		api_checked = (CheckBox) findViewById(R.id.api_checked);
		remind_checked = (CheckBox) findViewById(R.id.remind_checked);
		save_recording_checked = (CheckBox) findViewById(R.id.save_recording_checked);
		semantic_parsing_content = (TextView) findViewById(R.id.semantic_parsing_content);
		external_audio_content = (TextView) findViewById(R.id.external_audio_content);
		sampling_rate_content = (TextView) findViewById(R.id.sampling_rate_content);
		vad_content = (TextView) findViewById(R.id.vad_content);
		Languages_content = (TextView) findViewById(R.id.Languages_content);
		vertical_field_content = (TextView) findViewById(R.id.vertical_field_content);
	}

	@Override
	protected void initDatas() {
		sp = PreferenceManager.getDefaultSharedPreferences(self);
		title_text.setText("设置");
		// Absent keys fall back to false or an empty string; an empty text matches no option
		// later, so that row's dialog opens with nothing marked as selected.
		api_checked.setChecked(sp.getBoolean("api", false));
		remind_checked.setChecked(sp.getBoolean("tips_sound", false));
		save_recording_checked.setChecked(sp.getBoolean("outfile", false));
		semantic_parsing_content.setText(sp.getString("nlu", ""));// 语义解析
		external_audio_content.setText(sp.getString("infile", ""));// 外部音频
		sampling_rate_content.setText(sp.getString("sample", ""));// sample
		vad_content.setText(sp.getString("vad", ""));// vad
		Languages_content.setText(sp.getString("language", ""));// language
		vertical_field_content.setText(sp.getString("prop", ""));// prop

	}

	@Override
	protected void setListener() {
		api.setOnClickListener(this);
		remind.setOnClickListener(this);
		semantic_parsing.setOnClickListener(this);
		external_audio.setOnClickListener(this);
		save_recording.setOnClickListener(this);
		sampling_rate.setOnClickListener(this);
		vad.setOnClickListener(this);
		Languages.setOnClickListener(this);
		vertical_field.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// keyAndOptions stays null for the three checkbox rows, so only the list rows go on to open a
		// dialog.
		String title_content = "";
		String[] keyAndOptions = null;
		TextView checked_content = null;
		if (v.getId() == R.id.api) {
			// The checkbox is flipped first and then read back, so the stored value is the new
			// state; commit writes synchronously before the handler returns.
			api_checked.setChecked(api_checked.isChecked() ? false : true);
			sp.edit().putBoolean("api", api_checked.isChecked()).commit();
		} else if (v.getId() == R.id.remind) {
			remind_checked.setChecked(remind_checked.isChecked() ? false : true);
			sp.edit()
					.putBoolean("tips_sound", remind_checked.isChecked())
					.commit();
		} else if (v.getId() == R.id.semantic_parsing) {
			keyAndOptions = getResources().getStringArray(R.array.nlu_list);
			checked_content = semantic_parsing_content;
			title_content = "语义解析";
		} else if (v.getId() == R.id.external_audio) {
			keyAndOptions = getResources().getStringArray(R.array.infile_list);
			checked_content = external_audio_content;
			title_content = "外部音频";
		} else if (v.getId() == R.id.save_recording) {
			save_recording_checked
					.setChecked(save_recording_checked.isChecked() ? false
							: true);
			sp.edit()
					.putBoolean("outfile",
							save_recording_checked.isChecked()).commit();
		} else if (v.getId() == R.id.sampling_rate) {
			keyAndOptions = getResources().getStringArray(R.array.sample_list);
			checked_content = sampling_rate_content;
			title_content = "采样率";
		} else if (v.getId() == R.id.vad) {
			title_content = "VAD";
			checked_content = vad_content;
			keyAndOptions = getResources().getStringArray(R.array.vad_list);
		} else if (v.getId() == R.id.Languages) {
			title_content = "语种";
			checked_content = Languages_content;
			keyAndOptions = getResources().getStringArray(R.array.language);
		} else if (v.getId() == R.id.vertical_field) {
			title_content = "垂直领域";
			checked_content = vertical_field_content;
			keyAndOptions = getResources().getStringArray(R.array.prop_tpye);
		}
		// Only the list rows reach here with an array, since the checkbox branches leave it null.
		if (keyAndOptions != null) {
			createValueDialog(initVoiceSettingBean(keyAndOptions, checked_content),
					title_content);
		}
	}

	/**
	 * 构建VoiceSettingBean列表，数组第一项为偏好设置的键，其余为可选值
	 */
	private List<VoiceSettingBean> initVoiceSettingBean(String[] keyAndOptions,
			TextView checked_content) {
		List<VoiceSettingBean> list = new ArrayList<VoiceSettingBean>();
		// Starting at 1 skips the key in slot 0, and i - 1 gives each option's zero-based
		// position. For example, an array of three entries yields two beans at positions 0 and 1,
		// both carrying the key from slot 0.
		for (int i = 1; i < keyAndOptions.length; i++) {
			VoiceSettingBean bean;
			// This is an exact string match against the row's current text: if nothing matches, no
			// bean is selected, and duplicate options that match are all marked selected.
			if (keyAndOptions[i].equals(checked_content.getText().toString())) {
				bean = new VoiceSettingBean(keyAndOptions[i], keyAndOptions[0], checked_content,
						i - 1, true);
			} else {
				bean = new VoiceSettingBean(keyAndOptions[i], keyAndOptions[0], checked_content,
						i - 1, false);
			}

			list.add(bean);
		}
		return list;
	}

	private void createValueDialog(List<VoiceSettingBean> data,
			String title_content) {

		// The dialog object is created before the adapter so the adapter can be handed a reference
		// to it.
		final AlertDialog dialog = new AlertDialog.Builder(self).create();

		// Inflated with a null parent, so the layout becomes the dialog's content only through
		// setContentView below.
		View v = getLayoutInflater().inflate(R.layout.list_dialog, null);
		MyListView listView = (MyListView) v.findViewById(R.id.listview);
		TextView title = (TextView) v.findViewById(R.id.title);
		title.setText(title_content);
		ListDialogAdapter adapter = new ListDialogAdapter(self, data, sp,
				dialog);
		listView.setAdapter(adapter);

		// show must come first: AlertDialog installs its own layout when it is first shown, which
		// would replace any content view set earlier.
		dialog.show();
		dialog.setContentView(v);
	}

}
