/*
 * Represents one short message as a Serializable bean of fifteen String fields, each read and
 * written through its own getFld/setFld pair with no checks. Sender and recipient are each split
 * into separate name and ID fields that nothing keeps in step. With no serialVersionUID declared,
 * changing the field set changes the computed one, and stored instances stop deserializing.
 */
package com.belterio.ylwx.mobile.entity;

import java.io.Serializable;

/**
 * 短信息
 */
public class MessageInfo implements Serializable{

	private String fldAddressee;//收件人姓名
	private String fldAddresseeID;//收件人ID
	private String fldContent;
	private String fldFileType;
	private String fldOperTime;
	private String fldSender;//发送人姓名
	/**
	 * Group ID and group name are independent strings; update both when either changes.
	 */
	private String fldSenderGroupID;
	private String fldSenderGroupName;
	private String fldSenderID;//发送人ID
	/**
	 * fldShouID and fldShouName likewise form a pair set through separate setters with no link
	 * between them.
	 */
	private String fldShouID;
	private String fldShouName;
	private String fldTitle;
	/**
	 * A String flag, not a boolean; its meaning rests on the values callers write, and it starts
	 * as null.
	 */
	private String flddelete;
	private String fldid;
	/**
	 * Free text like fldstate's neighbours; no allowed values are enforced.
	 */
	private String fldstate;
	
	public String getFldAddressee() {
		return fldAddressee;
	}
	public void setFldAddressee(String fldAddressee) {
		this.fldAddressee = fldAddressee;
	}
	public String getFldAddresseeID() {
		return fldAddresseeID;
	}
	public void setFldAddresseeID(String fldAddresseeID) {
		this.fldAddresseeID = fldAddresseeID;
	}
	public String getFldContent() {
		return fldContent;
	}
	public void setFldContent(String fldContent) {
		this.fldContent = fldContent;
	}
	public String getFldFileType() {
		return fldFileType;
	}
	public void setFldFileType(String fldFileType) {
		this.fldFileType = fldFileType;
	}
	public String getFldOperTime() {
		return fldOperTime;
	}
	public void setFldOperTime(String fldOperTime) {
		this.fldOperTime = fldOperTime;
	}
	public String getFldSender() {
		return fldSender;
	}
	public void setFldSender(String fldSender) {
		this.fldSender = fldSender;
	}
	public String getFldSenderGroupID() {
		return fldSenderGroupID;
	}
	public void setFldSenderGroupID(String fldSenderGroupID) {
		this.fldSenderGroupID = fldSenderGroupID;
	}
	public String getFldSenderGroupName() {
		return fldSenderGroupName;
	}
	public void setFldSenderGroupName(String fldSenderGroupName) {
		this.fldSenderGroupName = fldSenderGroupName;
	}
	public String getFldSenderID() {
		return fldSenderID;
	}
	public void setFldSenderID(String fldSenderID) {
		this.fldSenderID = fldSenderID;
	}
	public String getFldShouID() {
		return fldShouID;
	}
	public void setFldShouID(String fldShouID) {
		this.fldShouID = fldShouID;
	}
	public String getFldShouName() {
		return fldShouName;
	}
	public void setFldShouName(String fldShouName) {
		this.fldShouName = fldShouName;
	}
	public String getFldTitle() {
		return fldTitle;
	}
	public void setFldTitle(String fldTitle) {
		this.fldTitle = fldTitle;
	}
	public String getFlddelete() {
		return flddelete;
	}
	public void setFlddelete(String flddelete) {
		this.flddelete = flddelete;
	}
	public String getFldid() {
		return fldid;
	}
	public void setFldid(String fldid) {
		this.fldid = fldid;
	}
	public String getFldstate() {
		return fldstate;
	}
	public void setFldstate(String fldstate) {
		this.fldstate = fldstate;
	}
	
	
}
