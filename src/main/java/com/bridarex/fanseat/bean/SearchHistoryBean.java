package com.bridarex.fanseat.bean;

/**
 * One earlier search: the term and the search type it was made under.
 */
public class SearchHistoryBean {
    private String search_name;
    private String search_type;

    public String getSearch_name() {
        return search_name;
    }

    public String getSearch_type() {
        return search_type;
    }
}
