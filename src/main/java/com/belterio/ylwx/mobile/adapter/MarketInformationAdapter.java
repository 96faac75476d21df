/*
 * Binds MarketInformation records to market_item rows and hands taps on a row's details text back
 * to the owner through a MarketInfoCallBack instead of starting a screen itself. getView recycles
 * rows via a ViewHodler kept in each row's tag, clears every text, then fills only the non-blank
 * fields. The callback must be set with setMarketInfoCallBack before any details text is tapped,
 * since the listener calls it directly.
 */
package com.belterio.ylwx.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belterio.ylwx.mobile.callback.MarketInfoCallBack;
import com.belterio.ylwx.mobile.entity.MarketInformation;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MarketInformationAdapter extends BaseAdapter {
	private List<MarketInformation> list;
	private Context context;
	private LayoutInflater mInflater;
	private ViewHodler viewHodler;
	/**
	 * The listener reads this field at tap time, so replacing it also changes what rows already on
	 * screen call.
	 */
	private MarketInfoCallBack marketInfoCallBack;
	public MarketInfoCallBack getMarketInfoCallBack() {
		return marketInfoCallBack;
	}
	public void setMarketInfoCallBack(MarketInfoCallBack marketInfoCallBack) {
		this.marketInfoCallBack = marketInfoCallBack;
	}
	public MarketInformationAdapter(Context context,
			List<MarketInformation> list) {
		this.list = list;
		this.context = context;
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

	public class ViewHodler {
		@ViewInject(R.id.tv_market_item_user)
		private TextView tv_market_item_user;
		@ViewInject(R.id.tv_market_item_dep)
		private TextView tv_market_item_dep;
		@ViewInject(R.id.tv_market_manager_audit)
		private TextView tv_market_manager_audit;
		@ViewInject(R.id.tv_market_director_audit)
		private TextView tv_market_director_audit;
		@ViewInject(R.id.tv_market_finance)
		private TextView tv_market_finance;
		@ViewInject(R.id.tv_market_boss_audit)
		private TextView tv_market_boss_audit;
		@ViewInject(R.id.tv_market_item_details)
		private TextView tv_market_item_details;
		@ViewInject(R.id.tv_market_item_time)
		private TextView tv_market_item_time;

	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		// A fresh row is inflated, its holder fields are filled by xUtils from the annotated ids,
		// and the holder is stored in the tag; recycled rows just read it back.
		if (view == null) {
			viewHodler = new ViewHodler();
			view = mInflater.inflate(R.layout.market_item, null);
			x.view().inject(viewHodler, view);
			view.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) view.getTag();
		}
		// A recycled row still shows the item it was bound to before, so its texts are cleared
		// first.
		viewHodler.tv_market_item_user.setText("");
		viewHodler.tv_market_item_dep.setText("");
		viewHodler.tv_market_manager_audit.setText("");
		viewHodler.tv_market_director_audit.setText("");
		viewHodler.tv_market_finance.setText("");
		viewHodler.tv_market_boss_audit.setText("");
		viewHodler.tv_market_item_time.setText("");
		if(StringUtils.isNotBlank(list.get(position).getFldLoginName())){
			viewHodler.tv_market_item_user.setText(list.get(position).getFldLoginName());
		}
		// The second column shows the record's area, and the four audit texts take states 1 to 4
		// in order: manager, director, finance, boss.
		if(StringUtils.isNotBlank(list.get(position).getFldArea())){
			viewHodler.tv_market_item_dep.setText(list.get(position).getFldArea());
		}
		if(StringUtils.isNotBlank(list.get(position).getFldState1())){
			viewHodler.tv_market_manager_audit.setText(list.get(position).getFldState1());
		}
		if(StringUtils.isNotBlank(list.get(position).getFldState2())){
			viewHodler.tv_market_director_audit.setText(list.get(position).getFldState2());
		}
		if(StringUtils.isNotBlank(list.get(position).getFldState3())){
			viewHodler.tv_market_finance.setText(list.get(position).getFldState3());
		}
		if(StringUtils.isNotBlank(list.get(position).getFldState4())){
			viewHodler.tv_market_boss_audit.setText(list.get(position).getFldState4());
		}
		// The time column shows the begin time.
		if(StringUtils.isNotBlank(list.get(position).getFldBeginTime())){
			viewHodler.tv_market_item_time.setText(list.get(position).getFldBeginTime());
		}

		viewHodler.tv_market_item_details.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sends both the row position and the record's id unchecked; a tap on row 3 passes
				// 3 and the id of list element 3.
				marketInfoCallBack.returnCallback(position, list.get(position).getFldid());
			}
		});

		return view;
	}

}
