/*
 * Lets a row report a confirm tap to its host.
 */
package com.belterio.ylwx.mobile.callback;

import android.widget.Button;

public interface ConfirmCallBack {
    // 确认：位置、被点击的按钮
    void confirm(int position, Button btn);
}
