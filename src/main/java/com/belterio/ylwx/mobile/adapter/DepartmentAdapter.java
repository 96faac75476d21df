/*
 * Fills TextItemAdapter's one-line picker row with each Department's _fldname; inflating,
 * recycling and the backing list are handled by the base class.
 */
package com.belterio.ylwx.mobile.adapter;

import android.content.Context;

import com.belterio.ylwx.mobile.entity.Department;

import java.util.List;

/**
 * 部门选择列表（弹出框）
 */
public class DepartmentAdapter extends TextItemAdapter<Department> {

	public DepartmentAdapter(List<Department> departmentList, Context context) {
		super(departmentList, context);
	}

	@Override
	protected String text(Department item) {
		return item.get_fldname();
	}
}
