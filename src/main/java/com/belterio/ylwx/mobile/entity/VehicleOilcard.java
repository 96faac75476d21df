/*
 * Holds one oil card record as three String fields with plain getters and setters; the amount
 * stays text, so any arithmetic on it needs parsing by the caller.
 */
package com.belterio.ylwx.mobile.entity;

/**
 * 车辆油卡信息
 * 
 */
public class VehicleOilcard {
	private String _fldmoney;// 金额数
	private String _fldnumber;// 油卡号
	private String _fldocid;// 申请人id

	public String get_fldmoney() {
		return _fldmoney;
	}

	public void set_fldmoney(String _fldmoney) {
		this._fldmoney = _fldmoney;
	}

	public String get_fldnumber() {
		return _fldnumber;
	}

	public void set_fldnumber(String _fldnumber) {
		this._fldnumber = _fldnumber;
	}

	public String get_fldocid() {
		return _fldocid;
	}

	public void set_fldocid(String _fldocid) {
		this._fldocid = _fldocid;
	}

}
