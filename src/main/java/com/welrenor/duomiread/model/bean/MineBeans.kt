package com.welrenor.duomiread.model.bean

// Types named by MineContract; nothing fills them yet.
class BaseShareBean
class ExchangeNoticeBean
class ExchangeRecordBean
class GiftBookBean
class ProductsBean
class RechargeBean
class RechargeRecordBean
class ShoppingBean
class VipProductsBean
class WithdrawLoadBean
class ShelfListBean {
    class Record
}
