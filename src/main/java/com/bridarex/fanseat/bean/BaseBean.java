package com.bridarex.fanseat.bean;

/**
 * The envelope of every server answer, as far as it is read: info (a message) and data, whose
 * type T depends on the call. The Biz classes read its status themselves.
 */
public class BaseBean<T> {

    private String info;
    private T data;

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }
}
