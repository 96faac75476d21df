/*
 * Binds Notice records to notice_list_item rows, showing sender, title, content, send time,
 * department, type and recipients, and opens a dialog with the full content when the row's more
 * text is tapped. getView recycles rows through a ViewHodler kept in the row tag. Content is
 * parsed with Html.fromHtml both in the row and in the dialog, so its markup renders instead of
 * showing as tags.
 */
package com.belterio.ylwx.mobile.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belterio.ylwx.mobile.entity.Notice;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NoticeListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ViewHodler viewHodler;
	private List<Notice> list;
	private Context mContext;

	public NoticeListAdapter(Context context, List<Notice> noticeList) {
		this.list = noticeList;
		mInflater = LayoutInflater.from(context);
		mContext = context;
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
		@ViewInject(R.id.txt_noticelist_item_fldopername)
		private TextView mTxtFldoperName;
		@ViewInject(R.id.txt_noticelist_item_fldtitle)
		private TextView mTxtFldTitle;
		@ViewInject(R.id.txt_noticelist_item_fldcontent)
		private TextView mTxtFldContent;
		@ViewInject(R.id.txt_noticelist_item_fldsendTime)
		private TextView mTxtFldSendTime;
		@ViewInject(R.id.txt_noticelist_item_flddepname)
		private TextView mTxtFldDepName;
		@ViewInject(R.id.txt_noticelist_item_fldtypename)
		private TextView mTxtFldTypeName;
		@ViewInject(R.id.txt_noticelist_item_fldsendto)
		private TextView mTxtFldSendTo;
		@ViewInject(R.id.txt_noticelist_item_more)
		private TextView mTxtMore;
		@ViewInject(R.id.txt_noticelist_item_viewattachments)
		private TextView mTxtViewAttachments;

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			viewHodler = new ViewHodler();
			convertView = mInflater.inflate(R.layout.notice_list_item, null);
			x.view().inject(viewHodler, convertView);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}

		// Fields are bound only while the list has items; a null field shows as "", but an empty
		// or whitespace value is shown as it is, since only null is tested.
		if (list != null && list.size() > 0) {
			viewHodler.mTxtFldoperName.setText(list.get(position)
					.getFldopername() != null ? list.get(position)
					.getFldopername() : "");
			viewHodler.mTxtFldTitle.setText(list.get(position).getFldtitle() != null ? list
					.get(position).getFldtitle() : "");
			// Html.fromHtml is called only for non-null content; null content becomes an empty
			// text.
			viewHodler.mTxtFldContent.setText(list.get(position)
					.getFldcontent() != null ? Html.fromHtml(list.get(position).getFldcontent()): "");
			viewHodler.mTxtFldSendTime.setText(list.get(position)
					.getFldsendTime() != null ? list.get(position)
					.getFldsendTime() : "");
			viewHodler.mTxtFldDepName.setText(list.get(position)
					.getFlddepname() != null ? list.get(position)
					.getFlddepname() : "");
			viewHodler.mTxtFldTypeName.setText(list.get(position)
					.getFldtypename() != null ? list.get(position)
					.getFldtypename() : "");
			viewHodler.mTxtFldSendTo.setText(list.get(position).getFldsendto() != null ? list
					.get(position).getFldsendto() : "");

			// Replaced on each bind so it reads the row's current position; every tap builds a new
			// Dialog, so nothing carries over between taps.
			viewHodler.mTxtMore.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Dialog mDialog = new Dialog(mContext);
					View view = LayoutInflater.from(mContext).inflate(
							R.layout.dialog_item_textview, null);
					// requestWindowFeature has to run before setContentView, or Android throws; it
					// removes the dialog's title bar.
					mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					mDialog.setContentView(view);
					// Lets the back key or an outside touch dismiss the dialog.
					mDialog.setCancelable(true);
					TextView mTextMoreDetails = (TextView) view
							.findViewById(R.id.txt_dialog_moredetails);
					// The text view is made visible before the full content is set into it.
					mTextMoreDetails.setVisibility(View.VISIBLE);
					mTextMoreDetails.setText(list.get(position).getFldcontent() != null
							? Html.fromHtml(list.get(position).getFldcontent()) : "");
					mDialog.show();
				}
			});

		}
		return convertView;
	}

}
