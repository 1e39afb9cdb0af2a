/*
 * Holds the same named values as CommodityBean plus info, bidder_city and bidder_city_code, along
 * with a list of per-user entries. PushBean carries it as its info payload. Fields are scattered
 * between accessors, but each is a plain private field with a getter and setter and no validation.
 * countdown is an int, and every other scalar is a String, including prices and counts, which
 * callers must parse for arithmetic. toString renders every field except info.
 */
package com.bridarex.fanseat.bean;

import java.util.List;

public class PlayerBean {
    private String activity_name;
    private String info;
    private String user_cash;
    private String bidder_start_time;
    private String bidder_city;
    private String bidder_city_code;
    private String bidder_truename;
    private String user_truename;

    /**
     * Prints fields in an order different from their declarations. String fields are quoted, while
     * countdown and data are not. data shows whatever List.toString gives, and each DataBean
     * appears in the default Object form of class name and hash, since DataBean has no toString of
     * its own. A null list prints as data=null.
     */
    @Override
    public String toString() {
        return "PlayerBean{" +
                "bidder_id='" + bidder_id + '\'' +
                ", countdown=" + countdown +
                ", activity_name='" + activity_name + '\'' +
                ", bidder_start_time='" + bidder_start_time + '\'' +
                ", bidder_end_time='" + bidder_end_time + '\'' +
                ", author_user_id='" + author_user_id + '\'' +
                ", bidder_start_price='" + bidder_start_price + '\'' +
                ", bidder_city='" + bidder_city + '\'' +
                ", bidder_city_code='" + bidder_city_code + '\'' +
                ", user_truename='" + user_truename + '\'' +
                ", bidder_img='" + bidder_img + '\'' +
                ", bidder_video='" + bidder_video + '\'' +
                ", offer_count='" + offer_count + '\'' +
                ", offer_price='" + offer_price + '\'' +
                ", bidder_truename='" + bidder_truename + '\'' +
                ", user_cash='" + user_cash + '\'' +
                ", data=" + data +
                '}';
    }

    private String author_user_id;

    public String getAuthor_user_id() {
        return author_user_id;
    }

    public void setAuthor_user_id(String author_user_id) {
        this.author_user_id = author_user_id;
    }

    /**
     * Returns the same user_cash field as isUser_cash below. Only setUser_cash writes that field.
     */
    public String getUser_cash() {
        return user_cash;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    private String bidder_id;
    /**
     * Primitive, so it reads 0 until set and is never null, unlike ProceedBean's String countdown.
     */
    private int countdown;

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

    public String getBidder_city() {
        return bidder_city;
    }

    public void setBidder_city(String bidder_city) {
        this.bidder_city = bidder_city;
    }

    public String getBidder_city_code() {
        return bidder_city_code;
    }

    public void setBidder_city_code(String bidder_city_code) {
        this.bidder_city_code = bidder_city_code;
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

    private String bidder_end_time;
    private String bidder_start_price;

    private String bidder_img;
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

    /**
     * Despite the is prefix, this returns the String user_cash, identical to getUser_cash.
     * Bean-style introspection treats is-prefixed getters as properties only when they return
     * boolean, so it will not pick this one up as a property.
     */
    public String isUser_cash() {
        return user_cash;
    }

    public void setUser_cash(String user_cash) {
        this.user_cash = user_cash;
    }

    private String offer_count;
    private String offer_price;

    /**
     * Null until setData runs. getData returns this same list object, so edits made through it
     * change the bean's contents.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Separate from CommodityBean.DataBean even though its three String fields match, so the two
     * types are not interchangeable as List element types.
     */
    public static class DataBean {
        private String user_id;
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
