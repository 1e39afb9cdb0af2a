/*
 * Callback handed the BaseCity passed to onCityPickerChecked.
 */
package com.bridarex.fanseat.citypicker.callback;

import com.bridarex.fanseat.citypicker.bean.BaseCity;

public interface IOnCityPickerCheckedCallBack {
    void onCityPickerChecked(BaseCity city);
}
