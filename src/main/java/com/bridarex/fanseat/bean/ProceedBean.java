/*
 * Holds text values for one record, including max and residence prices, a status, a countdown and
 * times. Each field has a plain getter and setter, and a toString covers most of them. Every field
 * is a String, countdown included, so unlike the int countdown in CommodityBean and PlayerBean it
 * can be null and must be parsed before any arithmetic.
 */
package com.bridarex.fanseat.bean;

public class ProceedBean {
    private String bidder_id;
    private String bidder_img;
    private String bidder_city;
    private String activity_name;
    private String bidder_max_price;
    private String bidder_residence_price;
    private String user_truename;
    /**
     * Status is kept as text, and no set of allowed values is enforced here.
     */
    private String bidder_status;
    /**
     * A String here, so a value such as "30" needs Integer.parseInt before it can be decremented.
     * An empty, null or non-numeric value makes that parse throw NumberFormatException.
     */
    private String countdown;
    private String bidder_start_time;
    private String add_time;

    public String getUser_truename() {
        return user_truename;
    }

    public void setUser_truename(String user_truename) {
        this.user_truename = user_truename;
    }

    public String getBidder_id() {
        return bidder_id;
    }

    public void setBidder_id(String bidder_id) {
        this.bidder_id = bidder_id;
    }

    public String getBidder_img() {
        return bidder_img;
    }

    public void setBidder_img(String bidder_img) {
        this.bidder_img = bidder_img;
    }

    public String getBidder_city() {
        return bidder_city;
    }

    public void setBidder_city(String bidder_city) {
        this.bidder_city = bidder_city;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

    public String getBidder_max_price() {
        return bidder_max_price;
    }

    public void setBidder_max_price(String bidder_max_price) {
        this.bidder_max_price = bidder_max_price;
    }

    public String getBidder_residence_price() {
        return bidder_residence_price;
    }

    public void setBidder_residence_price(String bidder_residence_price) {
        this.bidder_residence_price = bidder_residence_price;
    }

    public String getBidder_status() {
        return bidder_status;
    }

    public void setBidder_status(String bidder_status) {
        this.bidder_status = bidder_status;
    }

    public String getCountdown() {
        return countdown;
    }

    public void setCountdown(String countdown) {
        this.countdown = countdown;
    }

    public String getBidder_start_time() {
        return bidder_start_time;
    }

    public void setBidder_start_time(String bidder_start_time) {
        this.bidder_start_time = bidder_start_time;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getOffer_price() {
        return offer_price;
    }

    public void setOffer_price(String offer_price) {
        this.offer_price = offer_price;
    }

    /**
     * Declared after its accessors, which makes no difference to them. Like the others, it is null
     * until set.
     */
    private String offer_price;

    /**
     * Covers ten of the twelve fields, leaving out user_truename and offer_price, so those two
     * never appear in output built from this string. Null fields show as 'null' in quotes.
     */
    @Override
    public String toString() {
        return "ProceedBean{" +
                "bidder_id='" + bidder_id + '\'' +
                ", bidder_img='" + bidder_img + '\'' +
                ", bidder_city='" + bidder_city + '\'' +
                ", activity_name='" + activity_name + '\'' +
                ", bidder_max_price='" + bidder_max_price + '\'' +
                ", bidder_residence_price='" + bidder_residence_price + '\'' +
                ", bidder_status='" + bidder_status + '\'' +
                ", countdown='" + countdown + '\'' +
                ", bidder_start_time='" + bidder_start_time + '\'' +
                ", add_time='" + add_time + '\'' +
                '}';
    }
}
