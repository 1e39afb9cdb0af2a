/*
 * Marker view type binding SecodeActivity to SecodePresenter; it adds no methods to BaseUI.
 */
package com.bridarex.fanseat.view.activity.secodeview;

import com.bridarex.fanseat.base.BaseUI;

public interface SecodeView extends BaseUI {
}
