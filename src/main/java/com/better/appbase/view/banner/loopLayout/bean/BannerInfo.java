package com.better.appbase.view.banner.loopLayout.bean;

/** One banner page: the data handed to the image loader, and a title. */
public class BannerInfo<T> {
    public T data;
    public String title;

    public BannerInfo(T data, String title) {
        this.data = data;
        this.title = title;
    }
}
