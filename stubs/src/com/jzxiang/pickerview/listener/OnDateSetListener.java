/*
 * Stand-in for jzxiang TimePickerDialog's OnDateSetListener
 * (com.jzxiang.pickerview.listener.OnDateSetListener): given the picked time in milliseconds.
 */
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
