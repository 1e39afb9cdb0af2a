/*
 * Stand-in for jzxiang TimePickerDialog's Type (com.jzxiang.pickerview.data.Type): which fields
 * the picker shows. ALL is year, month, day, hour and minute; YEAR_MONTH_DAY the date only.
 */
package com.jzxiang.pickerview.data;

public enum Type {
    ALL,
    YEAR_MONTH_DAY
}
