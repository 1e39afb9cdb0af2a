/*
 * Pairs a support-library Fragment with an int statue in public fields.
 */
package com.bridarex.fanseat.bean;

import android.support.v4.app.Fragment;

public class ShowFragment {
    public Fragment fragment;
    public int statue;
}
