/*
 * Integer result codes in nested WHAT: 0 for success, 1 for failure.
 */
package com.bridarex.fanseat.utils;

public class AppConstant {
    public interface WHAT{
        int SUCCESS = 0;
        int FAILURE = 1;
    }
}
