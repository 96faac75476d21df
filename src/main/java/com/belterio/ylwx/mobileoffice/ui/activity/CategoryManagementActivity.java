package com.belterio.ylwx.mobileoffice.ui.activity;

import com.belterio.ylwx.mobileoffice.base.BaseActivity;

/**
 * 类别管理页
 */
public class CategoryManagementActivity extends BaseActivity {

	
}
