/*
 * Groups the logged-in user's id and name with a department number, name and id, all as Strings
 * with plain getters and setters. No field is derived from another, so callers must keep the
 * department values consistent themselves.
 */
package com.belterio.ylwx.mobile.entity;

/**
 * 
 * @描述：登录信息
 */
public class LoginInfo {
	/**
	 * 部门编号
	 */
	private String _depNum;
	
	public String get_depNum() {
		return _depNum;
	}

	public void set_depNum(String _depNum) {
		this._depNum = _depNum;
	}

	/**
	 * 部门名称
	 */
	private String _depName;
	
	public String get_depName() {
		return _depName;
	}

	public void set_depName(String _depName) {
		this._depName = _depName;
	}

	/**
	 * 部门ID
	 */
	private String _depID;
	
	/**
	 * Kept separately from _depNum. The two are not linked or checked here.
	 */
	public String get_depID() {
		return _depID;
	}

	public void set_depID(String _depID) {
		this._depID = _depID;
	}

	/**
	 * 登录者ID
	 */
	private String _loginid;
	

	public String get_loginid() {
		return _loginid;
	}

	public void set_loginid(String _loginid) {
		this._loginid = _loginid;
	}

	/**
	 * 登录者名称
	 */
	private String _loginname;

	public String get_loginname() {
		return _loginname;
	}

	public void set_loginname(String _loginname) {
		this._loginname = _loginname;
	}
}
