/*
 * Holds one employee record as a flat set of private String fields, each with a get_/set_ pair
 * that stores or returns the value unchanged. Nothing is computed, validated or converted here:
 * dates, ids, states and numbers all stay as text. Every field starts as null, because the class
 * has only the implicit no-argument constructor. Callers fill an instance one field at a time
 * through the setters and read it back through the getters. No field depends on another, so the
 * calls can come in any order.
 */
package com.belterio.ylwx.mobile.entity;

/**
 * 员工信息类
 * 
 */
public class ContactInfo {
	/**
	 * 添加时间
	 */
	private String _fldadddate;
	
	/**
	 * Returns null until the setter runs. Otherwise it returns the text as stored, since no date
	 * type or format is applied.
	 */
	public String get_fldadddate() {
		return _fldadddate;
	}

	public void set_fldadddate(String _fldadddate) {
		this._fldadddate = _fldadddate;
	}

	/**
	 * 地址
	 */
	private String _fldaddress;
	
	/**
	 * This field and _fldlocation are kept apart, so setting one leaves the other unchanged.
	 */
	public String get_fldaddress() {
		return _fldaddress;
	}

	public void set_fldaddress(String _fldaddress) {
		this._fldaddress = _fldaddress;
	}
	
	/**
	 * 添加用户
	 */
	private String _fldadduser;

	/**
	 * Free text. Nothing here checks it against _fldid or _fldloginname of any record.
	 */
	public String get_fldadduser() {
		return _fldadduser;
	}

	public void set_fldadduser(String _fldadduser) {
		this._fldadduser = _fldadduser;
	}

	/**
	 *生日 
	 */
	private String _fldbirthday;
	
	/**
	 * Kept as text, so comparing or sorting birthdays needs parsing by the caller. String order
	 * matches date order only if every value uses the same zero-padded format.
	 */
	public String get_fldbirthday() {
		return _fldbirthday;
	}

	public void set_fldbirthday(String _fldbirthday) {
		this._fldbirthday = _fldbirthday;
	}

	/**
	 * 部门
	 */
	private String _flddepartment;

	/**
	 * The department is held as a String, not as a Department object, so any link to
	 * Department._fldid or _fldname is up to the caller.
	 */
	public String get_flddepartment() {
		return _flddepartment;
	}

	public void set_flddepartment(String _flddepartment) {
		this._flddepartment = _flddepartment;
	}

	/**
	 * 学历
	 */
	private String _fldeducation;

	public String get_fldeducation() {
		return _fldeducation;
	}

	public void set_fldeducation(String _fldeducation) {
		this._fldeducation = _fldeducation;
	}

	/**
	 * 入职时间
	 */
	private String _fldentrytime;

	/**
	 * Text only, like the other dates in this class, so nothing here checks it against
	 * _fldbirthday or _fldadddate.
	 */
	public String get_fldentrytime() {
		return _fldentrytime;
	}

	public void set_fldentrytime(String _fldentrytime) {
		this._fldentrytime = _fldentrytime;
	}

	
	/**
	 * 身份证号
	 */
	private String _fldidcard;

	/**
	 * As a String, leading zeros and non-digit characters survive unchanged, which a numeric type
	 * would not keep.
	 */
	public String get_fldidcard() {
		return _fldidcard;
	}

	public void set_fldidcard(String _fldidcard) {
		this._fldidcard = _fldidcard;
	}
	
	/**
	 * 员工id
	 */
	private String _fldid;

	/**
	 * The id is a String, so two records match only through equals, not ==.
	 */
	public String get_fldid() {
		return _fldid;
	}

	public void set_fldid(String _fldid) {
		this._fldid = _fldid;
	}

	
	/**
	 * 备注
	 */
	private String _fldnote;
	

	public String get_fldnote() {
		return _fldnote;
	}

	public void set_fldnote(String _fldnote) {
		this._fldnote = _fldnote;
	}

	
	/**
	 * 地址
	 */
	private String _fldlocation;

	/**
	 * Separate from _fldaddress. Reading one never falls back to the other.
	 */
	public String get_fldlocation() {
		return _fldlocation;
	}

	public void set_fldlocation(String _fldlocation) {
		this._fldlocation = _fldlocation;
	}

	
	/**
	 *登录名
	 */
	private String _fldloginname;
	
	public String get_fldloginname() {
		return _fldloginname;
	}

	public void set_fldloginname(String _fldloginname) {
		this._fldloginname = _fldloginname;
	}

	/**
	 * 登录状态
	 */
	private String _fldloginstate;

