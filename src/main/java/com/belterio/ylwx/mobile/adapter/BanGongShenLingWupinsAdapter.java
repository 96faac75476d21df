/*
 * Lists the articles on a requisition slip in the shenling_dan_wupin_item layout. Each row shows
 * the article name, type name, a quantity line prefixed 数量： and a unit line prefixed 单位：.
 */
package com.belterio.ylwx.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belterio.ylwx.mobile.entity.BanGongShenLingDanWupin;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 办公申领物品列表
 *
 */
public class BanGongShenLingWupinsAdapter extends BaseAdapter {
	/**
	 * Held by reference; the caller must call notifyDataSetChanged after changing it.
	 */
	private List<BanGongShenLingDanWupin> list;
	private LayoutInflater mInflater;
	public BanGongShenLingWupinsAdapter(List<BanGongShenLingDanWupin> list,Context mContext) {
		this.list =list;
		this.mInflater = LayoutInflater.from(mContext);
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
			// A new row is inflated and injected once; later calls reuse its holder from the view
			// tag.
			if (null==convertView) {
				viewHodler=new ViewHodler();
				convertView=mInflater.inflate(R.layout.shenling_dan_wupin_item, null);
				
				org.xutils.x.view().inject(viewHodler,convertView);
				
				convertView.setTag(viewHodler);
			}else {
				viewHodler = (ViewHodler) convertView.getTag();
			}
			
			viewHodler.tv_name.setText(list.get(position).get_fldarticlesname());
			viewHodler.tv_leixing.setText(list.get(position).get_fldtypename());
			// Built by string concatenation, so a null value from the getter appears literally as
			// 数量：null, and the same holds for the unit line.
			viewHodler.tv_shuliang.setText("数量："+list.get(position).get_fldnumber());
			viewHodler.tv_danwei.setText("单位："+list.get(position).get_fldunixname());
		
			
		return convertView;
	}

	/**
	 * Fields are filled by x.view().inject from the matching ids in shenling_dan_wupin_item.
	 */
	public class ViewHodler {
		@ViewInject(R.id.tv_name)
		private TextView tv_name;
		
		@ViewInject(R.id.tv_leixing)
		private TextView tv_leixing;
		@ViewInject(R.id.tv_shuliang)
		private TextView tv_shuliang;
		@ViewInject(R.id.tv_danwei)
		private TextView tv_danwei;
	}
}
