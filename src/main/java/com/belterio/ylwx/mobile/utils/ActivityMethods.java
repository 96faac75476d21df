package com.belterio.ylwx.mobile.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class ActivityMethods {

    /**
     * 显示一个无标题的Dialog，内容为layoutResId
     * The dialog is already shown when returned, and its content is set, so callers can use
     * dialog.findViewById at once.
     */
    public static Dialog getDialog(Context context, int layoutResId) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutResId);
        dialog.show();
        return dialog;
    }
}
