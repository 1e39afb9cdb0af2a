/*
 * Holds eight text values for one record, activity_id, bidder_id, bidder_img, user_truename,
 * user_constellation, user_hight, user_weight and user_birth, each with a plain getter and setter.
 */
package com.bridarex.fanseat.bean;

public class SearchNameBean {
    private String activity_id;
    private String bidder_id;
    private String bidder_img;
    private String user_truename;
    private String user_constellation;
    /**
     * user_hight and user_weight are Strings here, while RegBean types the same names as Object.
     * Moving a value from RegBean into this bean therefore needs a cast or String.valueOf.
     */
    private String user_hight;
    private String user_weight;
    /**
     * user_birth is raw text with no format enforced, so any date parsing is left to callers.
     */
    private String user_birth;

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getBidder_id() {
        return bidder_id;
    }

    public void setBidder_id(String bidder_id) {
        this.bidder_id = bidder_id;
    }

    public String getUser_constellation() {
        return user_constellation;
    }

    public void setUser_constellation(String user_constellation) {
        this.user_constellation = user_constellation;
    }

    public String getBidder_img() {
        return bidder_img;
    }

    public void setBidder_img(String bidder_img) {
        this.bidder_img = bidder_img;
    }

    public String getUser_truename() {
        return user_truename;
    }

    public void setUser_truename(String user_truename) {
        this.user_truename = user_truename;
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
