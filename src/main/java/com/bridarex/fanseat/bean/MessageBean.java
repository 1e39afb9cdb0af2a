package com.bridarex.fanseat.bean;

/**
 * One message category in the news list. message_info may be plain text or HTML, so it is kept
 * as an Object and shown through toString. count is a number sent as text.
 */
public class MessageBean {
    private String title;
    private Object message_info;
    private String message_type;
    private String count;

    public String getTitle() {
        return title;
    }

    public Object getMessage_info() {
        return message_info;
    }

    public String getMessage_type() {
        return message_type;
    }

    public String getCount() {
        return count;
    }
}
