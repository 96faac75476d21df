/*
 * Shows a list of WuPinLiebiao items with no interaction. getView inflates or recycles one row per
 * item and copies eight fields into text views, two of them behind fixed Chinese prefixes. Rows
 * carry no listeners. The list passed to the constructor is read directly by getCount, getItem and
 * getView, so it must stay non-null.
 */
package com.belterio.ylwx.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belterio.ylwx.mobile.entity.WuPinLiebiao;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WuPinLiebiaoAdapter extends BaseAdapter {
	private List<WuPinLiebiao> list;
	private LayoutInflater mInflater;

	/**
	 * Takes the list first and the context second, the reverse of the vehicle adapters'
	 * constructors.
	 */
	public WuPinLiebiaoAdapter(List<WuPinLiebiao> wupinliebiaoList, Context context) {
		this.list = wupinliebiaoList;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler = null;
		// New rows are inflated and their holder is filled by xUtils and stored as the tag;
		// recycled rows reuse the holder from that tag.
		if (convertView == null) {
			viewHodler = new ViewHodler();
			convertView = mInflater.inflate(R.layout.wupin_liebiao_item, null);
			x.view().inject(viewHodler, convertView);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}

		viewHodler.tv_name.setText(list.get(position).get_fldname());
		viewHodler.tv_banben.setText(list.get(position).get_fldversion());
		viewHodler.tv_beizhu.setText(list.get(position).get_fldnote());
		viewHodler.tv_bumen.setText(list.get(position).get_flddepartment());
		// Stock count and id are joined to their labels by string concatenation, so a null from
		// either getter shows as the text null after the label rather than throwing.
		viewHodler.tv_kucun.setText("剩余：" + list.get(position).get_fldnumber());
		viewHodler.tv_jiliangdanwei.setText(list.get(position).get_fldunixname());
		viewHodler.tv_danjia.setText(list.get(position).get_fldprice());
		viewHodler.tv_xuhao.setText("排序号：" + list.get(position).get_fldid());
		return convertView;
	}

	public class ViewHodler {

		@ViewInject(R.id.tv_banben)
		private TextView tv_banben;

		@ViewInject(R.id.tv_name)
		private TextView tv_name;

		@ViewInject(R.id.tv_beizhu)
		private TextView tv_beizhu;

		@ViewInject(R.id.tv_danjia)
		private TextView tv_danjia;

		@ViewInject(R.id.tv_kucun)
		private TextView tv_kucun;

		@ViewInject(R.id.tv_jiliangdanwei)
		private TextView tv_jiliangdanwei;

		@ViewInject(R.id.tv_xuhao)
		private TextView tv_xuhao;

		@ViewInject(R.id.tv_bumen)
		private TextView tv_bumen;
	}

}
