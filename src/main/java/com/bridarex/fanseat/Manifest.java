/*
 * Declares the app's custom message permission name as a string constant inside a nested
 * permission class.
 */
package com.bridarex.fanseat;

/**
 * 权限申明
 */
public final class Manifest {
    public static final class permission {
        /**
         * 极光推送用户权限
         */
        public static final String JPUSH_MESSAGE = "com.bridarex.fanseat.permission.JPUSH_MESSAGE";
    }
}
