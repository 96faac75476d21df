/*
 * Records one daily report entry as a Serializable bean of eleven String fields with plain
 * accessors and no validation. The person who fills it in and the one who completes it are stored
 * separately, and nothing sets one from the other. Adding or removing fields changes the
 * implicitly computed serialVersionUID.
 */
package com.belterio.ylwx.mobile.entity;

import java.io.Serializable;

/*
 * 生产供应日报表
 */

public class ProductInformation implements Serializable {

	private String fldUserName;//填写人
	private String fldName;//完成人
	private String fldid;
	private String fldUserId;//填写人ID
	private String fldDepaId;//部门ID
	private String fldDateTime;//完成时间
	private String fldContent;//内容
	/**
	 * Progress is kept as a String, so any numeric value must be parsed by the caller, and nothing
	 * restricts its range.
	 */
	private String fldState;//进度
	private String fldOption;//优化
	private String fldCheckTime;//执行时间
	/**
	 * A String flag rather than a boolean, null until set.
	 */
	private String fldIsFinish;
	
	public String getFldUserName() {
		return fldUserName;
	}
	public void setFldUserName(String fldUserName) {
		this.fldUserName = fldUserName;
	}
	public String getFldName() {
		return fldName;
	}
	public void setFldName(String fldName) {
		this.fldName = fldName;
	}
	public String getFldid() {
		return fldid;
	}
	public void setFldid(String fldid) {
		this.fldid = fldid;
	}
	public String getFldUserId() {
		return fldUserId;
	}
	public void setFldUserId(String fldUserId) {
		this.fldUserId = fldUserId;
	}
	public String getFldDepaId() {
		return fldDepaId;
	}
	public void setFldDepaId(String fldDepaId) {
		this.fldDepaId = fldDepaId;
	}
	public String getFldDateTime() {
		return fldDateTime;
	}
	public void setFldDateTime(String fldDateTime) {
		this.fldDateTime = fldDateTime;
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
	public String getFldOption() {
		return fldOption;
	}
	public void setFldOption(String fldOption) {
		this.fldOption = fldOption;
	}
	public String getFldCheckTime() {
		return fldCheckTime;
	}
	public void setFldCheckTime(String fldCheckTime) {
		this.fldCheckTime = fldCheckTime;
	}
	public String getFldIsFinish() {
		return fldIsFinish;
	}
	public void setFldIsFinish(String fldIsFinish) {
		this.fldIsFinish = fldIsFinish;
	}
	
	
	
}
