/*
 * Shows purchase-order line items, each row giving name, unit, quantity, unit price and amount
 * behind Chinese labels. It shares the caigou_or_yunfei_dan_item layout with
 * LogisticsFightYunFudanAdapter, which fills the same five text views with freight fields instead.
 * Rows are recycled with their injected holder kept in the view tag, and no row handles clicks.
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

public class LogisticsFightCaiFudanAdapter extends BaseAdapter{

	/**
	 * Held by reference, so entries changed in the caller's list appear on the next bind.
	 */
	private List<LogisticsFightFudan> list;
	private Context mContext;
	private LayoutInflater mInflater;
	
	 public LogisticsFightCaiFudanAdapter(List<LogisticsFightFudan> FudanList,Context context) {
		this.list = FudanList;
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
		// Inflate and inject only when nothing is recycled; otherwise the tag already holds this
		// row's holder.
		if (convertView == null) {
			viewHodler = new ViewHodler();
			convertView = mInflater.inflate(R.layout.caigou_or_yunfei_dan_item, null);
			x.view().inject(viewHodler,convertView);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		// Every field is read fresh from the list on each bind; string concatenation turns a null
		// field into the text "null" after its label.
		viewHodler.tv_mingcheng.setText("名称：" + list.get(position).get_fldname());
		viewHodler.tv_danwei.setText("单位：" + list.get(position).get_fldunix());
		viewHodler.tv_shuliang.setText("数量：" + list.get(position).get_fldnumber());
		viewHodler.tv_danjia.setText("采购单价：" + list.get(position).get_fldpayprice());
		viewHodler.tv_jine.setText("采购金额：" + list.get(position).get_fldmoney());
		return convertView;
	}

	/**
	 * The five ids are those of caigou_or_yunfei_dan_item, which the freight adapter fills too.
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
