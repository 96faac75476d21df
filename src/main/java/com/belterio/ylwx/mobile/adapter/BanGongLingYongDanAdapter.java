/*
 * Shows requisition slips read-only in the shenling_dan_item layout, with applicant, group name,
 * state and apply time. The state is coloured green for 审核通过, red for 驳回 and black otherwise, and
 * the pass and reject views are always hidden.
 */
package com.belterio.ylwx.mobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belterio.ylwx.mobile.entity.BanGongShenLingDan;
import com.belterio.ylwx.mobileoffice.MobileOfficeApplication;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 办公领用单
 *
 */
public class BanGongLingYongDanAdapter extends BaseAdapter {
	/**
	 * Held by reference; the caller must call notifyDataSetChanged after changing it.
	 */
	private List<BanGongShenLingDan> list;
	
	private LayoutInflater mInflater;
	private Context mContext;
	
	public BanGongLingYongDanAdapter(List<BanGongShenLingDan> list,
			Context mContext) {
		this.list = list ;
		this.mContext = mContext;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		 // The holder is local, recovered from the view tag when a row is recycled and injected
		 // when it is new.
		 ViewHodler viewHodler;
		if (null==convertView) {
			viewHodler=new ViewHodler();
			convertView=mInflater.inflate(R.layout.shenling_dan_item, null);
			
			org.xutils.x.view().inject(viewHodler,convertView);
			
			convertView.setTag(viewHodler);
		}else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		viewHodler.tv_xingming.setText(list.get(position).getFldApplyUserName());
		viewHodler.tv_bumen.setText(list.get(position).getFldgroupName());
		// The state must not be null, because trim() is called on it below.
		String zhuangtai=list.get(position).getFldState();
		
		MobileOfficeApplication mMobileOfficeApplication=(MobileOfficeApplication) mContext.getApplicationContext();
		mMobileOfficeApplication.getmLoginInfo().get_depName();
		
		// Matching uses the trimmed state, while the text shown keeps any surrounding spaces. For
		// example, " 驳回" is matched as rejected but displayed with its leading space.
		if (zhuangtai.trim().equals("审核通过")) {
			viewHodler.tv_zhuangtai.setText(zhuangtai);
			viewHodler.tv_zhuangtai.setTextColor(Color.parseColor("#26a157"));
		}else if(zhuangtai.trim().equals("驳回")){
			viewHodler.tv_zhuangtai.setText(zhuangtai);
			viewHodler.tv_zhuangtai.setTextColor(Color.parseColor("#e74747"));
		}else {
			viewHodler.tv_zhuangtai.setTextColor(Color.parseColor("#000000"));
			viewHodler.tv_zhuangtai.setText(zhuangtai);
		}
		viewHodler.tv_shenriqi.setText(list.get(position).getFldApplyTime());
		
		
		// Both action views are hidden on every bind, so a row here never offers pass or reject,
		// even one recycled from a layout where they were shown.
		viewHodler.tv_tongguo.setVisibility(View.GONE);
		viewHodler.tv_bohui.setVisibility(View.GONE);
		
		return convertView;
	}

	public class ViewHodler {
		@ViewInject(R.id.tv_xingming)
		private TextView tv_xingming;
		@ViewInject(R.id.tv_bumen)
		private TextView tv_bumen;
		@ViewInject(R.id.tv_zhuangtai)
		private TextView tv_zhuangtai;
		@ViewInject(R.id.tv_shenriqi)
		private TextView tv_shenriqi;
		@ViewInject(R.id.tv_tongguo)
		private TextView tv_tongguo;
		@ViewInject(R.id.tv_bohui)
		private TextView tv_bohui;
	}
}
