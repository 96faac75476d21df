package com.belterio.ylwx.mobile.view.pickerview.adapter;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter<T> {

    /**
     * Gets items count
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * Gets a wheel item by index.
     * @param index the item index
     * @return the wheel item text or null
     */
    T getItem(int index);

    /**
     * Position of the given item in the adapter; meaning when absent is left to implementations.
     */
    int indexOf(T o);
}
