package com.better.appbase.view.banner.loopLayout.bean;

/** One banner page: the data handed to the image loader. */
public class BannerInfo<T> {
    public T data;

    public BannerInfo(T data, String title) {
        this.data = data;
    }
}
