package com.bridarex.fanseat.bean;

import java.util.List;

/**
 * One activity section of the sensation page: its title and the people bidding in it.
 */
public class SensationBean {
    private String activity_id;
    private String title;
    private List<DataBean> data;

    public String getActivity_id() {
        return activity_id;
    }

    public String getTitle() {
        return title;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One person of a section. Height, weight and birth are text, shown as they come.
     */
    public static class DataBean {
        private String bidder_id;
        private String activity_id;
        private String bidder_img;
        private String user_truename;
        private String user_hight;
        private String user_weight;
        private String user_birth;
        private String user_constellation;

        public String getBidder_id() {
            return bidder_id;
        }

        public String getActivity_id() {
            return activity_id;
        }

        public String getBidder_img() {
            return bidder_img;
        }

        public String getUser_truename() {
            return user_truename;
        }

        public String getUser_hight() {
            return user_hight;
        }

        public String getUser_weight() {
            return user_weight;
        }

        public String getUser_birth() {
            return user_birth;
        }

        public String getUser_constellation() {
            return user_constellation;
        }
    }
}
