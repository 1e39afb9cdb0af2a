/*
 * Holds five text values for one message record, bidder_id, bidder_type, message_info, isread and
 * add_time, through plain getters and setters.
 */
package com.bridarex.fanseat.bean;

public class MessageInfoBean {
    private String bidder_id;
    private String bidder_type;
    private String message_info;
    /**
     * isread is a String, not a boolean, so checks on it compare text. An unset instance returns
     * null rather than false.
     */
    private String isread;
    private String add_time;

    public String getBidder_id() {
        return bidder_id;
    }

    public void setBidder_id(String bidder_id) {
        this.bidder_id = bidder_id;
    }

    public String getBidder_type() {
        return bidder_type;
    }

    public void setBidder_type(String bidder_type) {
        this.bidder_type = bidder_type;
    }

    public String getMessage_info() {
        return message_info;
    }

    public void setMessage_info(String message_info) {
        this.message_info = message_info;
    }

    public String getIsread() {
        return isread;
    }

    public void setIsread(String isread) {
        this.isread = isread;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
