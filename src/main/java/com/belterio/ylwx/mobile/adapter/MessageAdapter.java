/*
 * Binds MessageInfo records to message_item rows and starts MessageInfoActivity for a message when
 * its details text is tapped. getView recycles rows through a ViewHodler stored in the row tag,
 * clears all texts, then fills sender, group name, title, state and time from non-blank values.
 * The state is shown as a label chosen from its code rather than as stored.
 */
package com.belterio.ylwx.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belterio.ylwx.mobile.entity.MessageInfo;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobileoffice.ui.activity.MessageInfoActivity;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MessageAdapter extends BaseAdapter{
	private List<MessageInfo> list;
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Holder of the row bound most recently; reassigned on every getView call.
	 */
	private ViewHodler viewHodler;
	public MessageAdapter(Context context, List<MessageInfo> list) {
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
		@ViewInject(R.id.tv_message_item_sender)
		private TextView tv_message_item_sender;
		@ViewInject(R.id.tv_message_item_dep)
		private TextView tv_message_item_dep;
		@ViewInject(R.id.tv_message_item_title)
		private TextView tv_message_item_title;
		@ViewInject(R.id.tv_message_item_state)
		private TextView tv_message_item_state;
		@ViewInject(R.id.tv_message_item_time)
		private TextView tv_message_item_time;
		@ViewInject(R.id.tv_message_item_details)
		private TextView tv_message_item_details;

	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {

		// Inflating and injecting happen only for a fresh row; the holder saved in the tag lets
		// recycled rows skip the id lookup.
		if (view == null) {
			viewHodler = new ViewHodler();
			view = mInflater.inflate(R.layout.message_item, null);
			x.view().inject(viewHodler, view);
			view.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) view.getTag();
		}
		// A recycled row is cleared first, so a blank field shows nothing of the row bound before.
		viewHodler.tv_message_item_sender.setText("");
		viewHodler.tv_message_item_dep.setText("");
		viewHodler.tv_message_item_title.setText("");
		viewHodler.tv_message_item_state.setText("");
		viewHodler.tv_message_item_time.setText("");
		if(StringUtils.isNotBlank(list.get(position).getFldSender())){
			viewHodler.tv_message_item_sender.setText(list.get(position).getFldSender());
		}
		if(StringUtils.isNotBlank(list.get(position).getFldSenderGroupName())){
			viewHodler.tv_message_item_dep.setText(list.get(position).getFldSenderGroupName());
		}
		if(StringUtils.isNotBlank(list.get(position).getFldTitle())){
			viewHodler.tv_message_item_title.setText(list.get(position).getFldTitle());
		}
		// Only the codes "0" and "1" produce a label, the unread and read texts; any other
		// non-blank code, such as "2", leaves the state empty from the clearing above.
		if(StringUtils.isNotBlank(list.get(position).getFldstate())){
			if("0".equals(list.get(position).getFldstate())){
				viewHodler.tv_message_item_state.setText("未读");
			}else if("1".equals(list.get(position).getFldstate())){
				viewHodler.tv_message_item_state.setText("已读");
			}
		}
		if(StringUtils.isNotBlank(list.get(position).getFldOperTime())){
			viewHodler.tv_message_item_time.setText(list.get(position).getFldOperTime());
		}
		// Replaced on each bind, so a recycled row's tap uses its current position.
		viewHodler.tv_message_item_details.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				final Intent mIntent = new Intent();
				// The message id goes under the key "mailid" and is sent as "" when blank.
				mIntent.putExtra("mailid",StringUtils.isNotBlank(list.get(position).getFldid())?list.get(position).getFldid():"");
				mIntent.setClass(context, MessageInfoActivity.class);
				context.startActivity(mIntent);
			}
		});


		return view;
	}

}
