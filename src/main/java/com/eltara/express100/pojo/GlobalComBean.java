/*
 * Read-only carrier record with getters and no setters. Each field stays null until it is filled.
 */
package com.eltara.express100.pojo;

/**
 * The carrier of a query result: its code, English name, UPU name, phone and website.
 */
public class GlobalComBean {
    private String com;
    private String enname;
    private String upu_name;
    private String phone;
    private String web;

    public String getCom() {
        return com;
    }

    public String getEnname() {
        return enname;
    }

    public String getUpu_name() {
        return upu_name;
    }

    public String getPhone() {
        return phone;
    }

    public String getWeb() {
        return web;
    }
}
