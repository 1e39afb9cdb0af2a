/*
 * Holds one item's bid details as plain mutable fields, plus a list of nested DataBean entries
 * that each pair a user id with that user's offer price and name. Nothing is computed or checked
 * here: every setter stores its argument as given and every getter returns it, so the values are
 * only as valid as whatever filled them.
 */
package com.bridarex.fanseat.bean;

import java.util.List;

public class StarBean {

    private String bidder_id;
    /**
     * The only primitive field, so it reads 0 when never set, while every String and the list read
     * null.
     */
    private int countdown;
    private String author_user_id;
    private String bidder_start_time;
    private String bidder_end_time;
    /**
     * Prices, offer counts and cash are all Strings, so a caller doing arithmetic must parse them
     * itself and decide what to do with null or non-numeric text.
     */
    private String bidder_start_price;
    private String user_truename;
    private String bidder_img;
    private String bidder_video;
    private String offer_count;
    private String offer_price;
    private String bidder_truename;
    private String user_cash;
    /**
     * The list reference itself is kept: setData stores the caller's list and getData returns that
     * same object, so a change made through either side shows in both, and it stays null until
     * set.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so entries can be built without an outer StarBean; its offer_price is a separate
     * field from the outer offer_price, and nothing keeps the two in step.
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
