/*
 * Shows a list of CarInfo records in the car_info_item layout, one row per car with its name and
 * number. Rows are recycled through a holder kept in the view tag.
 */
package com.belterio.ylwx.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belterio.ylwx.mobile.entity.CarInfo;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CarInfoAdapter extends BaseAdapter {
	private List<CarInfo> list;
	private LayoutInflater mInflater;

	/**
	 * Keeps the caller's list by reference; later changes show only after notifyDataSetChanged.
	 */
	public CarInfoAdapter(Context mContext,List<CarInfo> list) {
		this.list=list;
		mInflater = LayoutInflater.from(mContext);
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
		// Row ids are positions, so they are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 ViewHodler viewHodler;
			// Inflates and injects only when there is no view to recycle, which avoids repeated id
			// lookups while scrolling.
			if (null==convertView) {
				viewHodler=new ViewHodler();
				convertView=mInflater.inflate(R.layout.car_info_item, null);
				
				org.xutils.x.view().inject(viewHodler,convertView);
				
				convertView.setTag(viewHodler);
			}else {
				viewHodler = (ViewHodler) convertView.getTag();
			}
			
			// Both values are set on every bind, so a recycled row never keeps the text of the car
			// it showed before.
			viewHodler.tv_car_info_name.setText(list.get(position).get_fldname());
			viewHodler.tv_car_info_number.setText(list.get(position).get_fldnumber());

		return convertView;
	}

	public class ViewHodler {
		@ViewInject(R.id.tv_car_info_name)
		private TextView tv_car_info_name;
		@ViewInject(R.id.tv_car_info_number)
		private TextView tv_car_info_number;
	}
}
