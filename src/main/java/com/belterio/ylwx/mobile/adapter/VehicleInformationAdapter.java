/*
 * Backs a list of vehicle requests. getView inflates or recycles one row per VehicleInformation
 * and fills it with the user name, a two-character short form of that name and a status label
 * chosen from the record's finish code. It also wires a tap on the row to the VehicleInfoCallBack.
 * The constructor keeps the caller's list by reference, so getCount and the rows follow later
 * changes to it once the view refreshes. The callback comes in through setVehicleInfoCallBack and
 * must be set before any row is tapped.
 */
package com.belterio.ylwx.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belterio.ylwx.mobile.callback.VehicleInfoCallBack;
import com.belterio.ylwx.mobile.entity.VehicleInformation;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class VehicleInformationAdapter extends BaseAdapter {

	private VehicleInfoCallBack vehicleInfoCallBack;
	/**
	 * Holds the holder for the row currently being bound; getView overwrites it on every call, so
	 * it only has meaning during that call.
	 */
	private ViewHodler viewHodler;
	private Context context;
	private List<VehicleInformation> list;
	private LayoutInflater mInflater;

	public VehicleInfoCallBack getVehicleInfoCallBack() {
		return vehicleInfoCallBack;
	}

	public void setVehicleInfoCallBack(VehicleInfoCallBack vehicleInfoCallBack) {
		this.vehicleInfoCallBack = vehicleInfoCallBack;
	}

	public VehicleInformationAdapter(Context context, List<VehicleInformation> list) {
		this.list = list;
		this.context = context;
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
		// The id is simply the index, so it changes whenever items are inserted or removed ahead
		// of a row.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row gets a holder whose annotated fields xUtils fills by id lookup in the inflated
		// layout, and the holder is stored as the tag. A recycled row gets its holder back from
		// that tag, so convertView must be one this adapter created.
		if (convertView == null) {
			this.viewHodler = new ViewHodler();
			convertView = mInflater.inflate(R.layout.vehicle_info_item, null);
			x.view().inject(this.viewHodler, convertView);
			convertView.setTag(this.viewHodler);
		} else {
			this.viewHodler = (ViewHodler) convertView.getTag();
		}

		// Last two characters of the user name
		String name = list.get(position).getFldUserName();
		// Math.max keeps the start index at zero for short names. A five-character name gives
		// substring(3, 5); a one-character name gives substring(0, 1), the whole name. A null name
		// throws here.
		String split_name = name.substring(Math.max(0, name.length() - 2), name.length());

		this.viewHodler.tv_vehicle_split_name.setText(split_name);
		this.viewHodler.tv_vehicle_info_username.setText(list.get(position).getFldUserName());

		// The finish code is compared as a string against nine fixed values, each mapped to a
		// fixed label. Any other value sets no text, so the label keeps whatever it already
		// showed.
		if ("0".equals(list.get(position).getFldIsFinish())) {
			this.viewHodler.tv_vehicle_infoitem_state.setText("部门未审核");
		} else if ("10".equals(list.get(position).getFldIsFinish())) {
			this.viewHodler.tv_vehicle_infoitem_state.setText("部门驳回");
		} else if ("11".equals(list.get(position).getFldIsFinish())) {
			this.viewHodler.tv_vehicle_infoitem_state.setText("行政未审核");
		} else if ("20".equals(list.get(position).getFldIsFinish())) {
			this.viewHodler.tv_vehicle_infoitem_state.setText("行政驳回");
		} else if ("21".equals(list.get(position).getFldIsFinish())) {
			this.viewHodler.tv_vehicle_infoitem_state.setText("审核通过");
		} else if ("3".equals(list.get(position).getFldIsFinish())) {
			this.viewHodler.tv_vehicle_infoitem_state.setText("还车");
		} else if ("40".equals(list.get(position).getFldIsFinish())) {
			this.viewHodler.tv_vehicle_infoitem_state.setText("还车驳回");
		} else if ("41".equals(list.get(position).getFldIsFinish())) {
			this.viewHodler.tv_vehicle_infoitem_state.setText("车辆已归还");
		} else if ("5".equals(list.get(position).getFldIsFinish())) {
			this.viewHodler.tv_vehicle_infoitem_state.setText("申请已关闭");
		}

		// A new listener replaces the old one on each bind. Only position is captured, and the
		// list is read again at tap time, so returnCallback receives the id and code found at that
		// index when the row is tapped.
		this.viewHodler.rel_vehicle_info.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vehicleInfoCallBack.returnCallback(position, list.get(position).getFldid(), list.get(position).getFldIsFinish());
			}
		});

		return convertView;
	}

	public class ViewHodler {

		@ViewInject(R.id.rel_vehicle_info)
		private RelativeLayout rel_vehicle_info;

		@ViewInject(R.id.tv_vehicle_split_name)
		private TextView tv_vehicle_split_name;

		@ViewInject(R.id.tv_vehicle_info_username)
		private TextView tv_vehicle_info_username;

		@ViewInject(R.id.tv_vehicle_infoitem_state)
		private TextView tv_vehicle_infoitem_state;
	}

}
