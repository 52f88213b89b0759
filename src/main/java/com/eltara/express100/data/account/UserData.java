/*
 * Account data: session token, numeric id and profile fields. It is Serializable through BaseData,
 * so the whole object, status and message included, can be stored as one value.
 */
package com.eltara.express100.data.account;

import com.jalravex.httplib.bean.BaseData;

/**
 * The login reply, also kept as the signed-in account. A blank one has userid 0, the owner id of
 * parcels kept without an account.
 */
public class UserData extends BaseData {
    private String token;
    private int userid;
    private String username;
    private String nickname;
    private String email;
    private String country;
    private String avatar;

    public String getToken() {
        return token;
    }

    public int getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Only nickname and country have setters, so every other field keeps the value it was built
     * with.
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return email;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAvatar() {
        return avatar;
    }
}
