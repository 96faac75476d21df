package com.belterio.ylwx.mobile.view;

/**
 * 选择弹出框
 * Only used as a field type (ApplicationLeaveActivity), never created or called.
 */
public class PickDialog {
}
