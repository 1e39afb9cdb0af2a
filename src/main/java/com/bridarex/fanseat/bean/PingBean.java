package com.bridarex.fanseat.bean;

import com.google.gson.JsonObject;

/**
 * Answer of the pay calls: data.charge is the Ping++ charge, kept as raw JSON so that it reaches
 * Ping++ whole.
 */
public class PingBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private JsonObject charge;

        public JsonObject getCharge() {
            return charge;
        }
    }
}
