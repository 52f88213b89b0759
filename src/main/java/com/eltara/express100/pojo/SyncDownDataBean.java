/*
 * One record of downloaded sync data, held in plain getters and setters. It holds the company and
 * destination company, the tracking number, a comment, the ids, a numeric status, a text
 * transStatus and two timestamps.
 */
package com.eltara.express100.pojo;

public class SyncDownDataBean {
    private String com;
    private String comDest;
    private String comment;
    /**
     * A long; its unit is not fixed here, and it is 0 when absent.
     */
    private long createTime;
    /**
     * A numeric id, kept apart from the text tabId.
     */
    private long id;
    private String num;
    /**
     * An int status, separate from the String transStatus.
     */
    private int status;
    private String tabId;
    private String transStatus;
    /**
     * Like createTime, a long that stays 0 if never set.
     */
    private long updateTime;

    public String getCom() {
        return com;
    }

    public String getComDest() {
        return comDest;
    }

    public String getComment() {
        return comment;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    public String getNum() {
        return num;
    }

    public int getStatus() {
        return status;
    }

    public String getTabId() {
        return tabId;
    }

    public String getTransStatus() {
        return transStatus;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setCom(String com) {
        this.com = com;
    }

    public void setComDest(String comDest) {
        this.comDest = comDest;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public void setTransStatus(String transStatus) {
        this.transStatus = transStatus;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
