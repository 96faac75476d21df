/*
 * Shows the details of one archived document that the list screen passes in as the serializable
 * extra "mm". The title, department, class, administrator, state and time are shown as text, and
 * the content is shown as HTML in a WebView. onCreate reads the extra in initData before initUI
 * fills the views, so the order of those two calls matters.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belterio.ylwx.mobile.entity.InformationManagement;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobileoffice.base.BaseActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 档案文书详情页
 */
@ContentView(R.layout.activity_information_details)
public class IinformationDetailsActivity extends BaseActivity {

	private Context mContext;
	private InformationManagement mInformationManagement;

	@ViewInject(R.id.document_title)
	private TextView document_title;
	@ViewInject(R.id.department)
	private TextView department;
	@ViewInject(R.id.b_file)
	private TextView b_file;
	@ViewInject(R.id.manager)
	private TextView manager;
	@ViewInject(R.id.pending_audit)
	private TextView pending_audit;
	@ViewInject(com.zhy.autolayout.R.id.time)
	private TextView time;
	@ViewInject(R.id.web_content)
	private WebView web_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		mContext = this;
		// This placeholder is replaced in initData by the object read from the intent.
		mInformationManagement = new InformationManagement();
		initData();
		initUI();

	}
	
	@Event(value={R.id.img_titletop_view_back},type=View.OnClickListener.class)
	private void onClick(View v){
		switch(v.getId()){
		case R.id.img_titletop_view_back:
			finish();
			break;
		}
	}
	
	private void initUI() {
		// Each text field passes its value through StringUtils.isNotBlank with a second argument:
		// "无标题" for the title and "" for the other fields.
		document_title.setText(StringUtils.isNotBlank(
				mInformationManagement.getFldTitle(), "无标题"));
		department.setText(StringUtils.isNotBlank(
				mInformationManagement.getFldDepartmentname(), ""));
		b_file.setText(StringUtils.isNotBlank(
				mInformationManagement.getFldClassName(), ""));
		manager.setText(StringUtils.isNotBlank(
				mInformationManagement.getFldAdminName(), ""));
		pending_audit.setText(StringUtils.isNotBlank(
				mInformationManagement.getFldState(), ""));
		// The time is set directly, with no second argument.
		time.setText(mInformationManagement.getFldDateTime());
		// The content is loaded as HTML, as-is, so a # or % in it is not taken for URL encoding.
		web_content.loadDataWithBaseURL(null, mInformationManagement.getFldContent(),
				"text/html", "UTF-8", null);
	}

	private void initData() {
		Intent intent = getIntent();
		mInformationManagement = (InformationManagement) intent
				.getSerializableExtra("mm");
	}
}
