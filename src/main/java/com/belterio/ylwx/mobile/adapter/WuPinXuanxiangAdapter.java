/*
 * Lists WuPinType entries as plain rows. getView inflates or recycles one row per entry and shows
 * its name and, behind a fixed Chinese label, its id. Rows carry no listeners, and the constructor
 * keeps the caller's list reference for all reads.
 */
package com.belterio.ylwx.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belterio.ylwx.mobile.entity.WuPinType;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WuPinXuanxiangAdapter extends BaseAdapter {
	private List<WuPinType> list;
	private LayoutInflater mInflater;

	public WuPinXuanxiangAdapter(List<WuPinType> wupinList, Context context) {
		this.list = wupinList;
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
		// The position doubles as the id; the entry's own fldid is only displayed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler = null;
		// The holder is stored as the tag of each new row and read back from it on recycled rows.
		if (convertView == null) {
			viewHodler = new ViewHodler();
			convertView = mInflater.inflate(R.layout.wupin_xuanxiang_item, null);
			x.view().inject(viewHodler, convertView);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}

		viewHodler.tv_mingcheng.setText(list.get(position).get_fldname());
		// Concatenation turns a null id into the text null after the label instead of throwing.
		viewHodler.tv_xuhao.setText("序号：" + list.get(position).get_fldid());
		return convertView;
	}

	public class ViewHodler {

		@ViewInject(R.id.tv_mingcheng)
		private TextView tv_mingcheng;

		@ViewInject(R.id.tv_xuhao)
		private TextView tv_xuhao;
	}

}
