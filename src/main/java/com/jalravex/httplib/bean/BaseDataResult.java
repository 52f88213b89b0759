/*
 * Generic reply whose payload type is fixed per call; data is null when the reply has none.
 */
package com.jalravex.httplib.bean;

/**
 * A reply that carries its payload in "data".
 */
public class BaseDataResult<T> extends BaseData {

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
