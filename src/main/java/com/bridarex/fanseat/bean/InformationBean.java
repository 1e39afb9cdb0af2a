package com.bridarex.fanseat.bean;

import java.io.Serializable;

/**
 * Phone, SMS code and invite code carried from one sign-up or password screen to the next as an
 * intent extra.
 */
public class InformationBean implements Serializable {

    private String phone;
    private String auth;
    private String invite;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setInvite(String invite) {
        this.invite = invite;
    }
}
