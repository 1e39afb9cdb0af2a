package com.bridarex.fanseat.bean;

/**
 * One goods result of the periphery search: the auction it belongs to, its image, name and
 * introduction.
 */
public class PeripheralsearchBean {
    private String bidder_id;
    private String activity_id;
    private String bidder_img;
    private String goods_name;
    private String goods_introduce;

    public String getBidder_id() {
        return bidder_id;
    }

    public String getActivity_id() {
        return activity_id;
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
}
