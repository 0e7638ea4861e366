/*
 * Sends the user API requests and routes each answer to the UserControl: successes go to its
 * callbacks and failures to a toast of the server's message. Both login paths share signIn, which
 * saves the token and user before signalling success.
 */
package com.welrenor.duomiread.mvp.user

import com.better.appbase.mvp.MvpPresenter
import com.welrenor.duomiread.model.bean.User
import com.welrenor.duomiread.model.remote.api.UserApi
import com.welrenor.duomiread.model.remote.fetch
import com.welrenor.duomiread.model.remote.serverMsg
import com.welrenor.duomiread.model.remote.service
import io.reactivex.Observable

class UserPresenter(private val control: UserControl) : MvpPresenter {

    /**
     * Every failure below funnels through here into the control's showToast.
     */
    private fun fail(e: Throwable) = control.showToast(e.serverMsg())

    fun sendMobileCode(phone: String) {
        // On success the server's answer is shown as a toast. On failure the control hears
        // sendMobileCodeFail before the error toast.
        service<UserApi>().sendMobileCode(mapOf("mobile" to phone))
            .fetch({ control.showToast(it) }, { control.sendMobileCodeFail(); fail(it) })
    }

    fun verificationCode(phone: String, code: String) {
        service<UserApi>().verificationCode(mapOf("mobile" to phone, "code" to code)).fetch({ control.verifiSuccess() }, this::fail)
    }

    // type "2": sign in with the SMS code.
    fun login(phone: String, code: String, pwd: String, type: String) =
        signIn(service<UserApi>().login(mapOf("mobile" to phone, "code" to code, "pwd" to pwd, "type" to type)))

    fun wechatLogin(data: Map<String, String>) = signIn(service<UserApi>().wechatLogin(data))

    private fun signIn(call: Observable<User>) {
        call.fetch({
            // Saving comes before loginSuccess, so subscribers to its event already see the new
            // token.
            AccountHelper.save(it.token, it)
            control.loginSuccess()
        }, this::fail)
    }

    fun editInfo(sex: String) {
        service<UserApi>().editInfo(mapOf("sex" to sex)).fetch({ control.editInfoSuccess(it) }, this::fail)
    }
}
