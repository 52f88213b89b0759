/*
 * Mutable data holder for one country entry, with plain getters and setters and no logic. It
 * carries text fields for codes, names, an index character, flag and the lists named citys and
 * coms. It also holds a track17 id and name, a UPU name and a flag for whether to show the index
 * character.
 */
package com.eltara.express100.pojo;

public class CountryBean {
    private String citys;
    private String code;
    private String coms;
    private String flag;
    private String idxChar;
    private String name;
    private String shortCode;
    /**
     * A primitive that defaults to false until setShowIdxChar is called.
     */
    private boolean showIdxChar;
    /**
     * Defaults to 0 when never set.
     */
    private long track17Id;
    private String track17Name;
    /**
     * The String fields start as null, so readers must handle a null name or code.
     */
    private String upuName;

    public String getCitys() {
        return citys;
    }

    public String getCode() {
        return code;
    }

    public String getComs() {
        return coms;
    }

    public String getFlag() {
        return flag;
    }

    public String getIdxChar() {
        return idxChar;
    }

    public String getName() {
        return name;
    }

    public String getShortCode() {
        return shortCode;
    }

    public long getTrack17Id() {
        return track17Id;
    }

    public String getTrack17Name() {
        return track17Name;
    }

    public String getUpuName() {
        return upuName;
    }

    public boolean isShowIdxChar() {
        return showIdxChar;
    }

    public void setCitys(String citys) {
        this.citys = citys;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setComs(String coms) {
        this.coms = coms;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setIdxChar(String idxChar) {
        this.idxChar = idxChar;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public void setShowIdxChar(boolean showIdxChar) {
        this.showIdxChar = showIdxChar;
    }

    public void setTrack17Id(long track17Id) {
        this.track17Id = track17Id;
    }

    public void setTrack17Name(String track17Name) {
        this.track17Name = track17Name;
    }

    public void setUpuName(String upuName) {
        this.upuName = upuName;
    }
}
