/*
 * Shows an application form built from seven MyEditTextView fields and one TextView. The views are
 * bound from activity_applicationmarket by xUtils injection in onCreate. setLinstener then
 * attaches a click listener to the corner image of each field, and it must run after injection
 * because the fields are null until then. Clicks on the back image and on the two buttons arrive
 * through the annotated onClick; only the back image acts, and it closes the screen. The class
 * extends Activity directly, so it has none of BaseActivity's helpers.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belterio.ylwx.mobile.view.MyEditTextView;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//申请(VIEW)
@ContentView(R.layout.activity_applicationmarket)
public class ApplicationMarketActivity extends Activity {
	
	//加载布局资源
	@ViewInject(R.id.edt_activity_applicationmarket_department)
	private MyEditTextView mTxtDepartment;
	@ViewInject(R.id.edt_activity_applicationmarket_applicant)
	private MyEditTextView mTxtApplicant;
	@ViewInject(R.id.edt_activity_applicationmarket_explain)
	private MyEditTextView mTxtExplain;
	@ViewInject(R.id.edt_activity_applicationmarket_area)
	private MyEditTextView mTxtArea;
	@ViewInject(R.id.edt_activity_applicationmarket_time)
	private MyEditTextView mTxtTime;
	@ViewInject(R.id.edt_activity_applicationmarket_nameofagent)
	private MyEditTextView mTxtNameOfAgent;
	@ViewInject(R.id.edt_activity_applicationmarket_uploadattachments)
	private MyEditTextView mTxtUpload;
	
	@ViewInject(R.id.txt_activity_applicationmarket_isexamined)
	private TextView mTxtIsExamined;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this); // 必须在onCreate方法给控件赋值前执行
        // Dereferences every injected field, so calling it before inject would throw a
        // NullPointerException.
        this.setLinstener();
    }
    
    // 统一添加Linstener事件
  	@Event(type = View.OnClickListener.class, value = { R.id.img_titletop_view_back,R.id.btn_activity_applicationmarket_examination,
  			R.id.btn_activity_applicationmarket_recording})
  	private void onClick(View view) {
  		// Dispatches by view ID, and only the back image finishes the activity.
  		switch (view.getId()) {
  		case R.id.img_titletop_view_back:
  			finish();
  			break;
  		case R.id.btn_activity_applicationmarket_examination:
  			
  			break;
  		case R.id.btn_activity_applicationmarket_recording:
  			
  			break;
  		default:
  			break;
  		}
  	}
  	
  	// 各输入框图标的点击事件
  	private void setLinstener() {
  		// Each field exposes its corner image through getmImgConner, so a tap on the icon gets its
  		// own listener, apart from text entry.
  		mTxtDepartment.getmImgConner().setOnClickListener(new View.OnClickListener() {

  			@Override
  			public void onClick(View v) {
  			}
  			
  		});
  		
  		mTxtApplicant.getmImgConner().setOnClickListener(new View.OnClickListener() {

  			@Override
  			public void onClick(View v) {
  				
  			}
  			
  		});
  		
  		mTxtTime.getmImgConner().setOnClickListener(new View.OnClickListener() {

  			@Override
  			public void onClick(View v) {
  				
  			}
  			
  		});
  		
  		mTxtArea.getmImgConner().setOnClickListener(new View.OnClickListener() {

  			@Override
  			public void onClick(View v) {
  				
  			}
  			
  		});
  		
  		mTxtNameOfAgent.getmImgConner().setOnClickListener(new View.OnClickListener() {

  			@Override
  			public void onClick(View v) {
  				
  			}
  			
  		});
  		
  		mTxtExplain.getmImgConner().setOnClickListener(new View.OnClickListener() {

  			@Override
  			public void onClick(View v) {
  				
  			}
  			
  		});
  		
  		mTxtUpload.getmImgConner().setOnClickListener(new View.OnClickListener() {

  			@Override
  			public void onClick(View v) {
  				
  			}
  			
  		});
  	}
}
