/*
 * Marker view type for MineFairActivity, adding nothing beyond BaseUI.
 */
package com.bridarex.fanseat.view.activity.minefairview;

import com.bridarex.fanseat.base.BaseUI;

public interface MineFairView extends BaseUI {
}
