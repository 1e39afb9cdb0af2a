/*
 * Holds one star's page of goods: a header with the star's avatar and introduction, and a list of
 * goods. DataBean describes each goods item, and the class only exposes getters.
 */
package com.bridarex.fanseat.bean;

import java.util.List;

/**
 * A star's page of goods: the star's avatar and introduction for the header, and one page of
 * goods in data.
 */
public class MoreitemBean {
    private String user_head;
    private String user_info;
    private List<DataBean> data;

    public String getUser_head() {
        return user_head;
    }

    public String getUser_info() {
        return user_info;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One goods item on the page. It has the same five fields as StarShopBean.DataBean and
     * PeripheralsearchBean: the auction ids, the image, the name and the introduction.
     */
    public static class DataBean {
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
}
