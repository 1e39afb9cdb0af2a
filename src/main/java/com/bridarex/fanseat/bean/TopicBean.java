/*
 * Carries one person's profile and image values as nine String fields, each with a plain getter
 * and setter. No setter checks or converts its input, so a field never set reads null, and every
 * field is independent of the others.
 */
package com.bridarex.fanseat.bean;

public class TopicBean {

    private String bidder_img;
    private String user_id;
    private String user_truename;
    private String user_info;
    private String user_photo;
    private String user_constellation;
    private String user_hight;
    /**
     * Height and weight are Strings rather than numbers, so any unit or numeric format is left to
     * whoever sets and reads them.
     */
    private String user_weight;
    /**
     * Birth is kept as raw text; no date parsing or validation happens here, so an unparseable
     * value is stored as given.
     */
    private String user_birth;

    public String getBidder_img() {
        return bidder_img;
    }

    public void setBidder_img(String bidder_img) {
        this.bidder_img = bidder_img;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_truename() {
        return user_truename;
    }

    public void setUser_truename(String user_truename) {
        this.user_truename = user_truename;
    }

    public String getUser_info() {
        return user_info;
    }

    public void setUser_info(String user_info) {
        this.user_info = user_info;
    }

    public String getUser_photo() {
        return user_photo;
    }

    public void setUser_photo(String user_photo) {
        this.user_photo = user_photo;
    }

    public String getUser_constellation() {
        return user_constellation;
    }

    public void setUser_constellation(String user_constellation) {
        this.user_constellation = user_constellation;
    }

    public String getUser_hight() {
        return user_hight;
    }

    public void setUser_hight(String user_hight) {
        this.user_hight = user_hight;
    }

    public String getUser_weight() {
        return user_weight;
    }

    public void setUser_weight(String user_weight) {
        this.user_weight = user_weight;
    }

    public String getUser_birth() {
        return user_birth;
    }

    public void setUser_birth(String user_birth) {
        this.user_birth = user_birth;
    }
}
