package com.belterio.ylwx.mobile.entity;

/**
 * 部门申领的一行用品（本地编辑，不从JSON解析）
 * Every field starts as "" and the submit check calls equals("") on them, so none may be set to
 * null.
 */
public class Wupin {
    private String leixing = "";//类型
    private String mingcheng = "";//名称
    private String danwei = "";//单位
    private String shuliang = "";//数量
    private String wupinid = "";//用品ID

    public String getLeixing() {
        return leixing;
    }

    public void setLeixing(String leixing) {
        this.leixing = leixing;
    }

    public String getMingcheng() {
        return mingcheng;
    }

    public void setMingcheng(String mingcheng) {
        this.mingcheng = mingcheng;
    }

    public String getDanwei() {
        return danwei;
    }

    public void setDanwei(String danwei) {
        this.danwei = danwei;
    }

    public String getShuliang() {
        return shuliang;
    }

    public void setShuliang(String shuliang) {
        this.shuliang = shuliang;
    }

    public String getWupinid() {
        return wupinid;
    }

    public void setWupinid(String wupinid) {
        this.wupinid = wupinid;
    }
}
