/*
 * Screen contract through which a loaded list of topics is delivered to MoreStarActivity.
 */
package com.bridarex.fanseat.view.activity.morestaractivity;

import com.bridarex.fanseat.base.BaseUI;
import com.bridarex.fanseat.bean.TopicBean;

import java.util.List;

/**
 *更多明星界面
 */

public interface MoreStarView extends BaseUI {
  void showTopic(List<TopicBean> list) ;
}
