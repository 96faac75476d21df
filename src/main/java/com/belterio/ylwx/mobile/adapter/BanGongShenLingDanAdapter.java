/*
 * Lists requisition slips for approval in the shenling_dan_item layout. For approved (审核通过) or
 * rejected (驳回) slips it shows the coloured state. For any other state it hides the state text and
 * shows the pass and reject views. Tapping one of those forwards "通过" or "驳回" with the slip's
 * fldid to the ShenLingDanCallBack given through setShenLingDanCallBack, which has to be set
 * before any tap.
 */
package com.belterio.ylwx.mobile.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belterio.ylwx.mobile.callback.ShenLingDanCallBack;
import com.belterio.ylwx.mobile.entity.BanGongShenLingDan;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 办公申领单条目
 *
 */
public class BanGongShenLingDanAdapter extends BaseAdapter {
	/**
	 * Held by reference; the caller must call notifyDataSetChanged after changing it.
	 */
	private List<BanGongShenLingDan> list;
	private LayoutInflater mInflater;
	private Context mContext;
	
	public BanGongShenLingDanAdapter(List<BanGongShenLingDan> list, Context context) {
		this.list = list;
		this.mContext = context;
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
		// The holder comes from the view tag on a recycled row, or is injected into a freshly
		// inflated one.
		ViewHodler viewHodler;
		if (null == convertView) {
			viewHodler = new ViewHodler();
			convertView = mInflater.inflate(R.layout.shenling_dan_item, null);

			x.view().inject(viewHodler, convertView);

			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}

		viewHodler.tv_xingming.setText(list.get(position).getFldApplyUserName());
		viewHodler.tv_bumen.setText(list.get(position).getFldgroupName());
		// The state must not be null, because trim() is called on it in each comparison.
		String zhuangtai = list.get(position).getFldState();
		// Each branch sets all three visibilities, because a recycled row may still carry the
		// opposite layout from its previous slip.
		if (zhuangtai.trim().equals("审核通过")) {
			viewHodler.tv_zhuangtai.setText(zhuangtai);
			viewHodler.tv_zhuangtai.setTextColor(Color.parseColor("#26a157"));

			viewHodler.tv_zhuangtai.setVisibility(View.VISIBLE);
			viewHodler.tv_tongguo.setVisibility(View.GONE);
			viewHodler.tv_bohui.setVisibility(View.GONE);

		} else if (zhuangtai.trim().equals("驳回")) {
			viewHodler.tv_zhuangtai.setText(zhuangtai);
			viewHodler.tv_zhuangtai.setTextColor(Color.parseColor("#e74747"));
			viewHodler.tv_zhuangtai.setVisibility(View.VISIBLE);
			viewHodler.tv_tongguo.setVisibility(View.GONE);
			viewHodler.tv_bohui.setVisibility(View.GONE);

		} else {
			viewHodler.tv_zhuangtai.setTextColor(Color.parseColor("#000000"));
			viewHodler.tv_zhuangtai.setText(zhuangtai);
			viewHodler.tv_zhuangtai.setVisibility(View.GONE);
			viewHodler.tv_tongguo.setVisibility(View.VISIBLE);
			viewHodler.tv_bohui.setVisibility(View.VISIBLE);

		}
		viewHodler.tv_shenriqi.setText(list.get(position).getFldApplyTime());
		
		// Rebound on every call, so each tap reports the fldid of the slip currently at this
		// position.
		viewHodler.tv_tongguo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Throws NullPointerException if no callback has been set yet.
				shenLingDanCallBack.handleItem("通过",list.get(position).getFldid());
			}
		});
		viewHodler.tv_bohui.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shenLingDanCallBack.handleItem("驳回",list.get(position).getFldid());
			}
		});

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
	/**
	 * Null until setShenLingDanCallBack is called; both action taps rely on it.
	 */
	private ShenLingDanCallBack shenLingDanCallBack;
	public void setShenLingDanCallBack(ShenLingDanCallBack shenLingDanCallBack) {
		this.shenLingDanCallBack = shenLingDanCallBack;
	}
	
}
