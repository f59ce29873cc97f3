// Stand-in for Banner 1.4 (com.youth.banner): told the data index of a tapped page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
