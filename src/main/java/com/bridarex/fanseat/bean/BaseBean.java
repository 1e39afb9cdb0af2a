package com.bridarex.fanseat.bean;

/**
 * The envelope of every server answer: status ("200" on success), info (a message) and data,
 * whose type T depends on the call.
 */
public class BaseBean<T> {

    private String status;
    private String info;
    private T data;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
