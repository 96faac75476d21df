/*
 * Shows the title, content and custom myKey value of a push message, taken from the launching
 * intent's extras, as three labelled lines in one TextView.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.belterio.ylwx.mobileoffice.xingtai.R;

	/**
	 * 推送消息 页面
	 */
	public class EmptyActivity extends Activity {
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.emptyactivity);

	        TextView tv = (TextView)findViewById(R.id.tv);

	        Intent intent = this.getIntent();
	        String pushMessageTitle = intent.getStringExtra("pushMessageTitle");
	        String pushMessageContent = intent.getStringExtra("pushMessageContent");
	        String myKey = intent.getStringExtra("myKey");
	        tv.setText("推送标题："+nullToEmpty(pushMessageTitle)+"\n推送内容："+nullToEmpty(pushMessageContent)+"\n自定义："+nullToEmpty(myKey));
	    }

	    /**
	     * Turns a missing extra into an empty string, so its label is followed by nothing instead
	     * of the text "null" that string concatenation would give.
	     */
	    private String nullToEmpty(String str) {
	        if (str == null) {
	            str = "";
	        }
	        return str;
	    }
	}
