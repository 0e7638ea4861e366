package com.better.appbase.view.banner.loopLayout;

import android.widget.ImageView;

/** Loads a banner's data (BannerInfo.data) into its ImageView. */
public abstract class OnDefaultImageViewLoader {
    public abstract void onLoadImageView(ImageView imageView, Object parameter);
}
