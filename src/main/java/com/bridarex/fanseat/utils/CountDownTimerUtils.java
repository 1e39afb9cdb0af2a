package com.bridarex.fanseat.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.bridarex.fanseat.R;

/**
 * Counts down on the get-code button: the seconds left while running, during which it cannot be
 * clicked, and the button's text to ask again at the end.
 */
public class CountDownTimerUtils extends CountDownTimer {

    private final TextView mTextView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false);
        mTextView.setText(mTextView.getContext().getString(R.string.core_countdown_tick, millisUntilFinished / 1000));
    }

    @Override
    public void onFinish() {
        mTextView.setText(R.string.core_countdown_again);
        mTextView.setClickable(true);
    }
}
