/*
 * Contract the auction screen fulfils: getters for trimmed form text, an alert, the activity type
 * picker and exit.
 */
package com.bridarex.fanseat.view.activity.mineauction;

import com.bridarex.fanseat.base.BaseUI;

public interface MineAuctionView extends BaseUI {
    String getStart();

    String getStopPrice();

    void showAlert();

    String getAdd();

    String getTime();

    String getType();

    String getCash();

    void showActivityType(String[] name, String[] id);

    void exit();
}
