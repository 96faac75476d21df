/*
 * Five callbacks: two item events carry position and name, three carry no arguments.
 */
package com.belterio.ylwx.mobile.callback;

public interface PickDialogListener {

    void onListItemClick(int position, String name);

    void onListItemLongClick(int position, String name);

    void onCancel();

    void onLeftBtnClick();

    void onRightBtnClick();
}
