package com.belterio.ylwx.mobile.view.pickerview.model;

/**
 * PickerView的数据接口
 */
public interface IPickerViewData {

    /**
     * PickerView的获得文本的方法
     * @return
     */
    String getPickerViewText();
}
