/*
 * Shows payment-form rows from LogisticsFightFudan items: summary, amount and amount in capital
 * figures, each behind its Chinese label. The entity's name, money and number fields are reused
 * for these three values. Recycled rows keep their injected holder in the view tag, and no row
 * handles clicks.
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

public class LogisticsFightFudanAdapter extends BaseAdapter{

	private List<LogisticsFightFudan> list;
	private Context mContext;
	private LayoutInflater mInflater;
	
	
	
	public LogisticsFightFudanAdapter(List<LogisticsFightFudan> FudanList,Context context) {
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
		if (convertView == null) {
			viewHodler = new ViewHodler();
			// fukuandan_item is a three-field layout of its own, unlike the purchase and freight
			// adapters, which share one.
			convertView = mInflater.inflate(R.layout.fukuandan_item, null);
			x.view().inject(viewHodler,convertView);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		viewHodler.tv_zhaiyao.setText("摘要：" + list.get(position).get_fldname());
		viewHodler.tv_jine.setText("金额：" + list.get(position).get_fldmoney());
		// The capital-figure amount comes from the number field as stored; nothing here derives it
		// from the numeric amount.
		viewHodler.tv_dajine.setText("大写金额：" + list.get(position).get_fldnumber());
		return convertView;
	}

	/**
	 * Views injected by xUtils from fukuandan_item.
	 */
	public class ViewHodler{
		@ViewInject(R.id.tv_zhaiyao)
		private TextView tv_zhaiyao;
		@ViewInject(R.id.tv_jine)
		private TextView tv_jine;
		@ViewInject(R.id.tv_dajine)
		private TextView tv_dajine;
	}
}
