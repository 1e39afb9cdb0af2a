package com.bridarex.fanseat.utils;

/**
 * Checks on mobile phone numbers.
 */
public class MobileUtils {

    /**
     * True for an 11-digit mainland mobile number: 1, then 3 to 9, then nine digits.
     */
    public static boolean isMobile(String phone) {
        return phone.matches("1[3-9]\\d{9}");
    }
}
