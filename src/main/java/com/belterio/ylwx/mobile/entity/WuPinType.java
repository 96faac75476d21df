/*
 * Holds one item type as four String fields with plain getters and setters that store values as
 * given, with no checks.
 */
package com.belterio.ylwx.mobile.entity;

/**
 * 用品信息类型
 * 
 */
public class WuPinType {
	/**
	 * This value is stored as given, and no check ties it to the _fldid of any other WuPinType.
	 */
	private String _fldclassid; // 父类 id
	private String _fldid; // 用品信息类型的 id
	private String _fldname; // 用品信息类型 名
	/**
	 * As in WuPinLiebiao, the sort number is text, so "10" sorts before "9" unless it is parsed.
	 */
	private String _fldsortnum; // 用品信息类型的标号

	public String get_fldclassid() {
		return _fldclassid;
	}

	public void set_fldclassid(String _fldclassid) {
		this._fldclassid = _fldclassid;
	}

	public String get_fldid() {
		return _fldid;
	}

	public void set_fldid(String _fldid) {
		this._fldid = _fldid;
	}

	public String get_fldname() {
		return _fldname;
	}

	public void set_fldname(String _fldname) {
		this._fldname = _fldname;
	}

	public String get_fldsortnum() {
		return _fldsortnum;
	}

	public void set_fldsortnum(String _fldsortnum) {
		this._fldsortnum = _fldsortnum;
	}
}
