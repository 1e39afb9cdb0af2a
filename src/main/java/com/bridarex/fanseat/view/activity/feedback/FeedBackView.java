/*
 * States what the feedback screen gives its presenter and the two result callbacks it must handle.
 */
package com.bridarex.fanseat.view.activity.feedback;

import com.bridarex.fanseat.base.BaseUI;

public interface FeedBackView extends BaseUI{


    String getUser_id();

    String getFeedback_info();

    // 成功
    void Succ();

    // 失败
    void Fail();


}
