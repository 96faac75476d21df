/*
 * Shows the Wupin rows being applied for and lets each row be edited in place. Tapping the type
 * opens a picker over types, while tapping the name posts the row's type id to the server and
 * opens a second picker over the returned items. The quantity field writes back as it is typed,
 * and delete hands the row's index to DeleteWuCallBack. Each pick writes into the Wupin object
 * itself and then calls notifyDataSetChanged, so the rows redraw from the model. The adapter never
 * removes a row itself; that is left to whoever holds the callback.
 */
package com.belterio.ylwx.mobile.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.belterio.ylwx.mobile.callback.DeleteWuCallBack;
import com.belterio.ylwx.mobile.entity.WuPinLiebiao;
import com.belterio.ylwx.mobile.entity.WuPinType;
import com.belterio.ylwx.mobile.entity.Wupin;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobile.view.DialogView;
import com.belterio.ylwx.mobileoffice.xingtai.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 部门申领的物品记录（可编辑）
 * Each row edits its Wupin in place: type picker, item picker, quantity and delete. Both lists
 * are kept by reference; the types list is filled by the activity after construction.
 */
public class WupinsAdapter extends BaseAdapter {
	private List<Wupin> list;
	private List<WuPinType> types;
	private Context mContext;
	private LayoutInflater mInflater;

	/**
	 * Optional; while it is unset, tapping delete does nothing.
	 */
	private DeleteWuCallBack deleteWuCallBack;

	public WupinsAdapter(List<Wupin> list, Context context, List<WuPinType> types) {
		this.list = list;
		this.types = types;
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
	}

