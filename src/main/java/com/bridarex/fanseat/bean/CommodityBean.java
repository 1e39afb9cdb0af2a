/*
 * Holds a flat set of named values and a list of nested per-user entries. Each value has a plain
 * getter and setter, with no validation. A setter accepts null or any string, and the getter
 * returns exactly what was last set. Every scalar field is a String except countdown, which is an
 * int, so prices and counts must be parsed by whoever does arithmetic on them.
 */
package com.bridarex.fanseat.bean;

import java.util.List;

public class CommodityBean {
    private String bidder_id;
    /**
     * countdown is the only primitive scalar here, so an unset instance reads 0 rather than null,
     * and a caller cannot tell a missing value from zero.
     */
    private int countdown;
    private String activity_name;
    private String bidder_start_time;
    private String bidder_end_time;
    /**
     * Kept as text like every price here. A caller comparing it with offer_price must parse both
     * first, since plain string comparison puts "100" before "99".
     */
    private String bidder_start_price;
    private String user_truename;
    private String bidder_img;
    private String offer_count;
    private String offer_price;
    private String bidder_truename;
    private String user_cash;
    private String author_user_id;

    public String getBidder_id() {
        return bidder_id;
    }

    public void setBidder_id(String bidder_id) {
        this.bidder_id = bidder_id;
    }

    public int getCountdown() {
        return countdown;
    }

    public void setCountdown(int countdown) {
        this.countdown = countdown;
    }

    public String getAuthor_user_id() {
        return author_user_id;
    }

    public void setAuthor_user_id(String author_user_id) {
        this.author_user_id = author_user_id;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getBidder_start_time() {
        return bidder_start_time;
    }

    public void setBidder_start_time(String bidder_start_time) {
        this.bidder_start_time = bidder_start_time;
    }

    public String getBidder_end_time() {
        return bidder_end_time;
    }

    public void setBidder_end_time(String bidder_end_time) {
        this.bidder_end_time = bidder_end_time;
    }

    public String getBidder_start_price() {
        return bidder_start_price;
    }

    public void setBidder_start_price(String bidder_start_price) {
        this.bidder_start_price = bidder_start_price;
    }

    public String getUser_truename() {
        return user_truename;
    }

    public void setUser_truename(String user_truename) {
        this.user_truename = user_truename;
    }

    public String getBidder_img() {
        return bidder_img;
    }

    public void setBidder_img(String bidder_img) {
        this.bidder_img = bidder_img;
    }

    private String bidder_video;

    public String getBidder_video() {
        return bidder_video;
    }

    public void setBidder_video(String bidder_video) {
        this.bidder_video = bidder_video;
    }

    public String getOffer_count() {
        return offer_count;
    }

    public void setOffer_count(String offer_count) {
        this.offer_count = offer_count;
    }

    public String getOffer_price() {
        return offer_price;
    }

    public void setOffer_price(String offer_price) {
        this.offer_price = offer_price;
    }

    public String getBidder_truename() {
        return bidder_truename;
    }

    public void setBidder_truename(String bidder_truename) {
        this.bidder_truename = bidder_truename;
    }

    public String getUser_cash() {
        return user_cash;
    }

    public void setUser_cash(String user_cash) {
        this.user_cash = user_cash;
    }

    /**
     * Null until setData is called. getData hands back this same list object, so changes a caller
     * makes through it show up in this bean.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Nested static type holding one user's id, offer price and name. It is a separate type from
     * PlayerBean.DataBean despite identical fields, so a List of one cannot be assigned to a List
     * of the other.
     */
    public static class DataBean {
        private String user_id;
        /**
         * Text like the outer offer_price, so ordering entries by price needs parsing.
         */
        private String offer_price;
        private String user_truename;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getOffer_price() {
            return offer_price;
        }

        public void setOffer_price(String offer_price) {
            this.offer_price = offer_price;
        }

        public String getUser_truename() {
            return user_truename;
        }

        public void setUser_truename(String user_truename) {
            this.user_truename = user_truename;
        }
    }
}
