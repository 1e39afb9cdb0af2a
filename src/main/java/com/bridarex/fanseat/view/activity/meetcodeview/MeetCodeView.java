/*
 * Result callbacks for meet-code checks: success, failure, or network error.
 */
package com.bridarex.fanseat.view.activity.meetcodeview;

import com.bridarex.fanseat.base.BaseUI;

public interface MeetCodeView extends BaseUI {

    void skipInt();
    void skipFail();
    void skipNetwork();
}
