/*
 * Backs a list of managed vehicles. getView inflates or recycles one row per
 * VehicleInformationManagement and shows its name, number, brand and state. Taps on the revision
 * and delete areas go to the VehicleManagementCallBack set through its setter, which must be in
 * place before any tap. The list reference given to the constructor is read by getCount, getView
 * and both click handlers, so it must stay non-null.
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

import com.belterio.ylwx.mobile.callback.VehicleManagementCallBack;
import com.belterio.ylwx.mobile.entity.VehicleInformationManagement;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class VehicleInformationManagementAdapter extends BaseAdapter {

	private VehicleManagementCallBack vehicleManagementCallBack;
	private Context context;
	private List<VehicleInformationManagement> list;
	private LayoutInflater mInflater;

	public VehicleManagementCallBack getVehicleManagementCallBack() {
		return vehicleManagementCallBack;
	}

	public void setVehicleManagementCallBack(VehicleManagementCallBack vehicleManagementCallBack) {
		this.vehicleManagementCallBack = vehicleManagementCallBack;
	}

	public VehicleInformationManagementAdapter(Context context, List<VehicleInformationManagement> list) {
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
		// The id is the index itself, not the record's fldid; the handlers below pass fldid
		// separately.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The holder is a local here, so nothing about the row being bound outlives the call.
		ViewHodler viewHodler = null;
		// New rows inflate the layout, let xUtils fill the annotated holder fields and store the
		// holder as the tag; recycled rows read the holder back from that tag.
		if (convertView == null) {
			viewHodler = new ViewHodler();
			convertView = mInflater.inflate(R.layout.vehicle_info_management_item, null);
			x.view().inject(viewHodler, convertView);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}

		// All four texts are taken straight from the getters, with no formatting or defaults
		// applied.
		viewHodler.tv_vehicle_manage_item_name.setText(list.get(position).get_fldname());
		viewHodler.tv_vehicle_manage_item_number.setText(list.get(position).get_fldnumber());
		viewHodler.tv_vehicle_manage_item_brand.setText(list.get(position).get_fldbrand());
		viewHodler.tv_vehicle_manage_item_state.setText(list.get(position).get_fldstate());

		// Revision passes the captured position together with the id, recognize, ocid and memo
		// fields. All four are read from the list at tap time, not at bind time.
		viewHodler.rel_vehicle_manage_revision.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vehicleManagementCallBack.manageRevision(position, list.get(position).get_fldid(), list.get(position).get_fldrecognize(),
						list.get(position).get_fldocid(), list.get(position).get_fldmemo());
			}
		});

		// Delete sends only the position and id, both resolved at tap time, so it reports whatever
		// record sits at that index when the area is tapped.
		viewHodler.rel_vehicle_manage_delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vehicleManagementCallBack.manageDelete(position, list.get(position).get_fldid());
			}
		});

		return convertView;
	}

	public class ViewHodler {

		@ViewInject(R.id.tv_vehicle_manage_item_name)
		private TextView tv_vehicle_manage_item_name;

		@ViewInject(R.id.tv_vehicle_manage_item_number)
		private TextView tv_vehicle_manage_item_number;

		@ViewInject(R.id.tv_vehicle_manage_item_brand)
		private TextView tv_vehicle_manage_item_brand;

		@ViewInject(R.id.tv_vehicle_manage_item_state)
		private TextView tv_vehicle_manage_item_state;

		@ViewInject(R.id.rel_vehicle_manage_revision)
		private RelativeLayout rel_vehicle_manage_revision;

		@ViewInject(R.id.rel_vehicle_manage_delete)
		private RelativeLayout rel_vehicle_manage_delete;

		/**
		 * Neither image view is referenced in getView; taps are taken on the enclosing
		 * RelativeLayouts.
		 */
		@ViewInject(R.id.iv_vehicle_manage_revision)
		private ImageView iv_vehicle_manage_revision;

		@ViewInject(R.id.iv_vehicle_manage_delete)
		private ImageView iv_vehicle_manage_delete;
	}

}
