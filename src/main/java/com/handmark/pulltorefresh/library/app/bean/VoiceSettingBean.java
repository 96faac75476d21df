/*
 * One voice-setting choice, tying its text and storage key to the TextView that shows the current
 * value and to its index among the choices.
 */
package com.handmark.pulltorefresh.library.app.bean;

import android.widget.TextView;

/**
 * 语音设置的一个选项
 */
public class VoiceSettingBean {
    private String value;//选项文字
    private String key;//保存用的key
    private TextView textView;//显示当前值的TextView
    private int position;//在选项中的位置
    private boolean checked;//是否选中

    public VoiceSettingBean(String value, String key, TextView textView, int position, boolean checked) {
        this.value = value;
        this.key = key;
        this.textView = textView;
        this.position = position;
        this.checked = checked;
    }

    public String getValue() {
        return value;
    }

    public String getKey() {
        return key;
    }

    public TextView getTextView() {
        return textView;
    }

    public int getPosition() {
        return position;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * checked is the only mutable field; value, key, textView and position are fixed by the
     * constructor.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
