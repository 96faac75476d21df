/*
 * Fills TextItemAdapter's one-line picker row with each AddFile's _fldname; inflating, recycling
 * and the backing list are handled by the base class.
 */
package com.belterio.ylwx.mobile.adapter;

import android.content.Context;

import com.belterio.ylwx.mobile.entity.AddFile;

import java.util.List;

/**
 * 文件类型选择列表（弹出框）
 */
public class AddFileTypeAdapter extends TextItemAdapter<AddFile> {

	public AddFileTypeAdapter(List<AddFile> addFileList, Context context) {
		super(addFileList, context);
	}

	@Override
	protected String text(AddFile item) {
		return item.get_fldname();
	}
}
