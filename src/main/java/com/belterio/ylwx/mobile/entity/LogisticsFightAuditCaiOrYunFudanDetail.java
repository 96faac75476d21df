/*
 * Holds one record of this detail as a mutable bean of thirty-four String fields, each with a
 * plain get/set pair and no logic between them. No constructor is declared, so the implicit
 * no-argument one leaves every field null until a setter runs. The accessors are named
 * get_x/set_x, so JavaBeans-style introspection sees property names that keep the leading
 * underscore, such as "_fldbank". The class does not implement Serializable, unlike the entities
 * in this package that do.
 */
package com.belterio.ylwx.mobile.entity;

public class LogisticsFightAuditCaiOrYunFudanDetail {
	/**
	 * Like every field here this is raw text: no format, length or null check is applied on set,
	 * so callers must validate values before relying on them.
	 */
	private String _fldConfFiles;//确认发票
	private String _fldConfTime;//发票提交时间
	private String _fldbank;//出票行
	private String _fldbanknumber;//账号
	private String _fldcreatetime;//操作日期
	private String _flddepid;//部门ID
	private String _flddepname;//部门名称
	private String _fldid;
	private String _fldloginid;//申请人id
	private String _fldloginname;//申请人
	private String _fldnumber;//申请单号
	private String _fldpayee;//付款单位
	/**
	 * Money is held as a String, not a number, so any arithmetic needs parsing by the caller; a
	 * value such as "1,200.50" makes both new BigDecimal and Double.parseDouble throw
	 * NumberFormatException because of the comma.
	 */
	private String _fldpaymoney;//付款金额
	/**
	 * The state fields are free text with no allowed set of values enforced here, so comparisons
	 * elsewhere must match the exact stored string, and an unset state reads as null.
	 */
	private String _fldstate1;//单据状态
	private String _fldstate2;//审核状态
	/**
	 * _fldstate3 through _fldstate6 each form a triple of value, id and name stored as independent
	 * fields; no setter touches more than one, so updating an id without its name leaves them out
	 * of step.
	 */
	private String _fldstate3;//部门专员
	private String _fldstate3id;//部门专员ID
	private String _fldstate3name;
	private String _fldstate4;//图号对接接收人
	private String _fldstate4id;//图号对接接收人ID
	private String _fldstate4name;//图号对接接收人NAME
	private String _fldstate5;//密码
	private String _fldstate5id;//密码ID
	private String _fldstate5name;//密码名称
	private String _fldstate6;//密码接收人
	private String _fldstate6id;//密码接收人ID
	private String _fldstate6name;//密码接收人NAME
	private String _fldstyle;//支付类型
	/**
	 * Not derived from _fldpaymoney or any other field; it keeps whatever string was last set, so
	 * any agreement between the amounts is up to the caller.
	 */
	private String _fldsummoney;//付款总额
	private String _fldsumnumber;//总单号
	private String _fldsumunix;
	private String _fldsupplyname;//供方名称
	private String _fldsupplyprov;
	private String _fldtype;//类型
	/**
	 * Getters return the stored reference directly; String is immutable, so a caller cannot change
	 * the bean through the returned value.
	 */
	public String get_fldConfFiles() {
		return _fldConfFiles;
	}
	/**
	 * Setters overwrite without comparison, so passing null clears the value and the matching
	 * getter then returns null.
	 */
	public void set_fldConfFiles(String _fldConfFiles) {
		this._fldConfFiles = _fldConfFiles;
	}
	public String get_fldConfTime() {
		return _fldConfTime;
	}
	public void set_fldConfTime(String _fldConfTime) {
		this._fldConfTime = _fldConfTime;
	}
	public String get_fldbank() {
		return _fldbank;
	}
	public void set_fldbank(String _fldbank) {
		this._fldbank = _fldbank;
	}
	public String get_fldbanknumber() {
		return _fldbanknumber;
	}
	public void set_fldbanknumber(String _fldbanknumber) {
		this._fldbanknumber = _fldbanknumber;
	}
	public String get_fldcreatetime() {
		return _fldcreatetime;
	}
	public void set_fldcreatetime(String _fldcreatetime) {
		this._fldcreatetime = _fldcreatetime;
	}
	public String get_flddepid() {
		return _flddepid;
	}
	public void set_flddepid(String _flddepid) {
		this._flddepid = _flddepid;
	}
	public String get_flddepname() {
		return _flddepname;
	}
	public void set_flddepname(String _flddepname) {
		this._flddepname = _flddepname;
	}
	public String get_fldid() {
		return _fldid;
	}
	public void set_fldid(String _fldid) {
		this._fldid = _fldid;
	}
	public String get_fldloginid() {
		return _fldloginid;
	}
	public void set_fldloginid(String _fldloginid) {
		this._fldloginid = _fldloginid;
	}
	public String get_fldloginname() {
		return _fldloginname;
	}
	public void set_fldloginname(String _fldloginname) {
		this._fldloginname = _fldloginname;
	}
	public String get_fldnumber() {
		return _fldnumber;
	}
	public void set_fldnumber(String _fldnumber) {
		this._fldnumber = _fldnumber;
	}
	public String get_fldpayee() {
		return _fldpayee;
	}
	public void set_fldpayee(String _fldpayee) {
		this._fldpayee = _fldpayee;
	}
	public String get_fldpaymoney() {
		return _fldpaymoney;
	}
	public void set_fldpaymoney(String _fldpaymoney) {
		this._fldpaymoney = _fldpaymoney;
	}
	public String get_fldstate1() {
		return _fldstate1;
	}
	public void set_fldstate1(String _fldstate1) {
		this._fldstate1 = _fldstate1;
	}
	public String get_fldstate2() {
		return _fldstate2;
	}
	public void set_fldstate2(String _fldstate2) {
		this._fldstate2 = _fldstate2;
	}
	public String get_fldstate3() {
		return _fldstate3;
	}
	public void set_fldstate3(String _fldstate3) {
		this._fldstate3 = _fldstate3;
	}
	public String get_fldstate3id() {
		return _fldstate3id;
	}
	public void set_fldstate3id(String _fldstate3id) {
		this._fldstate3id = _fldstate3id;
	}
	public String get_fldstate3name() {
		return _fldstate3name;
	}
	public void set_fldstate3name(String _fldstate3name) {
		this._fldstate3name = _fldstate3name;
	}
	public String get_fldstate4() {
		return _fldstate4;
	}
	public void set_fldstate4(String _fldstate4) {
		this._fldstate4 = _fldstate4;
	}
	public String get_fldstate4id() {
		return _fldstate4id;
	}
	public void set_fldstate4id(String _fldstate4id) {
		this._fldstate4id = _fldstate4id;
	}
	public String get_fldstate4name() {
		return _fldstate4name;
	}
	public void set_fldstate4name(String _fldstate4name) {
		this._fldstate4name = _fldstate4name;
	}
	public String get_fldstate5() {
		return _fldstate5;
	}
	public void set_fldstate5(String _fldstate5) {
		this._fldstate5 = _fldstate5;
	}
	public String get_fldstate5id() {
		return _fldstate5id;
	}
	public void set_fldstate5id(String _fldstate5id) {
		this._fldstate5id = _fldstate5id;
	}
	public String get_fldstate5name() {
		return _fldstate5name;
	}
	public void set_fldstate5name(String _fldstate5name) {
		this._fldstate5name = _fldstate5name;
	}
	public String get_fldstate6() {
		return _fldstate6;
	}
	public void set_fldstate6(String _fldstate6) {
		this._fldstate6 = _fldstate6;
	}
	public String get_fldstate6id() {
		return _fldstate6id;
	}
	public void set_fldstate6id(String _fldstate6id) {
		this._fldstate6id = _fldstate6id;
	}
	public String get_fldstate6name() {
		return _fldstate6name;
	}
	public void set_fldstate6name(String _fldstate6name) {
		this._fldstate6name = _fldstate6name;
	}
	public String get_fldstyle() {
		return _fldstyle;
	}
	public void set_fldstyle(String _fldstyle) {
		this._fldstyle = _fldstyle;
	}
	public String get_fldsummoney() {
		return _fldsummoney;
	}
	public void set_fldsummoney(String _fldsummoney) {
		this._fldsummoney = _fldsummoney;
	}
	public String get_fldsumnumber() {
		return _fldsumnumber;
	}
	public void set_fldsumnumber(String _fldsumnumber) {
		this._fldsumnumber = _fldsumnumber;
	}
	public String get_fldsumunix() {
		return _fldsumunix;
	}
	public void set_fldsumunix(String _fldsumunix) {
		this._fldsumunix = _fldsumunix;
	}
	public String get_fldsupplyname() {
		return _fldsupplyname;
	}
	public void set_fldsupplyname(String _fldsupplyname) {
		this._fldsupplyname = _fldsupplyname;
	}
	public String get_fldsupplyprov() {
		return _fldsupplyprov;
	}
	public void set_fldsupplyprov(String _fldsupplyprov) {
		this._fldsupplyprov = _fldsupplyprov;
	}
	public String get_fldtype() {
		return _fldtype;
	}
	/**
	 * Last accessor pair; a new field needs its own get_/set_ pair in the same underscore style so
	 * introspection exposes it under the same kind of property name.
	 */
	public void set_fldtype(String _fldtype) {
		this._fldtype = _fldtype;
	}
	
	
}
