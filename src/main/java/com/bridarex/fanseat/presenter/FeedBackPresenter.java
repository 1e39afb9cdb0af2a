/*
 * Sends the user id and feedback text read from the view to FeedBackBiz and reports the outcome
 * back to the view.
 */
package com.bridarex.fanseat.presenter;

import com.bridarex.fanseat.base.BasePresenter;
import com.bridarex.fanseat.biz.feedbackbiz.FeedBackBiz;
import com.bridarex.fanseat.biz.feedbackbiz.FeedBackListener;
import com.bridarex.fanseat.view.activity.feedback.FeedBackView;

public class FeedBackPresenter  extends BasePresenter<FeedBackView> {

    private FeedBackView feedBackView;
    private FeedBackBiz feedBackBiz = new FeedBackBiz();

    public FeedBackPresenter(boolean isFragment) {
        super(isFragment);
    }

    public void postFeedBack(){
        feedBackView = getUi();
        // Both values are read from the view when the call is made. The server message is dropped
        // in both callbacks, which only call Succ or Fail.
        feedBackBiz.postSavefeedBack(feedBackView.getUser_id(), feedBackView.getFeedback_info(), new FeedBackListener() {
            @Override
            public void onFeedSucc(String msg) {
                feedBackView.Succ();
            }

            @Override
            public void onFeedFail(String msg) {
                feedBackView.Fail();
            }
        });
    }


}
