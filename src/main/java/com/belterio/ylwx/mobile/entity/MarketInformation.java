/*
 * Carries one report as a Serializable bean of twenty-eight String fields with standard
 * getFld/setFld accessors and no other behaviour. Every field starts null and is set and read on
 * its own, so consistency between a name and its matching ID is left to callers. No
 * serialVersionUID is declared, so the JVM computes one from the class shape; adding, removing or
 * retyping a field makes previously serialized instances fail to deserialize with
 * InvalidClassException.
 */
package com.belterio.ylwx.mobile.entity;

import java.io.Serializable;

/**
 * 市场信息报告
 *
 */
public class MarketInformation implements Serializable {

	private String fldLoginName;//填写人
	private String fldLoginID;//填写人ID
	private String fldid;
	private String fldArea;//区域
	private String fldSpace;//间隔
	private String fldAgent;//代理商
	/**
	 * The five state fields are unrelated plain strings; the numbering implies no order or
	 * dependency that the class checks.
	 */
	private String fldState1;//走访客户
	private String fldState2;//走访结果
	private String fldState3;//产品状态
	private String fldState4;//竞争对手
	private String fldState5;//其他
	/**
	 * fldOperNameN and fldOperIDN pair up by suffix 1 to 5, but each is set alone, so a name and
	 * its ID can disagree unless both setters are called together.
	 */
	private String fldOperName1;//负责人
	private String fldOperID1;//负责人ID
	private String fldOperName2;//完成时间
	private String fldOperID2;//完成时间ID
	private String fldOperName3;//负责人
	private String fldOperID3;//负责人ID
	private String fldOperName4;//完成时间
	private String fldOperID4;//完成时间ID
	private String fldOperName5;//负责人
	private String fldOperID5;//负责人ID
	/**
	 * fldSendTo and fldSendToID are two separate strings with no link enforced; change them
	 * together.
	 */
	private String fldSendTo;//传阅范围
	private String fldSendToID;//传阅范围ID
	private String fldContent;//说明
	/**
	 * A single String, so however several attachments are packed into it is decided entirely by
	 * the code that writes and reads it.
	 */
	private String fldFiles;//附件
	/**
	 * Stored as text with no date format imposed, so comparing or sorting these values as Strings
	 * only gives time order if every writer uses the same fixed layout.
	 */
	private String fldBeginTime;
	private String fldMatter;
	/**
	 * A String rather than a boolean, so any text can be stored; callers must agree on the exact
	 * value that means finished, and null means never set.
	 */
	private String fldIsFinish;
	
	public String getFldLoginName() {
		return fldLoginName;
	}
	public void setFldLoginName(String fldLoginName) {
		this.fldLoginName = fldLoginName;
	}
	public String getFldLoginID() {
		return fldLoginID;
	}
	public void setFldLoginID(String fldLoginID) {
		this.fldLoginID = fldLoginID;
	}
	public String getFldid() {
		return fldid;
	}
	public void setFldid(String fldid) {
		this.fldid = fldid;
	}
	public String getFldArea() {
		return fldArea;
	}
	public void setFldArea(String fldArea) {
		this.fldArea = fldArea;
	}
	public String getFldSpace() {
		return fldSpace;
	}
	public void setFldSpace(String fldSpace) {
		this.fldSpace = fldSpace;
	}
	public String getFldAgent() {
		return fldAgent;
	}
	public void setFldAgent(String fldAgent) {
		this.fldAgent = fldAgent;
	}
	public String getFldState1() {
		return fldState1;
	}
	public void setFldState1(String fldState1) {
		this.fldState1 = fldState1;
	}
	public String getFldState2() {
		return fldState2;
	}
	public void setFldState2(String fldState2) {
		this.fldState2 = fldState2;
	}
	public String getFldState3() {
		return fldState3;
	}
	public void setFldState3(String fldState3) {
		this.fldState3 = fldState3;
	}
	public String getFldState4() {
		return fldState4;
	}
	public void setFldState4(String fldState4) {
		this.fldState4 = fldState4;
	}
	public String getFldState5() {
		return fldState5;
	}
	public void setFldState5(String fldState5) {
		this.fldState5 = fldState5;
	}
	public String getFldOperName1() {
		return fldOperName1;
	}
	public void setFldOperName1(String fldOperName1) {
		this.fldOperName1 = fldOperName1;
	}
	public String getFldOperID1() {
		return fldOperID1;
	}
	public void setFldOperID1(String fldOperID1) {
		this.fldOperID1 = fldOperID1;
	}
	public String getFldOperName2() {
		return fldOperName2;
	}
	public void setFldOperName2(String fldOperName2) {
		this.fldOperName2 = fldOperName2;
	}
	public String getFldOperID2() {
		return fldOperID2;
	}
	public void setFldOperID2(String fldOperID2) {
		this.fldOperID2 = fldOperID2;
	}
	public String getFldOperName3() {
		return fldOperName3;
	}
	public void setFldOperName3(String fldOperName3) {
		this.fldOperName3 = fldOperName3;
	}
	public String getFldOperID3() {
		return fldOperID3;
	}
	public void setFldOperID3(String fldOperID3) {
		this.fldOperID3 = fldOperID3;
	}
	public String getFldOperName4() {
		return fldOperName4;
	}
	public void setFldOperName4(String fldOperName4) {
		this.fldOperName4 = fldOperName4;
	}
	public String getFldOperID4() {
		return fldOperID4;
	}
	public void setFldOperID4(String fldOperID4) {
		this.fldOperID4 = fldOperID4;
	}
	public String getFldOperName5() {
		return fldOperName5;
	}
	public void setFldOperName5(String fldOperName5) {
		this.fldOperName5 = fldOperName5;
	}
	public String getFldOperID5() {
		return fldOperID5;
	}
	public void setFldOperID5(String fldOperID5) {
		this.fldOperID5 = fldOperID5;
	}
	public String getFldSendTo() {
		return fldSendTo;
	}
	public void setFldSendTo(String fldSendTo) {
		this.fldSendTo = fldSendTo;
	}
	public String getFldSendToID() {
		return fldSendToID;
	}
	public void setFldSendToID(String fldSendToID) {
		this.fldSendToID = fldSendToID;
	}
	public String getFldContent() {
		return fldContent;
	}
	public void setFldContent(String fldContent) {
		this.fldContent = fldContent;
	}
	public String getFldFiles() {
		return fldFiles;
	}
	public void setFldFiles(String fldFiles) {
		this.fldFiles = fldFiles;
	}
	public String getFldBeginTime() {
		return fldBeginTime;
	}
	public void setFldBeginTime(String fldBeginTime) {
		this.fldBeginTime = fldBeginTime;
	}
	public String getFldMatter() {
		return fldMatter;
	}
	public void setFldMatter(String fldMatter) {
		this.fldMatter = fldMatter;
	}
	public String getFldIsFinish() {
		return fldIsFinish;
	}
	/**
	 * Like every setter here it simply replaces the field and accepts null.
	 */
	public void setFldIsFinish(String fldIsFinish) {
		this.fldIsFinish = fldIsFinish;
	}
	
}
