/*
 * Holds one audit record for a freight charge as 34 private String fields, with plain getters and
 * setters and no other logic. Review progress is spread over six separate state fields, and states
 * 3 to 6 each carry their own reviewer id and name pair. The class keeps no single current-state
 * value and never clears one state when another is set, so the caller decides which fields are
 * meaningful. Amounts, counts and times are text, so nothing is summed, parsed or checked here.
 */
package com.belterio.ylwx.mobile.entity;

/**
 *仓储物流运费审核
 */
public class LogisticsFightAudit {

	private String fldBank;					// 开户银行
	/**
	 * Kept as text, so leading zeros and long digit runs survive; a numeric type could drop or
	 * overflow them.
	 */
	private String fldBankNumber;				//银行账号
	private String fldConfFiles;                        //确认附件
	/**
	 * The confirm time and the create time below are both text. Nothing here checks which one
	 * comes first.
	 */
	private String fldConfTime;					//确认时间
	private String fldCreateTime;				//申请时间
	/**
	 * The department id and name are stored independently, and nothing keeps them matching.
	 */
	private String fldDepID;   					//所属部门id
	private String fldDepName;             		//所属部门名称
	private String fldNumber;                   //物流单号
	/**
	 * Free text. It is not derived from or checked against fldSumMoney.
	 */
	private String fldPayMoney;                 //付款状态
	private String fldPayee;                    //收款单位
	/**
	 * Each of the six state fields is independent: setting one leaves the others as they were, so
	 * several may be non-null at once.
	 */
	private String fldState1; 					//状态1(草稿)
	private String fldState2;                   //状态2(已提交)
	private String fldState3;					//状态3(审核中)
	/**
	 * The id and name pairs for states 3 to 6 are set separately from their state field and from
	 * each other, so a name can be present without an id.
	 */
	private String fldState3ID;					//状态审核中当前审核人名称id
	private String fldState3Name;				//状态审核中当前审核人名称
	private String fldState4;					//状态4(审核通过)
	private String fldState4ID;					//状态4当前审核人名称id
	private String fldState4Name;				//状态4当前审核人名称
	private String fldState5;					//状态5(审核不通过)
	private String fldState5ID;					//状态5id
	private String fldState5Name;				//状态5名称
	private String fldState6;					//状态6(被反对)
	private String fldState6ID;					//状态6id
	private String fldState6Name;				//状态6名称
	private String fldStyle;                    //付款内容
	/**
	 * The amount is a String, so totals need parsing by the caller. A string comparison would put
	 * "100" before "20".
	 */
	private String fldSumMoney;                 //运费金额
	/**
	 * This count and fldSumUnix are stored as given. The record holds no per-entry list they could
	 * be recomputed from.
	 */
	private String fldSumNumber;                    //物流单数量
	private String fldSumUnix;                  //物流合计
	private String fldSupplyName;               //发货单位
	private String fldSupplyProv;               //发货点
	private String fldType;                   //付款方式
	/**
	 * The record id is a String and is not generated here, so it stays null until set.
	 */
	private String fldid;						//物流运费ID
	/**
	 * The submitter id and name are separate Strings, with no check that they belong together.
	 */
	private String fldloginID;					//提交人ID
	private String fldloginName;				//提交人姓名

	public String getFldBank() {
		return fldBank;
	}

	public void setFldBank(String fldBank) {
		this.fldBank = fldBank;
	}

	public String getFldBankNumber() {
		return fldBankNumber;
	}

	public void setFldBankNumber(String fldBankNumber) {
		this.fldBankNumber = fldBankNumber;
	}

	public String getFldConfFiles() {
		return fldConfFiles;
	}

	public void setFldConfFiles(String fldConfFiles) {
		this.fldConfFiles = fldConfFiles;
	}

	public String getFldConfTime() {
		return fldConfTime;
	}

	public void setFldConfTime(String fldConfTime) {
		this.fldConfTime = fldConfTime;
	}

	public String getFldCreateTime() {
		return fldCreateTime;
	}

	public void setFldCreateTime(String fldCreateTime) {
		this.fldCreateTime = fldCreateTime;
	}

	public String getFldDepID() {
		return fldDepID;
	}

	public void setFldDepID(String fldDepID) {
		this.fldDepID = fldDepID;
	}

	public String getFldDepName() {
		return fldDepName;
	}

	public void setFldDepName(String fldDepName) {
		this.fldDepName = fldDepName;
	}

