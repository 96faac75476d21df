/*
 * Shows each string unchanged in TextItemAdapter's one-line row, so a null entry shows as an empty
 * row.
 */
package com.belterio.ylwx.mobile.adapter;

import android.content.Context;

import java.util.List;

/**
 * 字符串选择列表（弹出框）
 */
public class StringDialogAdapter extends TextItemAdapter<String> {

	public StringDialogAdapter(List<String> stringList, Context context) {
		super(stringList, context);
	}

	@Override
	protected String text(String item) {
		return item;
	}
}
