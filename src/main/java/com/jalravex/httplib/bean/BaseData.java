/*
 * Base of the reply beans. status and message come from the reply body, and each check below tests
 * one fixed status value.
 */
package com.jalravex.httplib.bean;

import java.io.Serializable;

/**
 * Common reply fields: the server's status code and its message.
 */
public class BaseData implements Serializable {

    private int status;
    private String message;

    public boolean isSuccess() {
        // Only 200 counts as success. A status such as 404 makes isSuccess, isTokenInvalide and
        // isServerError all false.
        return status == 200;
    }

    public boolean isTokenInvalide() {
        return status == 401;
    }

    public boolean isServerError() {
        return status == 500;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
