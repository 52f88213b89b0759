/*
 * Each constant pairs a lookup tag with a base URL; at class load a system property named
 * apiserver. plus the tag replaces the built-in URL when set.
 */
package com.eltara.express100.api;

public enum ApiServer {

    //这里维护和外网相关的地址
    P("https://p.express-service.example/", "p"),

    SSO("https://sso.express-service.example", "sso"),

    GLOBAL("https://global.express-service.example", "global");


    private String url;
    private String tag;

    ApiServer(String url, String tag) {
        this.url = System.getProperty("apiserver." + tag, url);
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public String getTag() {
        return tag;
    }
}
