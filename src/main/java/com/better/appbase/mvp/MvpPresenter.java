package com.better.appbase.mvp;

/** Marker for a screen's presenter. */
public interface MvpPresenter {
}
