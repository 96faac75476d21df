/*
 * Binds a list of LogisticsFightAudit records to logistics_fight_item rows and opens
 * LogisticsMyListDetailActivity when a row's details text is tapped. getView reuses recycled rows
 * through a ViewHodler kept in each row's tag, so a row is inflated and injected only on its first
 * bind. The jump type given to the constructor is never displayed; it is forwarded unchanged in
 * every detail intent, together with the tapped record's id and style.
 */
package com.belterio.ylwx.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belterio.ylwx.mobile.entity.LogisticsFightAudit;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobileoffice.ui.activity.LogisticsMyListDetailActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LogisticsMyListAdapter extends BaseAdapter{
	/**
	 * Kept by reference as passed in, not copied, so every position handed to getView must be
	 * below the list's current size.
	 */
	private List<LogisticsFightAudit> list;
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Holds only the holder of the row bound most recently; getView reassigns it on every call.
	 */
	private ViewHodler viewHodler;
	private String jumptype;//跳转类型
	public LogisticsMyListAdapter(Context context, List<LogisticsFightAudit> list,String jumptype) {
		this.list = list;
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.jumptype	=	jumptype;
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
		// Ids are list positions, so they are not tied to a record once items are inserted or
		// removed.
		return position;
	}

	public class ViewHodler {
		@ViewInject(R.id.tv_logistics_item_user)
		private TextView tv_logistics_item_user;
		@ViewInject(R.id.tv_logistics_item_dep)
		private TextView tv_logistics_item_dep;
		@ViewInject(R.id.tv_logistics_item_leader)
		private TextView tv_logistics_item_leader;
		@ViewInject(R.id.lin_logistics_item_leader)
		private LinearLayout lin_logistics_item_leader;
		@ViewInject(R.id.tv_logistics_item_chanpin_leader)
		private TextView tv_logistics_item_chanpin_leader;
		@ViewInject(R.id.tv_logistics_item_finance)
		private TextView tv_logistics_item_finance;
		@ViewInject(R.id.tv_logistics_item_boss)
		private TextView tv_logistics_item_boss;
		@ViewInject(R.id.lin_logistics_item_boss)
		private LinearLayout lin_logistics_item_boss;
		@ViewInject(R.id.tv_logistics_item_formtype)
		private TextView tv_logistics_item_formtype;
		@ViewInject(R.id.tv_logistics_item_moneytype)
		private TextView tv_logistics_item_moneytype;
		@ViewInject(R.id.tv_logistics_item_time)
		private TextView tv_logistics_item_time;
		@ViewInject(R.id.tv_logistics_item_details)
		private TextView mTxtDetails;

	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		// A null view means there is no row to recycle: inflate one, let xUtils fill the holder
		// fields by their ids, and keep the holder in the tag so later binds skip the lookup.
		if (view == null) {
			viewHodler = new ViewHodler();
			view = mInflater.inflate(R.layout.logistics_fight_item, null);
			x.view().inject(viewHodler, view);
			view.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) view.getTag();
		}

		// The approval state texts show their value when it is non-blank, and are emptied
		// otherwise, so a recycled row keeps nothing of the row it showed before.
		if(StringUtils.isNotBlank(list.get(position).getFldState1())){
			viewHodler.tv_logistics_item_leader.setText(list.get(position).getFldState1());
		}else{
			viewHodler.tv_logistics_item_leader.setText("");
		}
		if(StringUtils.isNotBlank(list.get(position).getFldState2())){
			viewHodler.tv_logistics_item_chanpin_leader.setText(list.get(position).getFldState2());
		}else{
			viewHodler.tv_logistics_item_chanpin_leader.setText("");
		}
		if(StringUtils.isNotBlank(list.get(position).getFldState4())){
			viewHodler.tv_logistics_item_finance.setText(list.get(position).getFldState4());
		}else{
			viewHodler.tv_logistics_item_finance.setText("");
		}
		if(StringUtils.isNotBlank(list.get(position).getFldState5())){
			viewHodler.tv_logistics_item_boss.setText(list.get(position).getFldState5());
		}else{
			viewHodler.tv_logistics_item_boss.setText("");
		}

		// These five texts are set without a blank check, so each bind overwrites whatever a
		// recycled row showed.
		viewHodler.tv_logistics_item_user.setText(list.get(position).getFldloginName());
		viewHodler.tv_logistics_item_dep.setText(list.get(position).getFldDepName());
		viewHodler.tv_logistics_item_formtype.setText(list.get(position).getFldStyle());
		viewHodler.tv_logistics_item_moneytype.setText(list.get(position).getFldType());
		viewHodler.tv_logistics_item_time.setText(list.get(position).getFldCreateTime());
		// The listener is replaced on each bind, so a tap reads the record at the row's latest
		// position; a row recycled from position 2 to 7 sends record 7's data.
		viewHodler.mTxtDetails.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Intent mIntent = new Intent();
				// A blank id or style is sent as "", so the detail screen always receives both
				// extras as strings.
				mIntent.putExtra("fldid",StringUtils.isNotBlank(list.get(position).getFldid())?list.get(position).getFldid():"");
				mIntent.putExtra("style",StringUtils.isNotBlank(list.get(position).getFldStyle())?list.get(position).getFldStyle():"");
				mIntent.putExtra("jumptype",jumptype);
				mIntent.setClass(context, LogisticsMyListDetailActivity.class);
				context.startActivity(mIntent);
			}
		});


		return view;
	}

}
