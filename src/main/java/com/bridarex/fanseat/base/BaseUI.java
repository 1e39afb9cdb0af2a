/*
 * UI contract presenters use to show messages to the user.
 */
package com.bridarex.fanseat.base;

public interface  BaseUI {
    //弹出一个Toast, 输出内容调用
    void showToast(String msg);
}