	public String getFldNumber() {
		return fldNumber;
	}

	public void setFldNumber(String fldNumber) {
		this.fldNumber = fldNumber;
	}

	public String getFldPayMoney() {
		return fldPayMoney;
	}

	public void setFldPayMoney(String fldPayMoney) {
		this.fldPayMoney = fldPayMoney;
	}

	public String getFldPayee() {
		return fldPayee;
	}

	public void setFldPayee(String fldPayee) {
		this.fldPayee = fldPayee;
	}

	/**
	 * Returns the value exactly as last set, or null if it was never set; the same holds for every
	 * state getter below.
	 */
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

	public String getFldState3ID() {
		return fldState3ID;
	}

	public void setFldState3ID(String fldState3ID) {
		this.fldState3ID = fldState3ID;
	}

	public String getFldState3Name() {
		return fldState3Name;
	}

	public void setFldState3Name(String fldState3Name) {
		this.fldState3Name = fldState3Name;
	}

	public String getFldState4() {
		return fldState4;
	}

	public void setFldState4(String fldState4) {
		this.fldState4 = fldState4;
	}

	public String getFldState4ID() {
		return fldState4ID;
	}

	public void setFldState4ID(String fldState4ID) {
		this.fldState4ID = fldState4ID;
	}

	public String getFldState4Name() {
		return fldState4Name;
	}

	public void setFldState4Name(String fldState4Name) {
		this.fldState4Name = fldState4Name;
	}

	public String getFldState5() {
		return fldState5;
	}

	public void setFldState5(String fldState5) {
		this.fldState5 = fldState5;
	}

	public String getFldState5ID() {
		return fldState5ID;
	}

	public void setFldState5ID(String fldState5ID) {
		this.fldState5ID = fldState5ID;
	}

	public String getFldState5Name() {
		return fldState5Name;
	}

	public void setFldState5Name(String fldState5Name) {
		this.fldState5Name = fldState5Name;
	}

	public String getFldState6() {
		return fldState6;
	}

	public void setFldState6(String fldState6) {
		this.fldState6 = fldState6;
	}

	public String getFldState6ID() {
		return fldState6ID;
	}

	public void setFldState6ID(String fldState6ID) {
		this.fldState6ID = fldState6ID;
	}

	public String getFldState6Name() {
		return fldState6Name;
	}

	public void setFldState6Name(String fldState6Name) {
		this.fldState6Name = fldState6Name;
	}

	public String getFldStyle() {
		return fldStyle;
	}

	public void setFldStyle(String fldStyle) {
		this.fldStyle = fldStyle;
	}

	public String getFldSumMoney() {
		return fldSumMoney;
	}

	public void setFldSumMoney(String fldSumMoney) {
		this.fldSumMoney = fldSumMoney;
	}

	public String getFldSumNumber() {
		return fldSumNumber;
	}

	public void setFldSumNumber(String fldSumNumber) {
		this.fldSumNumber = fldSumNumber;
	}

	public String getFldSumUnix() {
		return fldSumUnix;
	}

	public void setFldSumUnix(String fldSumUnix) {
		this.fldSumUnix = fldSumUnix;
	}

	public String getFldSupplyName() {
		return fldSupplyName;
	}

	public void setFldSupplyName(String fldSupplyName) {
		this.fldSupplyName = fldSupplyName;
	}

	public String getFldSupplyProv() {
		return fldSupplyProv;
	}

	public void setFldSupplyProv(String fldSupplyProv) {
		this.fldSupplyProv = fldSupplyProv;
	}

	public String getFldType() {
		return fldType;
	}

	public void setFldType(String fldType) {
		this.fldType = fldType;
	}

	/**
	 * Named fldid, lowercase apart from the prefix, unlike fldDepID, so code that reads properties
	 * by name must use getFldid.
	 */
	public String getFldid() {
		return fldid;
	}

	public void setFldid(String fldid) {
		this.fldid = fldid;
	}

	public String getFldloginID() {
		return fldloginID;
	}

	public void setFldloginID(String fldloginID) {
		this.fldloginID = fldloginID;
	}

	/**
	 * Returns the stored name with no lookup by fldloginID, so the two can disagree if they are
	 * set from different sources.
	 */
	public String getFldloginName() {
		return fldloginName;
	}

	public void setFldloginName(String fldloginName) {
		this.fldloginName = fldloginName;
	}
}
