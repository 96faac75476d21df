/*
 * A mutable bean of eight String fields with one get/set pair each, all starting null and stored
 * without checks; the get_x naming exposes property names that keep the leading underscore. It
 * does not implement Serializable.
 */
package com.belterio.ylwx.mobile.entity;

public class LogisticsFightFudan {
	
	private String _fldid;
	/**
	 * The amount is kept as text; parse it before doing sums, since nothing here converts or
	 * validates it.
	 */
	private String _fldmoney;//付款金额
	private String _fldname;//供方名称
	private String _fldnumber;//付款单号
	private String _fldpayid;
	private String _fldpayprice;//付款方
	private String _fldstyle;//付款状态
	/**
	 * Like the other fields, returned exactly as set, including null.
	 */
	private String _fldunix;
	public String get_fldid() {
		return _fldid;
	}
	public void set_fldid(String _fldid) {
		this._fldid = _fldid;
	}
	public String get_fldmoney() {
		return _fldmoney;
	}
	public void set_fldmoney(String _fldmoney) {
		this._fldmoney = _fldmoney;
	}
	public String get_fldname() {
		return _fldname;
	}
	public void set_fldname(String _fldname) {
		this._fldname = _fldname;
	}
	public String get_fldnumber() {
		return _fldnumber;
	}
	public void set_fldnumber(String _fldnumber) {
		this._fldnumber = _fldnumber;
	}
	public String get_fldpayid() {
		return _fldpayid;
	}
	public void set_fldpayid(String _fldpayid) {
		this._fldpayid = _fldpayid;
	}
	public String get_fldpayprice() {
		return _fldpayprice;
	}
	public void set_fldpayprice(String _fldpayprice) {
		this._fldpayprice = _fldpayprice;
	}
	public String get_fldstyle() {
		return _fldstyle;
	}
	public void set_fldstyle(String _fldstyle) {
		this._fldstyle = _fldstyle;
	}
	public String get_fldunix() {
		return _fldunix;
	}
	public void set_fldunix(String _fldunix) {
		this._fldunix = _fldunix;
	}
	

}
