/*
 * Marks the home activity as a BaseUI view with no methods of its own.
 */
package com.bridarex.fanseat.view.activity.fanseatview;

import com.bridarex.fanseat.base.BaseUI;

public interface FanseatView extends BaseUI {

}
