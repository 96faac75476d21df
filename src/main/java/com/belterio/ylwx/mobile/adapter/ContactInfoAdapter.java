/*
 * Feeds a list widget with contact rows, each showing a contact's user name, and tapping a row
 * hands its position and mobile number to the callback set through setContactInfoCallBack. A row
 * is inflated only when no recycled view is offered, and the injected view holder rides in the
 * row's tag so later binds reuse it without new lookups.
 */
package com.belterio.ylwx.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belterio.ylwx.mobile.callback.ContactInfoCallBack;
import com.belterio.ylwx.mobile.entity.ContactInfo;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ContactInfoAdapter extends BaseAdapter{

	/**数据源*/
	private List<ContactInfo> list;
	/**加载*/
	private LayoutInflater mInflater;
	
	/**
	 * Receives row taps; the click handler calls it without a null check, so it has to be set
	 * before any row can be tapped.
	 */
	private ContactInfoCallBack contactInfoCallBack;

	public ContactInfoCallBack getContactInfoCallBack() {
		return contactInfoCallBack;
	}

	public void setContactInfoCallBack(ContactInfoCallBack contactInfoCallBack) {
		this.contactInfoCallBack = contactInfoCallBack;
	}

	/**
	 * The list is held by reference, so entries the caller changes show on the next bind once the
	 * list widget is told the data changed.
	 */
	public ContactInfoAdapter(Context context,List<ContactInfo> list) {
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
		// The position doubles as the id, so an id follows the slot rather than the contact if the
		// list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler viewHodler;
		// A null convertView means nothing is being recycled, so a row is inflated and its views
		// injected into a fresh holder; otherwise the holder stored in the tag is reused.
		if (convertView == null) {
			viewHodler = new ViewHodler();
			convertView = mInflater.inflate(R.layout.contact_info_item, null);
			x.view().inject(viewHodler,convertView);
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}
		viewHodler.tv_contact_name.setText(list.get(position).get_fldusername());
		// A new listener is set on every bind, so a recycled row reports the position it shows
		// now; the mobile number is read from the list at tap time.
		viewHodler.rel_contact_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				contactInfoCallBack.contactCall(position,list.get(position).get_fldmobile());
			}
		});
		return convertView;
	}
	public class ViewHodler{
		@ViewInject(R.id.iv_department_call)
		private ImageView iv_department_call;
		@ViewInject(R.id.tv_contact_name)
		private TextView tv_contact_name;
		@ViewInject(R.id.rel_contact_item)
		private RelativeLayout rel_contact_item;
	}
}
