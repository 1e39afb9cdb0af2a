/*
 * Holds four text values, income_info, income_price, income_type and add_time, each exposed
 * through a plain getter and setter with no checks.
 */
package com.bridarex.fanseat.bean;

public class IncomeBean {
    private String income_info;
    private String income_price;
    private String income_type;

    public String getIncome_info() {
        return income_info;
    }

    public void setIncome_info(String income_info) {
        this.income_info = income_info;
    }

    public String getIncome_price() {
        return income_price;
    }

    public void setIncome_price(String income_price) {
        this.income_price = income_price;
    }

    public String getIncome_type() {
        return income_type;
    }

    public void setIncome_type(String income_type) {
        this.income_type = income_type;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    /**
     * Declared after its accessors, which makes no difference to them. Like the other fields, it
     * stays null until setAdd_time runs.
     */
    private String add_time;
}
