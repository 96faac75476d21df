/*
 * Holds one entry of an item list as twelve String fields with plain getters and setters and no
 * checks. It stores ids beside their display names, such as _fldclassid with _fldclassname and
 * _fldunixid with _fldunixname, and nothing here keeps each pair consistent.
 */
package com.belterio.ylwx.mobile.entity;

/**
 * 用品信息的用品列表
 * 
 */
public class WuPinLiebiao {
	/**
	 * Nothing in this class links this id to a WuPinType object; it is only held as text.
	 */
	private String _fldclassid; // 用品信息类型 id
	private String _fldclassname; // 用品信息类型名
	private String _flddepartment; // 用品所属部门
	private String _fldid; // 用品id
	private String _fldname; // 用品名
	private String _fldnote;
	private String _fldnumber; // 用品编号
	/**
	 * The price is text, so totals need parsing: new BigDecimal("2.50") times 4 gives 10.00, and
	 * no number format is enforced on what is stored.
	 */
	private String _fldprice; // 用品价格
	/**
	 * Sort numbers are strings, so sorting on them directly puts "10" ahead of "9"; parse them
	 * first to get numeric order.
	 */
	private String _fldsortnum; // 用品的排序号码
	private String _fldunixid; // 用品单位 id
	private String _fldunixname; // 用品单位
	private String _fldversion; // 用品状态

	public String get_fldclassid() {
		return _fldclassid;
	}

	public void set_fldclassid(String _fldclassid) {
		this._fldclassid = _fldclassid;
	}

	public String get_fldclassname() {
		return _fldclassname;
	}

	public void set_fldclassname(String _fldclassname) {
		this._fldclassname = _fldclassname;
	}

	public String get_flddepartment() {
		return _flddepartment;
	}

	public void set_flddepartment(String _flddepartment) {
		this._flddepartment = _flddepartment;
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

	public String get_fldnote() {
		return _fldnote;
	}

	public void set_fldnote(String _fldnote) {
		this._fldnote = _fldnote;
	}

	public String get_fldnumber() {
		return _fldnumber;
	}

	public void set_fldnumber(String _fldnumber) {
		this._fldnumber = _fldnumber;
	}

	public String get_fldprice() {
		return _fldprice;
	}

	public void set_fldprice(String _fldprice) {
		this._fldprice = _fldprice;
	}

	public String get_fldsortnum() {
		return _fldsortnum;
	}

	public void set_fldsortnum(String _fldsortnum) {
		this._fldsortnum = _fldsortnum;
	}

	public String get_fldunixid() {
		return _fldunixid;
	}

	public void set_fldunixid(String _fldunixid) {
		this._fldunixid = _fldunixid;
	}

	public String get_fldunixname() {
		return _fldunixname;
	}

	public void set_fldunixname(String _fldunixname) {
		this._fldunixname = _fldunixname;
	}

	public String get_fldversion() {
		return _fldversion;
	}

	public void set_fldversion(String _fldversion) {
		this._fldversion = _fldversion;
	}
}
