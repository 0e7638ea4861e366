/*
 * Satisfies MineContract.View with an override for every callback, and each body is empty. The
 * view given to the constructor is passed on to BaseControl. The class is final, so any result
 * delivered to an instance of it is discarded.
 */
package com.welrenor.duomiread.mvp.mine

import com.better.appbase.mvp.MvpView
import com.welrenor.duomiread.base.BaseControl
import com.welrenor.duomiread.model.bean.AccountInfoBean
import com.welrenor.duomiread.model.bean.BaseShareBean
import com.welrenor.duomiread.model.bean.ExchangeNoticeBean
import com.welrenor.duomiread.model.bean.ExchangeRecordBean
import com.welrenor.duomiread.model.bean.GiftBookBean
import com.welrenor.duomiread.model.bean.IndexTabBean
import com.welrenor.duomiread.model.bean.ProductsBean
import com.welrenor.duomiread.model.bean.RechargeBean
import com.welrenor.duomiread.model.bean.RechargeRecordBean
import com.welrenor.duomiread.model.bean.ShelfListBean
import com.welrenor.duomiread.model.bean.ShoppingBean
import com.welrenor.duomiread.model.bean.VipProductsBean
import com.welrenor.duomiread.model.bean.WithdrawLoadBean

/**
 * view is typed as the general MvpView rather than MineContract.View, so any MvpView can be
 * supplied.
 */
class MineControl(view: MvpView) : BaseControl(view), MineContract.View {
    override fun showProducts(bean: ProductsBean) {
    }

    override fun showNewListFail() {

    }

    override fun purchaseVipSuccess() {

    }

    override fun showVipProducts(bean: VipProductsBean) {

    }

    override fun showShopping(bean: ShoppingBean) {

    }

    override fun getShoppingFail() {

    }

    override fun showRechargeRecord(bean: RechargeRecordBean) {

    }

    override fun getRechargeRecordFail() {

    }

    /**
     * The list is nullable here, unlike in showwithdrawRecords, so a null argument is accepted and
     * simply ignored.
     */
    override fun showNewList(list: MutableList<ShelfListBean.Record>?) {

    }

    override fun showRecharge(bean: RechargeBean, type: Int?) {

    }

    override fun reLogin() {

    }

    /**
     * bean is nullable as the contract declares, and the empty body never dereferences it.
     */
    override fun showAccountInfo(bean: AccountInfoBean?) {

    }

    override fun showPreferenceRecommend(bean: List<IndexTabBean.Lists.DicType.Novel>) {

    }

    override fun showGiftBook(value: GiftBookBean) {

    }

    override fun showSharedGiftBook(value: BaseShareBean) {

    }

    override fun showWithdrawLoad(bean: WithdrawLoadBean) {

    }

    override fun showWithdrawCode(value: String) {

    }

    override fun showwithdrawOk(value: ExchangeRecordBean) {

    }

    override fun showwithdrawRecords(value: MutableList<ExchangeRecordBean>) {

    }

    /**
     * Last override: any method added to MineContract.View needs a matching override in this
     * class, or it stops compiling.
     */
    override fun showWithdrawNotice(bean: MutableList<ExchangeNoticeBean>) {

    }
}
