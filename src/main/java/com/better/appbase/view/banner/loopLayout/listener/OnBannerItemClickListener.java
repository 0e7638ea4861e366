/*
 * Callback for a tapped banner page, given its index and the whole list of pages.
 */
package com.better.appbase.view.banner.loopLayout.listener;

import com.better.appbase.view.banner.loopLayout.bean.BannerInfo;

import java.util.ArrayList;

public interface OnBannerItemClickListener {
    void onBannerClick(int index, ArrayList<BannerInfo<Object>> list);
}
