/*
 * Holds one message record as eight String fields with plain getters and setters. It implements
 * Serializable, and every field is a String, so all of its state is written out when an instance
 * goes through Java serialization.
 */
package com.belterio.ylwx.mobile.entity;

import java.io.Serializable;

/**
 * 消息管理
 */
public class InformationManagement implements Serializable {

	private String fldTitle;			//标题
	private String fldClassName;		//类别
	private String fldAdminName;		//发布人
	private String fldDepartmentname;	//部门
	private String fldContent;			//内容
	/**
	 * State has no enforced set of values, and any String or null is accepted.
	 */
	private String fldState;			//状态
	/**
	 * The publish time is text, so any ordering or time arithmetic requires the caller to parse
	 * it.
	 */
	private String fldDateTime;			//发布时间
	/**
	 * The id is a String, so comparing ids needs equals rather than ==.
	 */
	private String fldID;				//id
	
	public String getFldTitle() {
		return fldTitle;
	}
	public void setFldTitle(String fldTitle) {
		this.fldTitle = fldTitle;
	}
	public String getFldClassName() {
		return fldClassName;
	}
	public void setFldClassName(String fldClassName) {
		this.fldClassName = fldClassName;
	}
	public String getFldAdminName() {
		return fldAdminName;
	}
	public void setFldAdminName(String fldAdminName) {
		this.fldAdminName = fldAdminName;
	}
	public String getFldDepartmentname() {
		return fldDepartmentname;
	}
	public void setFldDepartmentname(String fldDepartmentname) {
		this.fldDepartmentname = fldDepartmentname;
	}
	public String getFldContent() {
		return fldContent;
	}
	public void setFldContent(String fldContent) {
		this.fldContent = fldContent;
	}
	public String getFldState() {
		return fldState;
	}
	public void setFldState(String fldState) {
		this.fldState = fldState;
	}
	public String getFldDateTime() {
		return fldDateTime;
	}
	public void setFldDateTime(String fldDateTime) {
		this.fldDateTime = fldDateTime;
	}
	public String getFldID() {
		return fldID;
	}
	public void setFldID(String fldID) {
		this.fldID = fldID;
	}
}
