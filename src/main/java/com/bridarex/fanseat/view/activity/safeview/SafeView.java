/*
 * Marker view type binding SafeActivity to SafePresenter; it adds no methods to BaseUI.
 */
package com.bridarex.fanseat.view.activity.safeview;

import com.bridarex.fanseat.base.BaseUI;

public interface SafeView extends BaseUI {
}
