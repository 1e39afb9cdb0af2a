/*
 * Stand-in for youth Banner's OnBannerListener (com.youth.banner.listener.OnBannerListener):
 * told the position of the banner page that was clicked.
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
