/*
 * Holds one user's values, including user_constellation and balance, each with a getter and setter
 * and all printed by toString. Seven fields are typed Object rather than String, so their getters
 * give no type guarantee. Callers must check with instanceof or cast before using those values as
 * text or numbers.
 */
package com.bridarex.fanseat.bean;

public class RegBean {
    private String user_id;
    private String user_phone;
    /**
     * First of the seven Object-typed fields; the others are user_idcard, user_nickname,
     * user_hight, user_weight, user_credit and user_head. Calling toString() on a getter result
     * throws NullPointerException when the field is unset, while String.valueOf returns "null"
     * instead.
     */
    private Object user_truename;
    private Object user_idcard;
    private Object user_nickname;
    private String user_birth;
    private String user_sex;
    private Object user_hight;
    private Object user_weight;
    private Object user_credit;
    private Object user_head;
    private String user_invite_code;
    private String user_flag;
    private String user_constellation;

    /**
     * Covers all fifteen fields, balance included. String fields are quoted and Object fields are
     * not, so an unset user_phone prints user_phone='null' while an unset user_truename prints
     * user_truename=null. An Integer 170 stored in user_hight prints as user_hight=170.
     */
    @Override
    public String toString() {
        return "RegBean{" +
                "user_id='" + user_id + '\'' +
                ", user_phone='" + user_phone + '\'' +
                ", user_truename=" + user_truename +
                ", user_idcard=" + user_idcard +
                ", user_nickname=" + user_nickname +
                ", user_birth='" + user_birth + '\'' +
                ", user_sex='" + user_sex + '\'' +
                ", user_hight=" + user_hight +
                ", user_weight=" + user_weight +
                ", user_credit=" + user_credit +
                ", user_head=" + user_head +
                ", user_invite_code='" + user_invite_code + '\'' +
                ", user_flag='" + user_flag + '\'' +
                ", user_constellation='" + user_constellation + '\'' +
                ", balance='" + balance + '\'' +
                '}';
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    /**
     * Declared after both its accessors and toString, which still reads it. balance is a String,
     * so amounts need parsing before arithmetic.
     */
    private String balance;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
    }

    public Object getUser_truename() {
        return user_truename;
    }

    public void setUser_truename(Object user_truename) {
        this.user_truename = user_truename;
    }

    public Object getUser_idcard() {
        return user_idcard;
    }

    public void setUser_idcard(Object user_idcard) {
        this.user_idcard = user_idcard;
    }

    public Object getUser_nickname() {
        return user_nickname;
    }

    public void setUser_nickname(Object user_nickname) {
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

    public Object getUser_hight() {
        return user_hight;
    }

    public void setUser_hight(Object user_hight) {
        this.user_hight = user_hight;
    }

    public Object getUser_weight() {
        return user_weight;
    }

    public void setUser_weight(Object user_weight) {
        this.user_weight = user_weight;
    }

    public Object getUser_credit() {
        return user_credit;
    }

    public void setUser_credit(Object user_credit) {
        this.user_credit = user_credit;
    }

    public Object getUser_head() {
        return user_head;
    }

    public void setUser_head(Object user_head) {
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

    public String getUser_constellation() {
        return user_constellation;
    }

    public void setUser_constellation(String user_constellation) {
        this.user_constellation = user_constellation;
    }
}
