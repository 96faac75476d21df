/*
 * Carries the same eight String fields, under the same names, as Department, each with a plain
 * get_/set_ pair and no logic. The two classes share no type, so moving data between them means
 * copying each field by hand.
 */
package com.belterio.ylwx.mobile.entity;

/**
 * 部门信息
 */
public class DepartmentListInfo {
	/**
	 * Starts as null. The setters store the given reference as is.
	 */
	private String _fldcharge;
	public String get_fldcharge() {
		return _fldcharge;
	}

	public void set_fldcharge(String _fldcharge) {
		this._fldcharge = _fldcharge;
	}
	private String _fldid;
	public String get_fldid() {
		return _fldid;
	}

	public void set_fldid(String _fldid) {
		this._fldid = _fldid;
	}
	private String _fldlevel;
	
	public String get_fldlevel() {
		return _fldlevel;
	}

	public void set_fldlevel(String _fldlevel) {
		this._fldlevel = _fldlevel;
	}
	private String _fldname;
	public String get_fldname() {
		return _fldname;
	}

	public void set_fldname(String _fldname) {
		this._fldname = _fldname;
	}

	private String _fldnote;

	public String get_fldnote() {
		return _fldnote;
	}

	public void set_fldnote(String _fldnote) {
		this._fldnote = _fldnote;
	}

	private String _fldnum;

	public String get_fldnum() {
		return _fldnum;
	}

	public void set_fldnum(String _fldnum) {
		this._fldnum = _fldnum;
	}

	/**
	 * Refers to a parent by text only, with no lookup here.
	 */
	private String _fldparentid;

	public String get_fldparentid() {
		return _fldparentid;
	}

	public void set_fldparentid(String _fldparentid) {
		this._fldparentid = _fldparentid;
	}

	private String _fldphone;

	public String get_fldphone() {
		return _fldphone;
	}

	public void set_fldphone(String _fldphone) {
		this._fldphone = _fldphone;
	}
}
