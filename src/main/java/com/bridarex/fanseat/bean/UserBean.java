/*
 * Holds a user's account and profile data as mutable fields with one getter and one setter each,
 * and builds a readable dump of every field in toString. Seventeen fields are Strings and
 * user_credit is an Object, so its concrete type is whatever was set into it. No setter checks or
 * converts its input, and any field never set stays null.
 */
package com.bridarex.fanseat.bean;

public class UserBean {

    private String user_id;
    private String user_blood;
    private String user_background;
    private String user_constellation;
    private String user_phone;
    private String user_truename;
    private String user_idcard;
    private String user_nickname;
    private String user_birth;
    private String user_sex;
    private String user_hight;
    private String user_weight;
    /**
     * Typed as Object, so a reader must check its runtime type before treating it as a number or
     * as text; toString prints it through string concatenation without quotes.
     */
    private Object user_credit;
    private String user_head;
    private String user_invite_code;
    /**
     * The three count fields are Strings, so a caller wanting a number must parse them and handle
     * null or empty text itself.
     */
    private String themselvescount;
    private String mypublishcount;
    private String myredbiddercount;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_blood() {
        return user_blood;
    }

    public void setUser_blood(String user_blood) {
        this.user_blood = user_blood;
    }

    public String getUser_background() {
        return user_background;
    }

    public void setUser_background(String user_background) {
        this.user_background = user_background;
    }

    public String getUser_constellation() {
        return user_constellation;
    }

    public void setUser_constellation(String user_constellation) {
        this.user_constellation = user_constellation;
    }

    public String getUser_phone() {
        return user_phone;
    }

    public void setUser_phone(String user_phone) {
        this.user_phone = user_phone;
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

    public Object getUser_credit() {
        return user_credit;
    }

    public void setUser_credit(Object user_credit) {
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

    public String getThemselvescount() {
        return themselvescount;
    }

    public void setThemselvescount(String themselvescount) {
        this.themselvescount = themselvescount;
    }

    public String getMypublishcount() {
        return mypublishcount;
    }

    public void setMypublishcount(String mypublishcount) {
        this.mypublishcount = mypublishcount;
    }

    public String getMyredbiddercount() {
        return myredbiddercount;
    }

    public void setMyredbiddercount(String myredbiddercount) {
        this.myredbiddercount = myredbiddercount;
    }

    @Override
    public String toString() {
        // Concatenates all eighteen fields in declaration order. String fields are wrapped in
        // single quotes, so a null one prints as 'null', while user_credit has no quotes: an unset
        // bean gives user_id='null' but user_credit=null. A field added to the class must also be
        // added here, or it will be missing from the output.
        return "UserBean{" +
                "user_id='" + user_id + '\'' +
                ", user_blood='" + user_blood + '\'' +
                ", user_background='" + user_background + '\'' +
                ", user_constellation='" + user_constellation + '\'' +
                ", user_phone='" + user_phone + '\'' +
                ", user_truename='" + user_truename + '\'' +
                ", user_idcard='" + user_idcard + '\'' +
                ", user_nickname='" + user_nickname + '\'' +
                ", user_birth='" + user_birth + '\'' +
                ", user_sex='" + user_sex + '\'' +
                ", user_hight='" + user_hight + '\'' +
                ", user_weight='" + user_weight + '\'' +
                ", user_credit=" + user_credit +
                ", user_head='" + user_head + '\'' +
                ", user_invite_code='" + user_invite_code + '\'' +
                ", themselvescount='" + themselvescount + '\'' +
                ", mypublishcount='" + mypublishcount + '\'' +
                ", myredbiddercount='" + myredbiddercount + '\'' +
                '}';
    }
}
