/*
 * Chains the platform DatePickerDialog and TimePickerDialog to pick one moment, keeping the choice
 * in a single Calendar that show() resets. HOURS_MINS skips the date step and keeps today's date.
 * YEAR_MONTH_DAY stops after the date and keeps the current hour and minute. ALL and
 * YEAR_MONTH_DAY_HOURS both ask for the date and then the time. The listener is called only when
 * the last dialog is confirmed; cancelling either dialog delivers nothing.
 */
package com.belterio.ylwx.mobile.view.pickerview;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器
 * Built on the system date and time dialogs: the date first, then the time where the type has
 * hours. Starts at now. The gravity is not used (the system dialogs are centred).
 */
public class TimePickerView {

    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, YEAR_MONTH_DAY_HOURS
    }

    /**
     * time is the date formatted with the format passed to the constructor.
     */
    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, String time);
    }

    private Context context;
    private Type type;
    private String format;
    private OnTimeSelectListener timeSelectListener;
    private Calendar calendar;

    public TimePickerView(Context context, Type type, int gravity, String format) {
        this.context = context;
        this.type = type;
        this.format = format;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public void show() {
        // A fresh Calendar on each show(), so an earlier pick never seeds the next one; zeroing
        // the seconds and milliseconds leaves a Date of whole minutes.
        calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (type == Type.HOURS_MINS) {
            showTime();
        } else {
            showDate();
        }
    }

    //选择日期
    private void showDate() {
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are 0-based like Calendar.MONTH, so month is stored unchanged;
                // the hour and minute taken in show() are kept.
                calendar.set(year, month, dayOfMonth);
                if (type == Type.YEAR_MONTH_DAY) {
                    returnData();
                } else {
                    showTime();
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    //选择时间
    private void showTime() {
        // The final true argument selects 24-hour mode, so hourOfDay ranges over 0..23.
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                returnData();
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }

    private void returnData() {
        Date date = calendar.getTime();
        // setOnTimeSelectListener must be called before a pick completes. The format string
        // follows SimpleDateFormat patterns and uses the default locale.
        timeSelectListener.onTimeSelect(date, new SimpleDateFormat(format).format(date));
    }
}
