package com.welrenor.duomiread.base

import com.better.appbase.mvp.MvpView

// Presenter callbacks for a screen; the MvpView calls go to the wrapped screen.
open class BaseControl(private val mvpView: MvpView) : MvpView {
    override fun showToast(msg: String) = mvpView.showToast(msg)

    override fun stopLoadingAnima() = mvpView.stopLoadingAnima()
}
