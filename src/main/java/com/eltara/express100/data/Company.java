/*
 * Holds one courier company in two forms: Gson fills it from JSON through the @SerializedName
 * keys, and greenDAO's CompanyDao stores it as a row. CompanySyncerImpl sets indexChar before it
 * hands each company to CompanyRepositoryImpl.saveCompany. saveCompany copies the id of any stored
 * row with the same code, so that row is updated rather than duplicated.
 */
package com.eltara.express100.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * 快递公司
 */

public class Company {
    /**
     * 快递公司Id
     */
    private Long id;

    /**
     * 快递公司编码
     */
    @SerializedName(value = "com")
    @Expose
    private String code;

    /**
     * 快递公司名称
     */
    @SerializedName(value = "name")
    @Expose
    private String name;

    /**
     * 快递公司中文名称
     */
    @SerializedName(value = "cnname")
    @Expose
    private String chineseName;

    /**
     * 快递公司英文名称
     */
    @SerializedName(value = "enname")
    @Expose
    private String englishName;

    /**
     * 快递公司联系电话
     */
    @SerializedName(value = "phone")
    @Expose
    private String phone;

    /**
     * Mapped from the JSON key "web", not from the field name.
     */
    @SerializedName("web")
    @Expose
    private String website;

    /**
     * 快递公司Logo
     */
    @SerializedName(value = "logo")
    @Expose
    private String logo;

    /**
     * Not a constructor argument, so an object built by either constructor holds false here until
     * setVerified is called.
     */
    private boolean verified;

    /**
     * 国家代码
     */
    @SerializedName(value = "country_code")
    @Expose
    private String countryCode;

    /**
     * 国家名称
     */
    @SerializedName(value = "country_name")
    @Expose
    private String countryName;

    /**
     * UPU名称
     */
    @SerializedName(value = "upu_name")
    @Expose
    private String upuName;

    /**
     * 首字母
     */
    private String indexChar;

    /**
     * Leaves every reference field null and verified false; Gson can create instances through it
     * before setting fields by reflection.
     */
    public Company(){

    }

    /**
     * Parameter order differs from field order (code, englishName, website, countryCode, phone,
     * name, ...), and ten of the parameters are Strings, so a swapped argument still compiles;
     * verified is not set here.
     */
    public Company(Long id, String code,
                   String englishName, String website,
                   String countryCode, String phone,
                   String name, String logo,
                   String chineseName, String upuName,
                   String countryName,
                   String indexChar){
        this.id = id;
        this.code = code;
        this.englishName = englishName;
        this.website = website;
        this.countryCode = countryCode;
        this.phone = phone;
        this.name = name;
        this.logo = logo;
        this.chineseName = chineseName;
        this.upuName = upuName;
        this.countryName = countryName;
        this.indexChar = indexChar;
    }

    public String getChineseName() {
        return chineseName;
    }

    /**
     * CompanyRepositoryImpl.saveCompany matches this against the Com column to choose between
     * update and insert, so it serves as the key of a stored company.
     */
    public String getCode() {
        return code;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public Long getId() {
        // Null for a company fresh from JSON; saveCompany fills it from the stored row with the
        // same code before updating.
        return id;
    }

    public String getIndexChar() {
        // Set during sync to the first character of the lower-cased English name, or "#" when that
        // name is null or empty.
        return indexChar;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getUpuName() {
        return upuName;
    }

    public String getWebsite() {
        return website;
    }

    public boolean isVerified() {
        return verified;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIndexChar(String indexChar) {
        this.indexChar = indexChar;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setVerified(boolean verified) {
        this.verified = verified;
    }

    public void setUpuName(String upuName) {
        this.upuName = upuName;
    }

    public void setWebsite(String website) {
        this.website = website;
    }
}
