/*
 * Holds a wallet's balance as a String, a freeze value of unspecified Object type and the boolean
 * user_pay_pwd flag, with plain accessors and a toString.
 */
package com.bridarex.fanseat.bean;

public class WalletBean {

    private boolean user_pay_pwd;

    private String balance;
    private Object freeze;

    public boolean isUser_pay_pwd() {
        return user_pay_pwd;
    }

    public void setUser_pay_pwd(boolean user_pay_pwd) {
        this.user_pay_pwd = user_pay_pwd;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public Object getFreeze() {
        return freeze;
    }

    public void setFreeze(Object freeze) {
        this.freeze = freeze;
    }

    @Override
    public String toString() {
        // Prints only balance and freeze; user_pay_pwd is left out, so this text never shows that
        // flag's value.
        return "WalletBean{" +
                "balance='" + balance + '\'' +
                ", freeze=" + freeze +
                '}';
    }
}
