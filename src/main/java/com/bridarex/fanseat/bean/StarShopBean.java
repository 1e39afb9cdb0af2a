package com.bridarex.fanseat.bean;

import java.util.List;

/**
 * One star's shop: the star's avatar, name and id, and the goods in data.
 */
public class StarShopBean {
    private String user_id;
    private String user_head;
    private String user_truename;
    private List<DataBean> data;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_head() {
        return user_head;
    }

    public String getUser_truename() {
        return user_truename;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One goods of the shop and the auction it belongs to.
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
