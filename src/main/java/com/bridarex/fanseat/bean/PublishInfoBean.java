/*
 * Holds one record's text values plus three differently typed ones: bidder_truename as Object,
 * price_time as long and remits_status as boolean. Each is reached through a plain getter and
 * setter with no checks. The primitives default to 0 and false, so an unset bean reads price_time
 * 0 and remits_status false rather than null.
 */
package com.bridarex.fanseat.bean;

public class PublishInfoBean {
    private String bidder_id;
    private String bidder_img;
    private String user_truename;
    /**
     * Typed Object, so callers get no String guarantee and must check or cast the value. toString
     * prints it unquoted through its own toString.
     */
    private Object bidder_truename;
    private String bidder_status;
    private String bidder_max_price;
    private String bidder_start_time;
    private String bidder_info;
    private String activity_info;


    public long getPrice_time() {
        return price_time;
    }

    public void setPrice_time(long price_time) {
        this.price_time = price_time;
    }

    /**
     * A primitive long that reads 0 until set, and toString does not include it.
     */
    private long price_time;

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

    public String getUser_truename() {
        return user_truename;
    }

    public void setUser_truename(String user_truename) {
        this.user_truename = user_truename;
    }

    public Object getBidder_truename() {
        return bidder_truename;
    }

    public void setBidder_truename(Object bidder_truename) {
        this.bidder_truename = bidder_truename;
    }

    public String getBidder_status() {
        return bidder_status;
    }

    public void setBidder_status(String bidder_status) {
        this.bidder_status = bidder_status;
    }

    public String getBidder_max_price() {
        return bidder_max_price;
    }

    public void setBidder_max_price(String bidder_max_price) {
        this.bidder_max_price = bidder_max_price;
    }

    public String getBidder_start_time() {
        return bidder_start_time;
    }

    public void setBidder_start_time(String bidder_start_time) {
        this.bidder_start_time = bidder_start_time;
    }

    public String getBidder_info() {
        return bidder_info;
    }

    public void setBidder_info(String bidder_info) {
        this.bidder_info = bidder_info;
    }

    public String getActivity_info() {
        return activity_info;
    }

    public void setActivity_info(String activity_info) {
        this.activity_info = activity_info;
    }

    /**
     * Prints the nine fields declared at the top and leaves out price_time, payment and
     * remits_status. String fields are quoted but bidder_truename is not, so a null there prints
     * as bidder_truename=null while a null String prints as 'null'.
     */
    @Override
    public String toString() {
        return "PublishInfoBean{" +
                "bidder_id='" + bidder_id + '\'' +
                ", bidder_img='" + bidder_img + '\'' +
                ", user_truename='" + user_truename + '\'' +
                ", bidder_truename=" + bidder_truename +
                ", bidder_status='" + bidder_status + '\'' +
                ", bidder_max_price='" + bidder_max_price + '\'' +
                ", bidder_start_time='" + bidder_start_time + '\'' +
                ", bidder_info='" + bidder_info + '\'' +
                ", activity_info='" + activity_info + '\'' +
                '}';
    }


    /**
     * Text value with a plain accessor pair, null until setPayment runs.
     */
    private String payment;
    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    /**
     * Primitive boolean read through the is-prefixed accessor. It stays false until
     * setRemits_status(true) is called, so false also covers a value that was never set.
     */
    private boolean remits_status;

    public boolean isRemits_status() {
        return remits_status;
    }

    public void setRemits_status(boolean remits_status) {
        this.remits_status = remits_status;
    }
}
