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
     * 快递公司名称
     */
    private String comName;


    /**
     * 快递单添加时间
     */
    private Long addTime;

    /**
     * 联系电话
     */
    private String phone;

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
     * 快递单备注
     */
    private String remark;

    /**
     * 快递单更新时间
     */
    private Long updateTime;

    /**
     * 快递单签收状态
     */
    private int signed;

    /**
     * 是否已删除
     */
    private boolean deleted;

    /**
     * 快递单置顶时间戳
     */
    private Long top;

    /**
     * 快递单POJO数据是否被编辑过
     */
    private boolean modified;

    /**
     * 快递单POJO数据被编辑过的时间
     */
    private long modifiedTime;

    /**
     * 快递信息
     */
    private String info;

    public Express(){}

    /**
     * Arguments follow field declaration order. Neighbours share types (Long
     * addTime/updateTime/top, int status/signed, boolean deleted/modified), so a swap compiles
     * silently.
     */
    public Express(Long id,
                   String expNumber, String comCode, String comName,
                   Long addTime, String phone,
                   String lastRemark, int status,
                   String userId, String remark,
                   Long updateTime, int signed, boolean deleted,
                   Long top, boolean modified,
                   long modifiedTime,
                   String info){
        this.id = id;
        this.expNumber = expNumber;
        this.comCode = comCode;
        this.comName = comName;
        this.addTime = addTime;
        this.phone = phone;
        this.lastRemark = lastRemark;
        this.status = status;
        this.userId = userId;
        this.remark = remark;
        this.updateTime = updateTime;
        this.signed = signed;
        this.deleted = deleted;
        this.top = top;
        this.modified = modified;
        this.modifiedTime = modifiedTime;
        this.info = info;
    }

    public void setTop(Long top) {
        this.top = top;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getAddTime() {
        return addTime;
    }

    public String getComCode() {
        return comCode;
    }

    public String getComName() {
        return comName;
    }

    public String getExpNumber() {
        return expNumber;
    }

    public Long getId() {
        return id;
    }

    /**
     * ExpressRepositoryImpl compares this against 3 and 4 to build its signed and unsigned lists.
     * status is a separate field those queries do not look at.
     */
    public int getSigned() {
        return signed;
    }

    /**
     * Queried as IsDel against 1 for the deleted list and against 0 everywhere else.
     */
    public boolean isDeleted() {
        return deleted;
    }

    /**
     * modified and modifiedTime feed getModifiedExpresses, which selects on IsModified true and
     * orders on ModifiedTime.
     */
    public boolean isModified() {
        return modified;
    }

    public String getLastRemark() {
        return lastRemark;
    }

    /**
     * May be null. The list queries order on Top before AddTime.
     */
    public Long getTop() {
        return top;
    }

    public String getPhone() {
        return phone;
    }

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    /**
     * Primitive, so an unset value reads 0, while Long fields like updateTime can be null.
     */
    public long getModifiedTime() {
        return modifiedTime;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Can be null; getLatestUpdateTime reads null as 0.
     */
    public Long getUpdateTime() {
        return updateTime;
    }

    /**
     * "0" marks a bill not yet tied to a user; assignUser moves such rows to a real user.
     */
    public String getUserId() {
        return userId;
    }

    public void setAddTime(Long addTime) {
        this.addTime = addTime;
    }

    public void setComCode(String comCode) {
        this.comCode = comCode;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public void setExpNumber(String expNumber) {
        this.expNumber = expNumber;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setSigned(int signed) {
        this.signed = signed;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setModified(boolean modified) {
        this.modified = modified;
    }

    public void setLastRemark(String lastRemark) {
        this.lastRemark = lastRemark;
    }
}