	/**
	 * No set of allowed state values is enforced, and any String, including null, is accepted.
	 */
	public String get_fldloginstate() {
		return _fldloginstate;
	}

	public void set_fldloginstate(String _fldloginstate) {
		this._fldloginstate = _fldloginstate;
	}

	
	/**
	 * 专业
	 */
	private String _fldmajor;

	public String get_fldmajor() {
		return _fldmajor;
	}

	public void set_fldmajor(String _fldmajor) {
		this._fldmajor = _fldmajor;
	}
	
	/**
	 * 婚姻
	 */
	private String _fldmarriage;

	public String get_fldmarriage() {
		return _fldmarriage;
	}

	public void set_fldmarriage(String _fldmarriage) {
		this._fldmarriage = _fldmarriage;
	}
	
	/**
	 * 手机
	 */
	private String _fldmobile;

	public String get_fldmobile() {
		return _fldmobile;
	}

	public void set_fldmobile(String _fldmobile) {
		this._fldmobile = _fldmobile;
	}

	/**
	 * 民族
	 */
	private String _fldnation;

	public String get_fldnation() {
		return _fldnation;
	}

	public void set_fldnation(String _fldnation) {
		this._fldnation = _fldnation;
	}

	
	/**
	 * 籍贯
	 */
	private String _fldnativeplace;
	
	public String get_fldnativeplace() {
		return _fldnativeplace;
	}

	public void set_fldnativeplace(String _fldnativeplace) {
		this._fldnativeplace = _fldnativeplace;
	}

	
	/**
	 * 密码
	 */
	private String _fldpassword;

	/**
	 * Returns the same String that was set. No hashing, masking or check happens in this class.
	 */
	public String get_fldpassword() {
		return _fldpassword;
	}

	public void set_fldpassword(String _fldpassword) {
		this._fldpassword = _fldpassword;
	}

	
	/**
	 * 政治面貌
	 */
	private String _fldpoliticalstatus;

	public String get_fldpoliticalstatus() {
		return _fldpoliticalstatus;
	}

	public void set_fldpoliticalstatus(String _fldpoliticalstatus) {
		this._fldpoliticalstatus = _fldpoliticalstatus;
	}

	
	/**
	 * 职位
	 */
	private String _fldposition;

	public String get_fldposition() {
		return _fldposition;
	}

	public void set_fldposition(String _fldposition) {
		this._fldposition = _fldposition;
	}

	
	/**
	 * 刷新时间
	 */
	private String _fldrefreshtimer;
	/**
	 * Text only. Setting it starts no timer or schedule.
	 */
	public String get_fldrefreshtimer() {
		return _fldrefreshtimer;
	}

	public void set_fldrefreshtimer(String _fldrefreshtimer) {
		this._fldrefreshtimer = _fldrefreshtimer;
	}

	
	/**
	 * 角色
	 */
	private String _fldrole;

	public String get_fldrole() {
		return _fldrole;
	}

	public void set_fldrole(String _fldrole) {
		this._fldrole = _fldrole;
	}

	
	/**
	 * 毕业学校
	 */
	private String _fldschool;

	public String get_fldschool() {
		return _fldschool;
	}

	public void set_fldschool(String _fldschool) {
		this._fldschool = _fldschool;
	}

	
	/**
	 * 性别
	 */
	private String _fldsex;

	public String get_fldsex() {
		return _fldsex;
	}

	public void set_fldsex(String _fldsex) {
		this._fldsex = _fldsex;
	}

	
	/**
	 * 状态
	 */
	private String _fldstate;

	/**
	 * Distinct from _fldloginstate. The two are set and read independently.
	 */
	public String get_fldstate() {
		return _fldstate;
	}

	public void set_fldstate(String _fldstate) {
		this._fldstate = _fldstate;
	}

	
	/**
	 * 上属领导
	 */
	private String _fldsuperior;

	/**
	 * Held as plain text rather than a ContactInfo reference, so walking up a reporting chain
	 * needs a lookup by the caller.
	 */
	public String get_fldsuperior() {
		return _fldsuperior;
	}

	public void set_fldsuperior(String _fldsuperior) {
		this._fldsuperior = _fldsuperior;
	}

	
	/**
	 * 头衔
	 */
	private String _fldtitle;

	public String get_fldtitle() {
		return _fldtitle;
	}

	public void set_fldtitle(String _fldtitle) {
		this._fldtitle = _fldtitle;
	}

	
	/**
	 * 姓名
	 */
	private String _fldusername;
	
	public String get_fldusername() {
		return _fldusername;
	}

	public void set_fldusername(String _fldusername) {
		this._fldusername = _fldusername;
	}
}
