/*
 * Shows freight-order rows by mapping the shared LogisticsFightFudan fields onto freight labels:
 * name as origin, unit as destination, number as details, money as freight amount and pay price as
 * ship date. It inflates the same caigou_or_yunfei_dan_item layout as the purchase adapter, so the
 * view ids keep their purchase names while showing freight text. Rows are recycled through the
 * holder in the view tag.
 */
package com.belterio.ylwx.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belterio.ylwx.mobile.entity.LogisticsFightFudan;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LogisticsFightYunFudanAdapter extends BaseAdapter{

	private List<LogisticsFightFudan> list;
	private Context mContext;
	private LayoutInflater mInflater;
	
	public LogisticsFightYunFudanAdapter(List<LogisticsFightFudan> yunFudanList,Context context) {
		this.list = yunFudanList;
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
	}

	 
	public int getCount() {
		return list.size();
	}

	
	public Object getItem(int position) {
		return list.get(position);
	}

	
	public long getItemId(int position) {
		return position;
	}

	
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler;
		// A row is inflated and injected only when no recycled view is offered.
		if (convertView == null) {
			viewHodler = new ViewHodler();
			convertView = mInflater.inflate(R.layout.caigou_or_yunfei_dan_item, null);
			x.view().inject(viewHodler,convertView);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		viewHodler.tv_mingcheng.setText("始发：" + list.get(position).get_fldname());
		viewHodler.tv_danwei.setText("终点：" + list.get(position).get_fldunix());
		viewHodler.tv_shuliang.setText("明细：" + list.get(position).get_fldnumber());
		// The order differs from the purchase adapter: money goes into the fourth view, and the
		// pay price, read as the ship date, into tv_jine.
		viewHodler.tv_danjia.setText("运费金额：" + list.get(position).get_fldmoney());
		viewHodler.tv_jine.setText("发货日期：" + list.get(position).get_fldpayprice());
		
		return convertView;
	}

	/**
	 * Same ids as the purchase adapter's holder, since both inflate caigou_or_yunfei_dan_item.
	 */
	public class ViewHodler{
		@ViewInject(R.id.tv_mingcheng)
		private TextView tv_mingcheng;
		@ViewInject(R.id.tv_danwei)
		private TextView tv_danwei;
		@ViewInject(R.id.tv_shuliang)
		private TextView tv_shuliang;
		@ViewInject(R.id.tv_danjia)
		private TextView tv_danjia;
		@ViewInject(R.id.tv_jine)
		private TextView tv_jine;
	}
}
