/*
 * Feeds a list widget with department rows showing each department's name; tapping a row passes
 * its position, department number and name to the callback set through setDepartmentCallBack.
 * Recycled rows carry their injected holder in the view tag, so bound views are found without
 * repeated lookups.
 */
package com.belterio.ylwx.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belterio.ylwx.mobile.callback.DepartmentCallBack;
import com.belterio.ylwx.mobile.entity.DepartmentListInfo;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DepartmentListAdapter extends BaseAdapter {

	/**数据源*/
	private List<DepartmentListInfo> list;
	/**加载*/
	private LayoutInflater mInflater;
	
	/**
	 * Target of row taps; it is called without a null check, so it must be set before the list
	 * becomes clickable.
	 */
	private DepartmentCallBack departmentCallBack;
	
	

	public DepartmentCallBack getDepartmentCallBack() {
		return departmentCallBack;
	}

	public void setDepartmentCallBack(DepartmentCallBack departmentCallBack) {
		this.departmentCallBack = departmentCallBack;
	}

	/**
	 * Argument order is list first, then context, the reverse of ContactInfoAdapter's constructor.
	 */
	public DepartmentListAdapter(List<DepartmentListInfo> departmentList,Context context) {
		this.list = departmentList;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids track slots, not departments.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler;
		// Inflate and inject only when no view is recycled; a recycled row already holds its
		// holder in its tag.
		if (convertView == null) {
			viewHodler = new ViewHodler();
			convertView = mInflater.inflate(R.layout.department_list_item, null);
			x.view().inject(viewHodler,convertView);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		viewHodler.tv_department_name.setText(list.get(position).get_fldname());
		// Rebinding the listener on every call keeps the captured position in step with the row's
		// current data; number and name are read from the list when the tap happens.
		viewHodler.rel_department_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				departmentCallBack.departmentItem(position,list.get(position).get_fldnum(),list.get(position).get_fldname());
			}
		});
		return convertView;
	}
	public class ViewHodler{
		@ViewInject(R.id.iv_department_right)
		private ImageView iv_department_right;
		@ViewInject(R.id.tv_department_name)
		private TextView tv_department_name;
		@ViewInject(R.id.rel_department_item)
		private RelativeLayout rel_department_item;
	}
}
