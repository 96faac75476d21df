/*
 * Holds one department record as eight private String fields. Each field is read and written
 * through a get_/set_ pair with no conversion or validation. Fields start as null and can be set
 * in any order.
 */
package com.belterio.ylwx.mobile.entity;

/**
 * 
 *部门信息
 */
public class Department {
	
	/**
	 * 部门领导
	 */
	private String _fldcharge;
	/**
	 * The leader is stored as text, not as a ContactInfo, so resolving it to an employee is left
	 * to the caller.
	 */
	public String get_fldcharge() {
		return _fldcharge;
	}
	public void set_fldcharge(String _fldcharge) {
		this._fldcharge = _fldcharge;
	}
	/**
	 * 部门ID
	 */
	private String _fldid;
	
	public String get_fldid() {
		return _fldid;
	}
	public void set_fldid(String _fldid) {
		this._fldid = _fldid;
	}
	/**
	 *部门级别 
	 */
	private String _fldlevel;
	
	/**
	 * The level is text, so sorting by it uses string order unless the caller parses it; for
	 * example, "10" sorts before "9".
	 */
	public String get_fldlevel() {
		return _fldlevel;
	}
	public void set_fldlevel(String _fldlevel) {
		this._fldlevel = _fldlevel;
	}
	
	/**
	 *部门名称 
	 */
	private String _fldname;

	public String get_fldname() {
		return _fldname;
	}
	public void set_fldname(String _fldname) {
		this._fldname = _fldname;
	}
	/**
	 *备注 
	 */
	private String _fldnote;
	public String get_fldnote() {
		return _fldnote;
	}
	public void set_fldnote(String _fldnote) {
		this._fldnote = _fldnote;
	}
	/**
	 *编号
	 */
	private String _fldnum;
	
	public String get_fldnum() {
		return _fldnum;
	}
	public void set_fldnum(String _fldnum) {
		this._fldnum = _fldnum;
	}
	
	/**
	 *上级部门 
	 */
	private String _fldparentid;
	
	/**
	 * The parent is referenced only by a String that nothing here looks up or checks. It holds
	 * whatever the caller stores, null included.
	 */
	public String get_fldparentid() {
		return _fldparentid;
	}
	public void set_fldparentid(String _fldparentid) {
		this._fldparentid = _fldparentid;
	}
	
	/**
	 *部门电话 
	 */
	private String _fldphone;
	
	public String get_fldphone() {
		return _fldphone;
	}
	public void set_fldphone(String _fldphone) {
		this._fldphone = _fldphone;
	}
}
