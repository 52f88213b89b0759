/*
 * Holds one tracked shipment as a greenDAO entity that ExpressRepositoryImpl reads and writes
 * through ExpressDao. Rows belong to a user through userId, and "0" marks rows created without a
 * user until assignUser moves them. top and addTime fix the display order of the lists, and
 * updateTime feeds getLatestUpdateTime. The modified flag and modifiedTime mark edited rows for
 * getModifiedExpresses. The class holds values only and checks none of them.
 */
package com.eltara.express100.data;

/**
 * 快递单
 */
public class Express {
    /**
     * 快递单ID
     */
    private Long id;

    /**
     * 快递单号
     */
    private String expNumber;

    /**
     * 快递公司编码
     */
    private String comCode;

    /**
     * 目的地快递公司编码
     */
    private String comCodeDest;


    /**
     * 快递单添加时间
     */
    private Long addTime;

    /**
     * 快递单备注
     */
    private String remark;

    /**
     * 快递最新状态备注
     */
    private String lastRemark;

    /**
     * 快递单状态
     */
    private int status;

    /**
     * 快递单所属用户ID
     */
    private String userId;

    /**
     * 快递运输状态
     */
    private String transStatus;

    /**
     * 快递单更新时间
     */
    private Long updateTime;

    /**
     * 删除状态：0 正常，1 回收站，2 已删除
     */
    private int deleteState;

    /**
     * 快递单POJO数据是否被编辑过
     */
    private boolean modified;

    /**
     * 快递单POJO数据被编辑过的时间
     */
    private Long modifiedTime;

    /**
     * 最新结果是否已查看
     */
    private boolean read;

    /**
     * 快递单置顶时间戳
     */
    private long top;

    /**
     * 快递单来源
     */
    private String source;

    /**
     * Leaves Long and String fields null, status, deleteState and top at 0, and modified and read
     * false, so a new instance starts in delete state 0.
     */
    public Express(){}

    /**
     * Arguments follow field declaration order. Neighbours share types (Long
     * addTime/updateTime/modifiedTime, int status/deleteState, boolean modified/read), so a swap compiles
     * silently.
     */
    public Express(Long id,
                   String expNumber, String comCode, String comCodeDest,
                   Long addTime, String remark,
                   String lastRemark, int status,
                   String userId, String transStatus,
                   Long updateTime, int deleteState, boolean modified,
                   Long modifiedTime, boolean read,
                   long top,
                   String source){
        this.id = id;
        this.expNumber = expNumber;
        this.comCode = comCode;
        this.comCodeDest = comCodeDest;
        this.addTime = addTime;
        this.remark = remark;
        this.lastRemark = lastRemark;
        this.status = status;
        this.userId = userId;
        this.transStatus = transStatus;
        this.updateTime = updateTime;
        this.deleteState = deleteState;
        this.modified = modified;
        this.modifiedTime = modifiedTime;
        this.read = read;
        this.top = top;
        this.source = source;
    }

    /**
     * getModifiedExpresses orders by ModifiedTime ascending, so the oldest edits come first when a
     * limit cuts the list.
     */
    public void setModifiedTime(Long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * List queries sort on Top descending before AddTime, so a row with a larger top value comes
     * before every row with a smaller one, even if it was added earlier. Rows that all hold 0 keep
     * newest-added-first order among themselves.
     */
    public void setTop(long top) {
        this.top = top;
    }

    public void setTransStatus(String transStatus) {
        this.transStatus = transStatus;
    }

    /**
     * getLatestUpdateTime reads the greatest UpdateTime among the current user's rows and reports
     * 0 when that row has none.
     */
    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * The repository uses "0" for records without a user; assignUser rewrites such rows to the
     * given user and deletes those whose number that user already has.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getAddTime() {
        return addTime;
    }

    public String getComCode() {
        return comCode;
    }

    public String getComCodeDest() {
        return comCodeDest;
    }

    /**
     * findByNumber and assignUser match on this together with userId, and the list queries skip
     * rows where it is null.
     */
    public String getExpNumber() {
        return expNumber;
    }

    /**
     * Null until the row is inserted; update and delete locate the row by this key.
     */
    public Long getId() {
        return id;
    }

    public int getDeleteState() {
        return deleteState;
    }

    public boolean isModified() {
        return modified;
    }

    public boolean isRead() {
        return read;
    }

    public String getLastRemark() {
        return lastRemark;
    }

    /**
     * May be null.
     */
    public Long getModifiedTime() {
        return modifiedTime;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Stored in the SIGNED column. ExpressRepositoryImpl compares it against 3 and 4 to build its
     * signed and unsigned lists.
     */
    public int getStatus() {
        return status;
    }

    public String getSource() {
        return source;
    }

    /**
     * Primitive, so an unset value reads 0, while Long fields like updateTime can be null. The
     * list queries order on Top before AddTime.
     */
    public long getTop() {
        return top;
    }

    public String getTransStatus() {
        return transStatus;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }

    public void setComCode(String comCode) {
        this.comCode = comCode;
    }

    public void setComCodeDest(String comCodeDest) {
        this.comCodeDest = comCodeDest;
    }

    public void setExpNumber(String expNumber) {
        this.expNumber = expNumber;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setDeleteState(int deleteState) {
        this.deleteState = deleteState;
    }

    /**
     * Set together with setModifiedTime so the row is picked up, in edit order, by
     * getModifiedExpresses.
     */
    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setLastRemark(String lastRemark) {
        this.lastRemark = lastRemark;
    }
}
