/*
 * Holds one version entry as six String fields with plain getters and setters; it is Serializable
 * and never checks or converts a value.
 */
package com.belterio.ylwx.mobile.entity;

import java.io.Serializable;

/**
 * 更新版本信息实体
 * 
 */
public class VersionInfo implements Serializable {
	// fldadddate 更新时间
	// fldid
	// fldproname 版本名称
	// fldprourl 网络地址
	// fldversioninfo 版本号
	// fldversionname 版本名称

	private String _adddate;
	/**
	 * The fields drop the fld prefix used in the list above, so anything matching those names by
	 * spelling will not find them.
	 */
	private String _id;
	private String _proname;
	private String _prourl;
	private String _versioninfo;
	private String _versionname;

	public String get_adddate() {
		return _adddate;
	}

	public void set_adddate(String _adddate) {
		this._adddate = _adddate;
	}

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String get_proname() {
		return _proname;
	}

	public void set_proname(String _proname) {
		this._proname = _proname;
	}

	public String get_prourl() {
		return _prourl;
	}

	public void set_prourl(String _prourl) {
		this._prourl = _prourl;
	}

	/**
	 * The version is a String, so ordering two versions needs parsing: a plain string comparison
	 * puts "10" before "9".
	 */
	public String get_versioninfo() {
		return _versioninfo;
	}

	public void set_versioninfo(String _versioninfo) {
		this._versioninfo = _versioninfo;
	}

	public String get_versionname() {
		return _versionname;
	}

	public void set_versionname(String _versionname) {
		this._versionname = _versionname;
	}

}
