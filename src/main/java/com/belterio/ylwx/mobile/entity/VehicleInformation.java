/*
 * Holds one vehicle application record as a mutable bean of thirty-three String fields, including
 * times, mileages and flags, so nothing here parses, range-checks or null-checks a value and any
 * conversion falls to the code that fills or reads it. The class is Serializable, so an instance
 * can be written whole with Java object serialization, and each field is reached only through its
 * own plain getter and setter, with no shared logic or call order.
 */
package com.belterio.ylwx.mobile.entity;

import java.io.Serializable;

/**
 * 车辆申请实体类
 * 
 */

public class VehicleInformation implements Serializable {

	/**
	 * These accessors sit above the field list, and Java lets a method use a field declared later
	 * in the class, so this order changes nothing at run time.
	 */
	public String getFldPlanEndTime() {
		return fldPlanEndTime;
	}

	/**
	 * The value is stored as given, null or empty included, and is never compared with
	 * fldPlanStartTime.
	 */
	public void setFldPlanEndTime(String fldPlanEndTime) {
		this.fldPlanEndTime = fldPlanEndTime;
	}

	/**
	 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding,
	 * removing or renaming a field stops instances serialized earlier from deserializing.
	 */
	private String fldApplyTime;// 申请时间
	private String fldCarInfoId;
	private String fldConfirm;
	private String fldConfirmTime;// 领取时间
	private String fldDepaMan;// 出车人
	private String fldDepaOption;
	private String fldDepaTime;// 出车时间
	private String fldDepartmentId;// 部门
	private String fldDepartmentName;// 部门
	private String fldDestination;// 申请地点
	private String fldDriver;
	private String fldEndDatetime;
	/**
	 * Mileage is text, so a distance needs parsing first: "1350" minus "1200" gives 150 only after
	 * Integer.parseInt, while comparing the raw strings puts "900" after "1200".
	 */
	private String fldEndMileage;
	/**
	 * fldIsFine, fldIsFinish and fldIsFuel are Strings, not booleans, so any value is accepted and
	 * the allowed codes are set only by whatever code fills them.
	 */
	private String fldIsFine;// 是否罚款
	private String fldIsFinish;
	private String fldIsFuel;
	private String fldMemo;// 备注
	private String fldPeoples;
	private String fldPlanStartTime;// 预计时间
	private String fldReason;// 乘车原因
	private String fldReturnTime;// 归还时间
	private String fldSpend;
	private String fldStartDatetime;
	private String fldStartMileage;
	private String fldStop;
	private String fldUser;// 申请人
	private String fldUserName;
	private String fldXingZhMan;// 行政专员
	private String fldXingZhTime;// 行政时间
	private String fldXingZhengOption;
	/**
	 * The accessors are spelled getFldcarinfoname and setFldcarinfoname, so bean introspection
	 * reports the property as fldcarinfoname and name-based mappers must match that exact case.
	 */
	private String fldcarinfoname;// 车牌号
	private String fldid;// 单号
	private String fldPlanEndTime;

	/**
	 * This is the only constructor and it sets nothing, so every field starts as null and each
	 * getter returns null until its setter has run.
	 */
	public VehicleInformation() {

	}

	/**
	 * Every getter below returns the stored reference and every setter replaces it without checks,
	 * so the last write wins.
	 */
	public String getFldApplyTime() {
		return fldApplyTime;
	}

	public void setFldApplyTime(String fldApplyTime) {
		this.fldApplyTime = fldApplyTime;
	}

	public String getFldCarInfoId() {
		return fldCarInfoId;
	}

	public void setFldCarInfoId(String fldCarInfoId) {
		this.fldCarInfoId = fldCarInfoId;
	}

	public String getFldConfirm() {
		return fldConfirm;
	}

	public void setFldConfirm(String fldConfirm) {
		this.fldConfirm = fldConfirm;
	}

	public String getFldConfirmTime() {
		return fldConfirmTime;
	}

	public void setFldConfirmTime(String fldConfirmTime) {
		this.fldConfirmTime = fldConfirmTime;
	}

	public String getFldDepaMan() {
		return fldDepaMan;
	}

	public void setFldDepaMan(String fldDepaMan) {
		this.fldDepaMan = fldDepaMan;
	}

	public String getFldDepaOption() {
		return fldDepaOption;
	}

	public void setFldDepaOption(String fldDepaOption) {
		this.fldDepaOption = fldDepaOption;
	}

	public String getFldDepaTime() {
		return fldDepaTime;
	}

