package com.bridarex.fanseat.bean;

/**
 * Data of the SMS code answers: the code that was sent.
 */
public class GetMsgBean {

    private String sms_code;

    public String getSms_code() {
        return sms_code;
    }
}
