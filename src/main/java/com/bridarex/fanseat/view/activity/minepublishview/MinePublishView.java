/*
 * Marker view type for MinePublishActivity, declaring nothing beyond BaseUI.
 */
package com.bridarex.fanseat.view.activity.minepublishview;

import com.bridarex.fanseat.base.BaseUI;

public interface MinePublishView extends BaseUI {
}
