/*
 * Two constant key names, each string equal to its field name.
 */
package com.bridarex.fanseat.citypicker.finals;

/**
 * @desction 用于Activity存值
 */

public class KEYS {

    public static final String OPTIONS = "OPTIONS";
    public static final String SELECTED_RESULT = "SELECTED_RESULT";
}
