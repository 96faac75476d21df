/*
 * Binds ProductInformation records to rows of product_item, showing user, department, a state
 * label, content and time. Each bind first clears every text, then writes only the values that are
 * non-blank. The state label is derived from the FldIsFinish code. Taps on the details text are
 * forwarded to the ProductInfoCallBack with the row position and the record's id, so
 * setProductInfoCallBack must be called before any row is tapped.
 */
package com.belterio.ylwx.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belterio.ylwx.mobile.callback.ProductInfoCallBack;
import com.belterio.ylwx.mobile.entity.ProductInformation;
import com.belterio.ylwx.mobile.utils.StringUtils;
import com.belterio.ylwx.mobileoffice.xingtai.R;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ProductInformationAdapter extends BaseAdapter {

    private List<ProductInformation> list;

    private Context context;
    private LayoutInflater mInflater;
    /**
     * Holds the holder of the row most recently bound; it is only meaningful inside a single
     * getView call.
     */
    private ViewHodler viewHodler;
    /**
     * Called from the details listener without a null check.
     */
    private ProductInfoCallBack productInfoCallBack;

    public ProductInfoCallBack getProductInfoCallBack() {
        return productInfoCallBack;
    }

    public void setProductInfoCallBack(ProductInfoCallBack productInfoCallBack) {
        this.productInfoCallBack = productInfoCallBack;
    }

    public ProductInformationAdapter(Context context, List<ProductInformation> list) {
        // Held by reference, so getCount always reports the caller's current list size.
        this.list = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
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
        // Inflation and injection happen once per new row; a recycled row gets its holder back
        // from the view's tag.
        if (convertView == null) {
            viewHodler = new ViewHodler();
            convertView = mInflater.inflate(R.layout.product_item, null);
            x.view().inject(viewHodler, convertView);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }
        // A recycled row still shows the item it was bound to before, so its texts are cleared
        // first.
        viewHodler.tv_product_item_user.setText("");
        viewHodler.tv_product_item_dep.setText("");
        viewHodler.tv_product_application_state.setText("");
        viewHodler.tv_product_application_content.setText("");
        viewHodler.tv_product_item_time.setText("");
        // The check is on the user id, but the user name is shown. Each field here is written only
        // when its value is non-blank, and stays empty otherwise.
        if (StringUtils.isNotBlank(list.get(position).getFldUserId())) {
            viewHodler.tv_product_item_user.setText(list.get(position).getFldUserName());
        }
        // As with the user, FldDepaId gates the row, but FldName is the text shown.
        if (StringUtils.isNotBlank(list.get(position).getFldDepaId())) {
            viewHodler.tv_product_item_dep.setText(list.get(position).getFldName());
        }
        // FldIsFinish holds a code "1" to "5", and each code maps to a state label. Any other
        // value leaves the label empty.
        if (StringUtils.isNotBlank(list.get(position).getFldIsFinish())) {
            // For example "3" shows "协同完毕，待处理", while "6" or "03" matches no branch and keeps the
            // empty text set above.
            if ("1".equals(list.get(position).getFldIsFinish())) {
                viewHodler.tv_product_application_state.setText("未审批");
            } else if ("2".equals(list.get(position).getFldIsFinish())) {
                viewHodler.tv_product_application_state.setText("财务协同");
            } else if ("3".equals(list.get(position).getFldIsFinish())) {
                viewHodler.tv_product_application_state.setText("协同完毕，待处理");
            } else if ("4".equals(list.get(position).getFldIsFinish())) {
                viewHodler.tv_product_application_state.setText("总裁未审批");
            } else if ("5".equals(list.get(position).getFldIsFinish())) {
                viewHodler.tv_product_application_state.setText("待分发");
            }
        }
        if (StringUtils.isNotBlank(list.get(position).getFldContent())) {
            viewHodler.tv_product_application_content.setText(list.get(position).getFldContent());
        }
        if (StringUtils.isNotBlank(list.get(position).getFldDateTime())) {
            viewHodler.tv_product_item_time.setText(list.get(position).getFldDateTime());
        }
        // Reattached on each bind so that a recycled row reports its current position and reads
        // that record's id at tap time.
        viewHodler.tv_product_item_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                productInfoCallBack.returnCallback(position, list.get(position).getFldid());
            }
        });
        return convertView;
    }

    /**
     * Fields are filled by xUtils injection through the ids in the annotations.
     */
    public class ViewHodler {
        @ViewInject(R.id.tv_product_item_user)
        private TextView tv_product_item_user;
        @ViewInject(R.id.tv_product_item_dep)
        private TextView tv_product_item_dep;
        @ViewInject(R.id.tv_product_application_state)
        private TextView tv_product_application_state;
        @ViewInject(R.id.tv_product_item_details)
        private TextView tv_product_item_details;
        @ViewInject(R.id.tv_product_item_time)
        private TextView tv_product_item_time;
        @ViewInject(R.id.tv_product_application_content)
        private TextView tv_product_application_content;
    }
}
