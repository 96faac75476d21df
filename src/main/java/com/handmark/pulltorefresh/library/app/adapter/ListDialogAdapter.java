/*
 * Backs a dialog's radio-button list with one row per VoiceSettingBean and tracks the checked row
 * by index. Each bean's getPosition() value is used directly as its index into the list. Clicking
 * a row moves the check to that bean, shows its value in the bean's TextView, and saves its
 * key/value to SharedPreferences. The click then redraws the rows and dismisses the dialog.
 */
package com.handmark.pulltorefresh.library.app.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;

import com.handmark.pulltorefresh.library.R;
import com.handmark.pulltorefresh.library.app.bean.VoiceSettingBean;

import java.util.List;

public class ListDialogAdapter extends BaseAdapter {

    private List<VoiceSettingBean> list;
    private Context context;
    private LayoutInflater inflater;
    private AlertDialog dialog;
    private SharedPreferences sp;
    /**
     * Index of the row treated as checked: the row given as checked (0 if none is), then the row
     * last clicked.
     */
    public int last_checked_position = 0;

    /**
     * Scans every bean for a checked one; if several are checked the last in list order wins, e.g.
     * checked beans at positions 1 and 3 give 3, and with none it stays 0.
     */
    public ListDialogAdapter(Context context, List<VoiceSettingBean> list,
                             SharedPreferences sp, AlertDialog dialog) {
        super();
        this.context = context;
        this.list = list;
        this.dialog = dialog;
        this.sp = sp;
        inflater = LayoutInflater.from(context);
        for (VoiceSettingBean bean : list) {
            if (bean.isChecked()) {
                last_checked_position = bean.getPosition();
            }
        }
    }

    @Override
    public int getCount() {
        // A null list gives zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final VoiceSettingBean unit = list.get(position);
        // Read when the row is bound, so the click below clears the row that was checked at bind
        // time.
        final VoiceSettingBean lastCheckedUnit = list.get(last_checked_position);
        // The holder caches the RadioButton so recycled rows skip findViewById.
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.listdialogadapter, null);
            holder.radioButton = (RadioButton) convertView.findViewById(R.id.radiobutton);
            holder.radioButton.setChecked(unit.isChecked());
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Text and checked state are set on every bind because a recycled view still shows the
        // previous row's values.
        holder.radioButton.setText(unit.getValue());
        holder.radioButton.setChecked(unit.isChecked());
        // A new listener replaces the old one on each bind, so it always captures this row's
        // beans.
        holder.radioButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the old bean before checking the new one means clicking the
                // already-checked row leaves it checked, since both refer to the same bean.
                lastCheckedUnit.setChecked(false);
                unit.setChecked(true);
                // Writes both beans back at their own positions, which must be valid list indices.
                list.set(unit.getPosition(), unit);
                list.set(lastCheckedUnit.getPosition(), lastCheckedUnit);
                last_checked_position = unit.getPosition();
                unit.getTextView().setText(unit.getValue());
                // commit() writes synchronously before the dialog closes.
                sp.edit().putString(unit.getKey(), unit.getValue()).commit();
                // Redraws every row from the beans' checked flags so only the new choice shows as
                // checked.
                notifyDataSetChanged();
                dialog.dismiss();
            }
        });
        return convertView;
    }

    class Holder {
        RadioButton radioButton;
    }


}
