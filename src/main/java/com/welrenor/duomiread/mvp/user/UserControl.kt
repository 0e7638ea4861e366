/*
 * Holds the callbacks that UserPresenter calls on the view side. Three are empty hooks to
 * override, while loginSuccess also posts an event.
 */
package com.welrenor.duomiread.mvp.user

import com.better.appbase.mvp.MvpView
import com.welrenor.duomiread.base.BaseControl
import com.welrenor.duomiread.model.bean.BaseEventBean
import org.greenrobot.eventbus.EventBus

open class UserControl(view: MvpView) : BaseControl(view) {
    open fun sendMobileCodeFail() {}

    open fun verifiSuccess() {}

    // Tells the app the login state changed.
    open fun loginSuccess() {
        // BaseEventBean(0) is what subscribers receive, so an override must call super to keep
        // posting it.
        EventBus.getDefault().post(BaseEventBean(0))
    }

    open fun editInfoSuccess(value: String) {}
}
