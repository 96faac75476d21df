/*
 * Approval hub with a nine-cell grid of icon and label pairs, three shortcut views and a back
 * view. onCreate runs xUtils injection, then initdata builds the inflater and adapter and gives
 * the adapter a tap callback. The adapter binds cell p to tupians[p] and neirongs[p] and reports
 * taps through that callback, which opens a screen for cells 0 to 2 and shows a toast for cells 3
 * to 8. The @Event method opens leave, vehicle and item approval screens from the shortcuts.
 */
package com.belterio.ylwx.mobileoffice.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belterio.ylwx.mobile.callback.GridCallBack;
import com.belterio.ylwx.mobileoffice.base.BaseActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 审批
 * 
 * @Description : 审批页面
 * 
 */

@ContentView(R.layout.activity_shenpi)
public class ShenPiActivity extends BaseActivity {
	@ViewInject(R.id.gv_my)
	private GridView gv_my;
	private Context mContext;
	private MyGridAdapter adapter;
	LayoutInflater mInflater;
	/**
	 * Drawable ids in grid order. Index p here, the label at neirongs[p] and case p in the grid
	 * callback must stay in step. The grid length comes from this array, so neirongs must hold at
	 * least as many entries.
	 */
	private int[] tupians = { R.drawable.attendance_application,
			R.drawable.vehicle_application, R.drawable.attendance_application,
			R.drawable.planning_declaration, R.drawable.attendance_application,
			R.drawable.process_management, R.drawable.project_management,
			R.drawable.more, R.drawable.tianjiashenpi };
	private String[] neirongs = { "考勤申请", "车辆申请", "物流打款", "计划申办", "代办事件", "流程管理", "项目管理", "市场申请", "添加物品" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the content view from @ContentView, fills the @ViewInject fields and binds the
		// @Event method, so gv_my is null until this runs and initdata must come after it.
		x.view().inject(this);
		mContext = this;
		initdata();
	}

	private void initdata() {
		// Assigned before the adapter is attached because getView inflates every cell through it.
		mInflater = LayoutInflater.from(mContext);
		adapter = new ShenPiActivity.MyGridAdapter();
		gv_my.setAdapter(adapter);
		// Set right after setAdapter and before any cell can be tapped, because getView's click
		// listener calls the callback without a check.
		adapter.setGridCallBack(new GridCallBack() {

			@Override
			public void gridItem(int position) {
				Intent mIntent = new Intent();
				// Positions follow array order: tapping the third cell gives position 2 and opens
				// LogisticsFightActivity, while position 7 only shows the toast.
				switch (position) {
				case 0:
					mIntent.setClass(mContext, AttendanceApplicationActivity.class);
					startActivity(mIntent);
					break;
				case 1:
					mIntent.setClass(mContext, VehicleApplicationActivity.class);
					startActivity(mIntent);
					break;
				case 2:
					mIntent.setClass(mContext, LogisticsFightActivity.class);
					startActivity(mIntent);
					break;

				case 3:
					Toast.makeText(mContext, "功能正在完善中...", Toast.LENGTH_LONG)
							.show();
					break;
				case 4:

					Toast.makeText(mContext, "功能正在完善中...", Toast.LENGTH_LONG)
							.show();
					break;
				case 5:

					Toast.makeText(mContext, "功能正在完善中...", Toast.LENGTH_LONG)
							.show();
					break;
				case 6:

					Toast.makeText(mContext, "功能正在完善中...", Toast.LENGTH_LONG)
							.show();
					break;
				case 7:

					Toast.makeText(mContext, "功能正在完善中...", Toast.LENGTH_LONG)
							.show();
					break;
				case 8:

					Toast.makeText(mContext, "功能正在完善中...", Toast.LENGTH_LONG)
							.show();
					break;

				default:
					break;
				}
			}
		});

	}

	/**
	 * 响应事件
	 * 
	 * @param v
	 */
	@Event(value = { R.id.lin_titletop_view, R.id.ll_jiapi, R.id.ll_chepi,
			R.id.ll_wupi })
	private void onClick(View v) {
		Intent mIntent = new Intent();
		switch (v.getId()) {
		case R.id.ll_jiapi:
			Intent intent = new Intent();
			intent.setClass(mContext, PersonLeaveAuditActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_chepi:
			mIntent.setClass(mContext, VehicleInformationActivity.class);
			startActivity(mIntent);
			break;
		case R.id.ll_wupi:
			mIntent.setClass(mContext, WuShenLingDanActivity.class);
			startActivity(mIntent);
			break;
		case R.id.lin_titletop_view:
			finish();
			break;
		}
	}

	class MyGridAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return tupians.length;
		}

		private GridCallBack gridCallBack;

		public void setGridCallBack(GridCallBack gridCallBack) {
			this.gridCallBack = gridCallBack;
		}

		@Override
		public Object getItem(int position) {
			return tupians[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A view is inflated and injected only when none is recycled, and its holder is kept
			// in the view tag for later binds.
			ViewHodler viewHodler;
			if (convertView == null) {
				viewHodler = new ViewHodler();
				convertView = mInflater.inflate(R.layout.grid_item, null);
				x.view().inject(viewHodler, convertView);
				convertView.setTag(viewHodler);
			} else {
				viewHodler = (ViewHodler) convertView.getTag();
			}
			viewHodler.iv_tu.setImageResource(tupians[position]);
			viewHodler.tv_zi.setText(neirongs[position]);

			// A new listener is set on every bind so that a recycled cell reports its current
			// position, not the one it was first built for.
			viewHodler.ll_item.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					gridCallBack.gridItem(position);
				}
			});
			return convertView;
		}
	}

	class ViewHodler {
		@ViewInject(R.id.iv_tu)
		private ImageView iv_tu;
		@ViewInject(R.id.tv_zi)
		private TextView tv_zi;
		@ViewInject(R.id.ll_item)
		private RelativeLayout ll_item;

	}

}
