/*
 * Pairs a jpush_type text value with a PlayerBean held in info, each through a plain getter and
 * setter.
 */
package com.bridarex.fanseat.bean;

public class PushBean {
    private String jpush_type;

    public String getJpush_type() {
        return jpush_type;
    }

    public void setJpush_type(String jpush_type) {
        this.jpush_type = jpush_type;
    }

    public PlayerBean getInfo() {
        return info;
    }

    public void setInfo(PlayerBean info) {
        this.info = info;
    }

    private PlayerBean info;


}
