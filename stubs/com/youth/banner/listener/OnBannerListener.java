// Stand-in for the Banner library's (com.youth.banner, version 1) click listener.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
