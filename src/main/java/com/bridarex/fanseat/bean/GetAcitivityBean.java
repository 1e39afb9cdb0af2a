package com.bridarex.fanseat.bean;

/**
 * One activity type offered when publishing an auction: its name and the id sent back.
 */
public class GetAcitivityBean {
    private String activity_name;
    private String activity_id;

    public String getActivity_name() {
        return activity_name;
    }

    public String getActivity_id() {
        return activity_id;
    }
}
