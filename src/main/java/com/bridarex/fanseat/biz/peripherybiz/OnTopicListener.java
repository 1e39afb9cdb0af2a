/*
 * Delivers a TopicBean list on success, or failure info text.
 */
package com.bridarex.fanseat.biz.peripherybiz;

import com.bridarex.fanseat.bean.TopicBean;

import java.util.List;

public interface OnTopicListener {
    void onTopicSucc(List<TopicBean> list);
    void onTopicFail(String info);
}
