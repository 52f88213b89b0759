/*
 * One tracking entry, as listed in the data of both query result types. It holds the area code and
 * name, the text, two time strings and a status. Three booleans mark where the entry sits in a
 * list.
 */
package com.eltara.express100.pojo;

public class QueryResultDataBean {
    private String areaCode;
    private String areaName;
    private String context;
    /**
     * ftime and time are both kept as plain strings with no parsing here.
     */
    private String ftime;
    /**
     * The accessors drop the "is" prefix (isFirstItem()/setFirstItem), so tools that go by getters
     * see the property name firstItem.
     */
    private boolean isFirstItem;
    private boolean isLastItem;
    /**
     * All three flags default to false until a caller sets them.
     */
    private boolean isStartFirstItem;
    private String status;
    private String time;

    public String getAreaCode() {
        return areaCode;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getContext() {
        return context;
    }

    public String getFtime() {
        return ftime;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }

    public boolean isFirstItem() {
        return isFirstItem;
    }

    public boolean isLastItem() {
        return isLastItem;
    }

    public boolean isStartFirstItem() {
        return isStartFirstItem;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public void setFirstItem(boolean isFirstItem) {
        this.isFirstItem = isFirstItem;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public void setLastItem(boolean isLastItem) {
        this.isLastItem = isLastItem;
    }

    public void setStartFirstItem(boolean isStartFirstItem) {
        this.isStartFirstItem = isStartFirstItem;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
