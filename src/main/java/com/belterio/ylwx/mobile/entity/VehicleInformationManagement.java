/*
 * Holds one vehicle record as a plain mutable bean of eight String fields, each read and written
 * only through its own getter and setter, with no checks or shared state.
 */
package com.belterio.ylwx.mobile.entity;

/**
 * 车辆信息管理 
 * 
 */
public class VehicleInformationManagement {
	// 经手人 车型 车牌号 车辆状态
	private String _fldbrand; // 车型
	/**
	 * Unlike VehicleInformation, this class does not implement Serializable, so writing an
	 * instance with ObjectOutputStream throws NotSerializableException.
	 */
	private String _fldid; // 设备 id
	private String _fldmemo;
	private String _fldname; // 设备 名
	private String _fldnumber; // 车牌号
	private String _fldocid; // 经手人
	private String _fldrecognize; // 是否识别
	private String _fldstate; // 车辆状态

	/**
	 * The accessor names keep the leading underscore, so bean introspection sees properties such
	 * as _fldbrand, and name-based mappers must match that spelling.
	 */
	public String get_fldbrand() {
		return _fldbrand;
	}

	public void set_fldbrand(String _fldbrand) {
		this._fldbrand = _fldbrand;
	}

	public String get_fldid() {
		return _fldid;
	}

	public void set_fldid(String _fldid) {
		this._fldid = _fldid;
	}

	public String get_fldmemo() {
		return _fldmemo;
	}

	public void set_fldmemo(String _fldmemo) {
		this._fldmemo = _fldmemo;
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

	public String get_fldocid() {
		return _fldocid;
	}

	public void set_fldocid(String _fldocid) {
		this._fldocid = _fldocid;
	}

	public String get_fldrecognize() {
		return _fldrecognize;
	}

	public void set_fldrecognize(String _fldrecognize) {
		this._fldrecognize = _fldrecognize;
	}

	public String get_fldstate() {
		return _fldstate;
	}

	public void set_fldstate(String _fldstate) {
		this._fldstate = _fldstate;
	}

}
