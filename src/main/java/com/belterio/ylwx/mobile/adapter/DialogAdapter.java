/*
 * Fills TextItemAdapter's one-line picker row with each LeaveType's _name; despite the general
 * class name, it only ever lists leave types.
 */
package com.belterio.ylwx.mobile.adapter;

import android.content.Context;

import com.belterio.ylwx.mobile.entity.LeaveType;

import java.util.List;

/**
 * 请假类型选择列表（弹出框）
 */
public class DialogAdapter extends TextItemAdapter<LeaveType> {

	public DialogAdapter(List<LeaveType> leaveTypeList, Context context) {
		super(leaveTypeList, context);
	}

	@Override
	protected String text(LeaveType item) {
		return item.get_name();
	}
}