	public void setDeleteWuCallBack(DeleteWuCallBack deleteWuCallBack) {
		this.deleteWuCallBack = deleteWuCallBack;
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
		final ViewHodler viewHodler;
		if (convertView == null) {
			viewHodler = new ViewHodler();
			convertView = mInflater.inflate(R.layout.wupins_item, null);
			x.view().inject(viewHodler, convertView);
			// One watcher per row view. It writes to whichever Wupin the view shows now, so a
			// recycled view never writes into the row it showed before.
			viewHodler.edt_shuliang.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Null only between creating the holder and its first bind, since getView sets
					// wupin immediately after this setup.
					if (viewHodler.wupin != null) {
						viewHodler.wupin.setShuliang(s.toString());
					}
				}
			});
			convertView.setTag(viewHodler);
		} else {
			viewHodler = (ViewHodler) convertView.getTag();
		}

		final Wupin wupin = list.get(position);
		// Set before setText, so the watcher writes the row's own quantity back to it.
		viewHodler.wupin = wupin;
		viewHodler.tv_leixing.setText(wupin.getLeixing());
		viewHodler.tv_mingcheng.setText(wupin.getMingcheng());
		viewHodler.tv_danwei.setText(wupin.getDanwei());
		viewHodler.edt_shuliang.setText(wupin.getShuliang());

		//选择类型
		viewHodler.tv_leixing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Listeners are replaced on every bind, so a recycled view always opens the picker
				// for the row it now shows.
				showTypeDialog(wupin);
			}
		});
		//选择物品
		viewHodler.tv_mingcheng.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getWupins(wupin);
			}
		});
		//删除
		viewHodler.tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (deleteWuCallBack != null) {
					// Passes the index this view was last bound to.
					deleteWuCallBack.deleteItem(position);
				}
			}
		});
		return convertView;
	}

	/**
	 * 类型弹出框：选择后设置类型，并清空物品、物品id和单位
	 */
	private void showTypeDialog(final Wupin wupin) {
		final DialogView mDialogView = new DialogView(mContext);
		// This is the same types reference that the activity fills later, so until it is filled
		// the picker is empty.
		mDialogView.getmListView().setAdapter(new WuPinXuanxiangAdapter(types, mContext));
		mDialogView.getmListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> listview, View view, int position, long id) {
				WuPinType type = (WuPinType) listview.getItemAtPosition(position);
				// Submit calls equals on these fields, so a missing value is kept as "".
				wupin.setLeixing(StringUtils.isNotBlank(type.get_fldname(), ""));
				// Clearing the name, id and unit stops a row from keeping an item of the previous
				// type, so the item must be picked again; the quantity is left as typed.
				wupin.setMingcheng("");
				wupin.setWupinid("");
				wupin.setDanwei("");
				// Redraws every row from the changed Wupin objects.
				notifyDataSetChanged();
				mDialogView.getmDialog().dismiss();
			}
		});
	}

	/**
	 * 获取所选类型的物品列表，并弹出物品选择框
	 */
	private void getWupins(final Wupin wupin) {
		// The row keeps only the type name, so its id is looked up in the types list.
		String typeid = null;
		// The first type whose name equals the row's leixing wins. A row with no type chosen
		// matches nothing, shows the toast, and sends no request.
		for (WuPinType type : types) {
			if (type.get_fldname() != null && type.get_fldname().equals(wupin.getLeixing())) {
				typeid = type.get_fldid();
				break;
			}
		}
		if (typeid == null) {
			Toast.makeText(mContext, "请先选择类型", Toast.LENGTH_SHORT).show();
			return;
		}

		String url = mContext.getString(R.string.service_url) + "Articles/GetArticlesTypeItem.ashx";
		RequestParams mRequestParams = new RequestParams(url);
		// Sent as a form field in the POST body.
		mRequestParams.addBodyParameter("typeid", typeid);
		x.http().post(mRequestParams, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				System.out.println("这是物品列表：" + result);
				// A blank reply opens no picker and shows no message.
				if (StringUtils.isNotBlank(result)) {
					// The reply must be a JSON array of WuPinLiebiao objects.
					WuPinLiebiao[] liebiaos = new Gson().fromJson(result, WuPinLiebiao[].class);
					// Arrays.asList is fixed-size, so the copy gives the picker adapter an
					// ordinary resizable list.
					showWupinDialog(wupin, new ArrayList<>(Arrays.asList(liebiaos)));
				}
			}

			@Override
			public void onError(Throwable throwable, boolean isOnCallback) {
				// Shows the Throwable's toString, which holds its class name and message.
				Toast.makeText(mContext, "错误信息：" + throwable, Toast.LENGTH_LONG).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}

	/**
	 * 物品弹出框：选择后设置物品名、物品id和单位
	 */
	private void showWupinDialog(final Wupin wupin, List<WuPinLiebiao> liebiaos) {
		final DialogView mDialogView = new DialogView(mContext);
		mDialogView.getmListView().setAdapter(new WuPinLiebiaoAdapter(liebiaos, mContext));
		mDialogView.getmListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> listview, View view, int position, long id) {
				WuPinLiebiao liebiao = (WuPinLiebiao) listview.getItemAtPosition(position);
				// Blank names and ids are stored as "" to keep Wupin's fields non-null; the unit
				// is stored as received.
				wupin.setMingcheng(StringUtils.isNotBlank(liebiao.get_fldname(), ""));
				wupin.setWupinid(StringUtils.isNotBlank(liebiao.get_fldid(), ""));
				wupin.setDanwei(liebiao.get_fldunixname());
				notifyDataSetChanged();
				mDialogView.getmDialog().dismiss();
			}
		});
	}

	/**
	 * Kept in the row view's tag; wupin links the view to the model row it currently shows, which
	 * is what the quantity watcher writes into.
	 */
	public class ViewHodler {
		/** 当前行显示的物品 */
		private Wupin wupin;

		@ViewInject(R.id.tv_leixing)
		private TextView tv_leixing;

		@ViewInject(R.id.tv_mingcheng)
		private TextView tv_mingcheng;

		@ViewInject(R.id.edt_shuliang)
		private EditText edt_shuliang;

		@ViewInject(R.id.tv_danwei)
		private TextView tv_danwei;

		@ViewInject(R.id.tv_delete)
		private TextView tv_delete;
	}
}
