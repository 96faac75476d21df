/*
 * Declares one callback, onDismiss, which receives an untyped Object argument.
 */
package com.belterio.ylwx.mobile.view.pickerview.listener;

/**
 * 显示关闭监听
 */

public interface OnDismissListener {

    void onDismiss(Object o);

}
