/*
 * Feedback result: both methods receive the server's info text.
 */
package com.bridarex.fanseat.biz.feedbackbiz;

public interface FeedBackListener {
    void onFeedSucc(String info);

    void onFeedFail(String errorMsg);
}
