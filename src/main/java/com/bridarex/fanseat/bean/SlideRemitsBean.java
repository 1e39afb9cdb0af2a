/*
 * Holds four text values, bidder_id, activity_id, bidder_img and bidder_video, each read and
 * written through a plain getter and setter with no validation.
 */
package com.bridarex.fanseat.bean;

public class SlideRemitsBean {
    private String bidder_id;
    private String activity_id;
    private String bidder_img;

    public String getBidder_video() {
        return bidder_video;
    }

    public void setBidder_video(String bidder_video) {
        this.bidder_video = bidder_video;
    }

    /**
     * Declared between accessors, which makes no difference to them. Like the other fields, it is
     * null until its setter runs.
     */
    private String bidder_video;

    public String getBidder_id() {
        return bidder_id;
    }

    public void setBidder_id(String bidder_id) {
        this.bidder_id = bidder_id;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getBidder_img() {
        return bidder_img;
    }

    public void setBidder_img(String bidder_img) {
        this.bidder_img = bidder_img;
    }

}
