/*
 * Callback with one no-argument void method, usable as a lambda.
 */
package com.bridarex.fanseat.update.view;

public interface OnBtnClickL {
    /**
     * 点击事件
     */
    void onBtnClick();
}
