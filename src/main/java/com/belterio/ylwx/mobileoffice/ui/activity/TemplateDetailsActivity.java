/*
 * Shows a template's HTML body, passed in the "content" intent extra, in a WebView. If that extra
 * is missing or blank it shows a failure toast instead, and the title back image closes the
 * screen.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobile.view.TitleTopView;
import com.belterio.ylwx.mobileoffice.base.BaseActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 模板详情页面
 */
@ContentView(R.layout.activity_template_details)
public class TemplateDetailsActivity extends BaseActivity {
	
	private Context mContext;
	
	@ViewInject(R.id.titletopview)
	private TitleTopView mTitleTopView;
	
	@ViewInject(R.id.web_activity_templatedetails_content)
	private WebView mWebViewContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
		mContext = this;
		
		// Only content that StringUtils.isNotBlank accepts is rendered; anything else ends in the
		// toast below.
		if(StringUtils.isNotBlank(getIntent().getStringExtra("content"))){
			// The markup is loaded as-is, so a # or % in it (CSS colours, percentages) is not
			// taken for URL encoding.
			mWebViewContent.loadDataWithBaseURL(null, getIntent().getStringExtra("content"), "text/html", "UTF-8", null);
		} else {
			Toast.makeText(mContext, "获取模板详情页失败！", Toast.LENGTH_LONG).show();
		}
		
	}
	
	/**
	 * 响应事件
	 * 
	 * @param view
	 */
	@Event(value = { R.id.img_titletop_view_back})
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_titletop_view_back:
			finish();
			break;
		}
	}

}
