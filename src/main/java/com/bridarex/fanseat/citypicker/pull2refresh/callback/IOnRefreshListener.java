/*
 * Listener with two callbacks, one for refresh and one for loading more.
 */
package com.bridarex.fanseat.citypicker.pull2refresh.callback;

public interface IOnRefreshListener {

    void onRefresh();

    void onLoadMore();
}
