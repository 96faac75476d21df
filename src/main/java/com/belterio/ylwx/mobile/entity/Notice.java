/*
 * Holds one notice as a Serializable bean of fifteen String fields with matching getters and
 * setters and no logic. Department, sender, recipients and type each appear as an ID string beside
 * a name string, and every one is set on its own. No serialVersionUID is declared, so any change
 * to the fields alters the computed one and breaks reading back earlier serialized notices.
 */
package com.belterio.ylwx.mobile.entity;

import java.io.Serializable;

/*
 * 通知
 */
public class Notice implements Serializable {

	private String fldcontent;// 内容
	private String flddepid;// 部门ID
	private String flddepname;// 部门名称
	private String fldfile;// 附件
	private String fldid;
	/**
	 * fldoperID and fldopername are independent; nothing fills one from the other.
	 */
	private String fldoperID;
	private String fldopername;// 发送人
	private String fldsendTime;// 发送时间
	private String fldsendto;// 传阅范围
	private String fldsendtoid;
	/**
	 * Stored as text, so a String comparison orders "10" before "9"; parse it to a number when
	 * numeric order is needed.
	 */
	private String fldsortnumber;
	/**
	 * fldtime and fldsendTime are separate fields; neither is set from the other.
	 */
	private String fldtime;
	private String fldtitle;// 标题
	private String fldtypeid;
	private String fldtypename;// 通知分类
	
	public String getFldcontent() {
		return fldcontent;
	}
	public void setFldcontent(String fldcontent) {
		this.fldcontent = fldcontent;
	}
	public String getFlddepid() {
		return flddepid;
	}
	public void setFlddepid(String flddepid) {
		this.flddepid = flddepid;
	}
	public String getFlddepname() {
		return flddepname;
	}
	public void setFlddepname(String flddepname) {
		this.flddepname = flddepname;
	}
	public String getFldfile() {
		return fldfile;
	}
	public void setFldfile(String fldfile) {
		this.fldfile = fldfile;
	}
	public String getFldid() {
		return fldid;
	}
	public void setFldid(String fldid) {
		this.fldid = fldid;
	}
	public String getFldoperID() {
		return fldoperID;
	}
	public void setFldoperID(String fldoperID) {
		this.fldoperID = fldoperID;
	}
	public String getFldopername() {
		return fldopername;
	}
	public void setFldopername(String fldopername) {
		this.fldopername = fldopername;
	}
	public String getFldsendTime() {
		return fldsendTime;
	}
	public void setFldsendTime(String fldsendTime) {
		this.fldsendTime = fldsendTime;
	}
	public String getFldsendto() {
		return fldsendto;
	}
	public void setFldsendto(String fldsendto) {
		this.fldsendto = fldsendto;
	}
	public String getFldsendtoid() {
		return fldsendtoid;
	}
	public void setFldsendtoid(String fldsendtoid) {
		this.fldsendtoid = fldsendtoid;
	}
	public String getFldsortnumber() {
		return fldsortnumber;
	}
	public void setFldsortnumber(String fldsortnumber) {
		this.fldsortnumber = fldsortnumber;
	}
	public String getFldtime() {
		return fldtime;
	}
	public void setFldtime(String fldtime) {
		this.fldtime = fldtime;
	}
	public String getFldtitle() {
		return fldtitle;
	}
	public void setFldtitle(String fldtitle) {
		this.fldtitle = fldtitle;
	}
	public String getFldtypeid() {
		return fldtypeid;
	}
	public void setFldtypeid(String fldtypeid) {
		this.fldtypeid = fldtypeid;
	}
	public String getFldtypename() {
		return fldtypename;
	}
	public void setFldtypename(String fldtypename) {
		this.fldtypename = fldtypename;
	}
	

}
