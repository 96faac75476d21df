/*
 * Backs a list of VehicleOilcard records. getView inflates or recycles one row per record, shows
 * its number and money, and sends taps on the revision and delete icons to the
 * VehicleOilcardCallBack. The constructor keeps only the list and an inflater built from the
 * context, not the context itself. The callback is supplied later through its setter and must be
 * set before a tap.
 */
package com.belterio.ylwx.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belterio.ylwx.mobile.callback.VehicleOilcardCallBack;
import com.belterio.ylwx.mobile.entity.VehicleOilcard;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class VehicleOilcardAdapter extends BaseAdapter {

	private VehicleOilcardCallBack vehicleOilcardCallBack;
	private List<VehicleOilcard> list;
	private LayoutInflater mInflater;

	public VehicleOilcardCallBack getVehicleOilcardCallBack() {
		return vehicleOilcardCallBack;
	}

	public void setVehicleOilcardCallBack(VehicleOilcardCallBack vehicleOilcardCallBack) {
		this.vehicleOilcardCallBack = vehicleOilcardCallBack;
	}

	public VehicleOilcardAdapter(Context context, List<VehicleOilcard> list) {
		this.list = list;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the index, with no link to the record's ocid.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler = null;
		// The holder is created once per inflated row and kept as its tag; reuse depends on
		// convertView coming from this adapter.
		if (convertView == null) {
			viewHodler = new ViewHodler();
			convertView = mInflater.inflate(R.layout.vehicle_oilcard_item, null);
			x.view().inject(viewHodler, convertView);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}

		// Number and money go to setText exactly as the getters return them.
		viewHodler.tv_vehicle_oilcard_number.setText(list.get(position).get_fldnumber());

		viewHodler.tv_vehicle_oilcard_money.setText(list.get(position).get_fldmoney());

		// Revision sends the captured position plus the ocid and number read from the list at tap
		// time.
		viewHodler.iv_vehicle_oilcard_revision.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vehicleOilcardCallBack.oilcardRevision(position, list.get(position).get_fldocid(), list.get(position).get_fldnumber());
			}
		});

		// Delete identifies the record by ocid alone, whereas the management adapter deletes by
		// fldid.
		viewHodler.iv_vehicle_oilcard_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vehicleOilcardCallBack.oilcardDelete(position, list.get(position).get_fldocid());
			}
		});

		return convertView;
	}

	public class ViewHodler {

		@ViewInject(R.id.tv_vehicle_oilcard_number)
		private TextView tv_vehicle_oilcard_number;

		@ViewInject(R.id.tv_vehicle_oilcard_money)
		private TextView tv_vehicle_oilcard_money;

		@ViewInject(R.id.iv_vehicle_oilcard_revision)
		private ImageView iv_vehicle_oilcard_revision;

		@ViewInject(R.id.iv_vehicle_oilcard_delete)
		private ImageView iv_vehicle_oilcard_delete;

	}

}
