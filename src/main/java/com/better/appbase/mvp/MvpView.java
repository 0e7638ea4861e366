package com.better.appbase.mvp;

/** What a presenter may ask of its screen. */
public interface MvpView {
    void showToast(String msg);

    void stopLoadingAnima();
}
