/*
 * Holds thirteen text values about one user, each read and written through a plain getter and
 * setter, and renders them all in toString. Nothing is validated or converted. Numeric-looking
 * values such as user_hight, user_weight and user_credit stay strings, and every field is null
 * until set.
 */
package com.bridarex.fanseat.bean;

public class LoginBean {
    private String user_id;
    /**
     * Spelled uer_phone here, with accessors getUer_phone and setUer_phone, while RegBean uses
     * user_phone and getUser_phone. Code that moves a phone value between the two beans must call
     * the differently named methods.
     */
    private String uer_phone;
    private String user_truename;
    private String user_idcard;
    private String user_nickname;
    private String user_birth;
    private String user_sex;
    private String user_hight;
    private String user_weight;
    /**
     * Held as text, so comparing credit values numerically needs parsing first; as strings, "9"
     * sorts after "10".
     */
    private String user_credit;
    /**
     * A String here, whereas RegBean types its user_head as Object.
     */
    private String user_head;
    private String user_invite_code;
    private String user_flag;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUer_phone() {
        return uer_phone;
    }

    public void setUer_phone(String uer_phone) {
        this.uer_phone = uer_phone;
    }

    public String getUser_truename() {
        return user_truename;
    }

    public void setUser_truename(String user_truename) {
        this.user_truename = user_truename;
    }

    public String getUser_idcard() {
        return user_idcard;
    }

    public void setUser_idcard(String user_idcard) {
        this.user_idcard = user_idcard;
    }

    public String getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(String user_nickname) {
        this.user_nickname = user_nickname;
    }

    public String getUser_birth() {
        return user_birth;
    }

    public void setUser_birth(String user_birth) {
        this.user_birth = user_birth;
    }

    public String getUser_sex() {
        return user_sex;
    }

    public void setUser_sex(String user_sex) {
        this.user_sex = user_sex;
    }

    public String getUser_hight() {
        return user_hight;
    }

    public void setUser_hight(String user_hight) {
        this.user_hight = user_hight;
    }

    public String getUser_weight() {
        return user_weight;
    }

    public void setUser_weight(String user_weight) {
        this.user_weight = user_weight;
    }

    public String getUser_credit() {
        return user_credit;
    }

    public void setUser_credit(String user_credit) {
        this.user_credit = user_credit;
    }

    public String getUser_head() {
        return user_head;
    }

    public void setUser_head(String user_head) {
        this.user_head = user_head;
    }

    public String getUser_invite_code() {
        return user_invite_code;
    }

    public void setUser_invite_code(String user_invite_code) {
        this.user_invite_code = user_invite_code;
    }

    public String getUser_flag() {
        return user_flag;
    }

    public void setUser_flag(String user_flag) {
        this.user_flag = user_flag;
    }

    /**
     * Lists every field in declaration order, each wrapped in single quotes. String concatenation
     * turns a null field into the text null, so an unset user_id prints as user_id='null', which
     * looks the same as a stored literal "null". user_idcard and uer_phone are included as stored,
     * so they appear wherever this string is written.
     */
    @Override
    public String toString() {
        return "LoginBean{" +
                "user_id='" + user_id + '\'' +
                ", uer_phone='" + uer_phone + '\'' +
                ", user_truename='" + user_truename + '\'' +
                ", user_idcard='" + user_idcard + '\'' +
                ", user_nickname='" + user_nickname + '\'' +
                ", user_birth='" + user_birth + '\'' +
                ", user_sex='" + user_sex + '\'' +
                ", user_hight='" + user_hight + '\'' +
                ", user_weight='" + user_weight + '\'' +
                ", user_credit='" + user_credit + '\'' +
                ", user_head='" + user_head + '\'' +
                ", user_invite_code='" + user_invite_code + '\'' +
                ", user_flag='" + user_flag + '\'' +
                '}';
    }
}
