/*
 * Defines both sides of an MVP contract: View lists the callbacks that display results, and
 * Presenter lists the requests that produce them. Every Presenter method returns Unit, so results
 * come back through View callbacks such as showAccountInfo or a failure hook such as
 * getShoppingFail, not through return values.
 */
package com.welrenor.duomiread.mvp.mine

import com.better.appbase.mvp.MvpPresenter
import com.better.appbase.mvp.MvpView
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

interface MineContract {
    /**
     * Callbacks receive beans that are already built. Three loads have their own argument-free
     * failure hooks: showNewListFail, getRechargeRecordFail and getShoppingFail. reLogin carries
     * no data at all.
     */
    interface View : MvpView {
        fun showNewList(list: MutableList<ShelfListBean.Record>?)
        fun showAccountInfo(bean: AccountInfoBean?)
        fun showPreferenceRecommend(bean: List<IndexTabBean.Lists.DicType.Novel>)
        /**
         * type is nullable, like the type argument of Presenter.recharge and
         * Presenter.getShopping.
         */
        fun showRecharge(bean: RechargeBean, type: Int?)
        fun reLogin()
        fun showRechargeRecord(bean: RechargeRecordBean)
        fun getRechargeRecordFail()
        fun showShopping(bean: ShoppingBean)
        fun getShoppingFail()
        fun showProducts(bean: ProductsBean)
        fun showNewListFail()
        fun showVipProducts(bean: VipProductsBean)
        fun purchaseVipSuccess()
        fun showGiftBook(value: GiftBookBean)
        fun showSharedGiftBook(value: BaseShareBean)
        fun showWithdrawLoad(bean: WithdrawLoadBean)
        fun showWithdrawCode(value: String)
        fun showwithdrawOk(value: ExchangeRecordBean)
        fun showwithdrawRecords(value: MutableList<ExchangeRecordBean>)
        fun showWithdrawNotice(bean: MutableList<ExchangeNoticeBean>)

    }

    /**
     * page is a String for getRechargeRecord and getShopping but an Int for readHistoryList, so
     * callers must pass each one in the form its method declares.
     */
    interface Presenter : MvpPresenter {

        fun withdrawInfo()
        fun addShelves(novelId: String?)
        /**
         * Takes the records themselves together with a type string, not their ids.
         */
        fun shelvesDel(data: MutableList<ShelfListBean.Record>, type: String)
        fun accountInfo()
        fun preferenceRecommend()
        fun recharge(id: Int?, type: Int?, product: String, novelId: String)
        /**
         * time may be null here but not in getShopping, which otherwise takes its time and page
         * arguments in the same order.
         */
        fun getRechargeRecord(time: String?, page: String)
        fun getShopping(time: String, type: Int?, page: String)
        fun getProducts()
        fun readHistoryList(typeId: Int, page: Int)
        fun getVipProducts()
        fun purchaseVip(id: Int)
        fun getGiftBook(sourceId: String, activeType: String)
        fun shareActive()
        fun getSharedGiftBook(sourceId: String, novelId: String)
        fun withdrawLoad()
        fun genWithdrawCode()
        fun withdrawBookbean(id: String)
        fun withdrawRecords()
        fun withdrawMsgs()

    }

}
