package com.belterio.ylwx.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belterio.ylwx.mobileoffice.xingtai.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 单行文字选择列表（弹出框）的基类：子类给出每一项显示的文字
 * The list is kept by reference: the activity refills it and calls notifyDataSetChanged. Rows
 * set no click listener; the activity handles picks with setOnItemClickListener.
 */
public abstract class TextItemAdapter<T> extends BaseAdapter {
	private List<T> list;
	private LayoutInflater mInflater;

	protected TextItemAdapter(List<T> list, Context context) {
		this.list = list;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler;
		if (convertView == null) {
			viewHodler = new ViewHodler();
			convertView = mInflater.inflate(R.layout.wupin_xuanxiang_item, null);
			x.view().inject(viewHodler, convertView);
			// The shared row layout has a second line (序号) that this list does not use.
			viewHodler.tv_xuhao.setVisibility(View.GONE);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		viewHodler.tv_mingcheng.setText(text(list.get(position)));
		return convertView;
	}

	/** 一项显示的文字 */
	protected abstract String text(T item);

	public class ViewHodler {
		@ViewInject(R.id.tv_mingcheng)
		private TextView tv_mingcheng;

		@ViewInject(R.id.tv_xuhao)
		private TextView tv_xuhao;
	}
}
