package com.bridarex.fanseat.bean;

/**
 * One auctioned goods on the periphery page: the star's avatar and name for the tab bar, the
 * goods image, name and introduction for the carousel card. select is set on the client only and
 * marks the current tab.
 */
public class AuctionBean {
    private String bidder_id;
    private String activity_id;
    private String user_head;
    private String user_truename;
    private String bidder_img;
    private String goods_name;
    private String goods_introduce;
    private boolean select;

    public String getBidder_id() {
        return bidder_id;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public String getUser_head() {
        return user_head;
    }

    public String getUser_truename() {
        return user_truename;
    }

    public String getBidder_img() {
        return bidder_img;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_introduce() {
        return goods_introduce;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