	public void setFldDepaTime(String fldDepaTime) {
		this.fldDepaTime = fldDepaTime;
	}

	public String getFldDepartmentId() {
		return fldDepartmentId;
	}

	public void setFldDepartmentId(String fldDepartmentId) {
		this.fldDepartmentId = fldDepartmentId;
	}

	public String getFldDepartmentName() {
		return fldDepartmentName;
	}

	public void setFldDepartmentName(String fldDepartmentName) {
		this.fldDepartmentName = fldDepartmentName;
	}

	public String getFldDestination() {
		return fldDestination;
	}

	public void setFldDestination(String fldDestination) {
		this.fldDestination = fldDestination;
	}

	public String getFldDriver() {
		return fldDriver;
	}

	public void setFldDriver(String fldDriver) {
		this.fldDriver = fldDriver;
	}

	public String getFldEndDatetime() {
		return fldEndDatetime;
	}

	public void setFldEndDatetime(String fldEndDatetime) {
		this.fldEndDatetime = fldEndDatetime;
	}

	public String getFldEndMileage() {
		return fldEndMileage;
	}

	public void setFldEndMileage(String fldEndMileage) {
		this.fldEndMileage = fldEndMileage;
	}

	public String getFldIsFine() {
		return fldIsFine;
	}

	public void setFldIsFine(String fldIsFine) {
		this.fldIsFine = fldIsFine;
	}

	public String getFldIsFinish() {
		return fldIsFinish;
	}

	public void setFldIsFinish(String fldIsFinish) {
		this.fldIsFinish = fldIsFinish;
	}

	public String getFldIsFuel() {
		return fldIsFuel;
	}

	public void setFldIsFuel(String fldIsFuel) {
		this.fldIsFuel = fldIsFuel;
	}

	public String getFldMemo() {
		return fldMemo;
	}

	public void setFldMemo(String fldMemo) {
		this.fldMemo = fldMemo;
	}

	public String getFldPeoples() {
		return fldPeoples;
	}

	public void setFldPeoples(String fldPeoples) {
		this.fldPeoples = fldPeoples;
	}

	public String getFldPlanStartTime() {
		return fldPlanStartTime;
	}

	public void setFldPlanStartTime(String fldPlanStartTime) {
		this.fldPlanStartTime = fldPlanStartTime;
	}

	public String getFldReason() {
		return fldReason;
	}

	public void setFldReason(String fldReason) {
		this.fldReason = fldReason;
	}

	public String getFldReturnTime() {
		return fldReturnTime;
	}

	public void setFldReturnTime(String fldReturnTime) {
		this.fldReturnTime = fldReturnTime;
	}

	public String getFldSpend() {
		return fldSpend;
	}

	public void setFldSpend(String fldSpend) {
		this.fldSpend = fldSpend;
	}

	public String getFldStartDatetime() {
		return fldStartDatetime;
	}

	public void setFldStartDatetime(String fldStartDatetime) {
		this.fldStartDatetime = fldStartDatetime;
	}

	public String getFldStartMileage() {
		return fldStartMileage;
	}

	public void setFldStartMileage(String fldStartMileage) {
		this.fldStartMileage = fldStartMileage;
	}

	public String getFldStop() {
		return fldStop;
	}

	public void setFldStop(String fldStop) {
		this.fldStop = fldStop;
	}

	public String getFldUser() {
		return fldUser;
	}

	public void setFldUser(String fldUser) {
		this.fldUser = fldUser;
	}

	public String getFldUserName() {
		return fldUserName;
	}

	public void setFldUserName(String fldUserName) {
		this.fldUserName = fldUserName;
	}

	public String getFldXingZhMan() {
		return fldXingZhMan;
	}

	public void setFldXingZhMan(String fldXingZhMan) {
		this.fldXingZhMan = fldXingZhMan;
	}

	public String getFldXingZhTime() {
		return fldXingZhTime;
	}

	public void setFldXingZhTime(String fldXingZhTime) {
		this.fldXingZhTime = fldXingZhTime;
	}

	public String getFldXingZhengOption() {
		return fldXingZhengOption;
	}

	public void setFldXingZhengOption(String fldXingZhengOption) {
		this.fldXingZhengOption = fldXingZhengOption;
	}

	public String getFldcarinfoname() {
		return fldcarinfoname;
	}

	public void setFldcarinfoname(String fldcarinfoname) {
		this.fldcarinfoname = fldcarinfoname;
	}

	public String getFldid() {
		return fldid;
	}

	public void setFldid(String fldid) {
		this.fldid = fldid;
	}

}
