/*
 * Marks the start screen's view type, adding nothing to what BaseUI declares.
 */
package com.bridarex.fanseat.view.activity.startactivity;

import com.bridarex.fanseat.base.BaseUI;

public interface StartActivityView extends BaseUI {
}
