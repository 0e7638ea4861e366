/*
 * Holds a novel's detail fields, each nullable and with a default, and maps them onto a
 * CollBookBean. getCollBook returns the stored collBookBean and builds one with createCollBookBean
 * when that field is null, keeping the result for later calls.
 */
package com.welrenor.duomiread.model.bean

data class NovelDetailBean(
    var Author: String? = "",

    var Catalog: Int? = 0,

    var Description: String? = "",

    var Discount: Int? = 0,

    var FreeEndTime: Long? = 0L,

    var FreeStartTime: Long? = 0L,

    var Grade: Double? = 0.0,

    var ImgUrl: String? = "",

    var IsEnd: Boolean? = false,

    var Label: List<String>? = listOf(),

    var NeedBuyCount: Int? = 0,

    var NovelId: String? = "",

    var NovelName: String? = "",

    var Person: String? = "",

    var PayMoney: Int? = 0,

    var IsFree: Int? = 0,

    var IsShelves: Boolean? = false,

    var PurchaseState: Boolean? = false,

    var TypeName: String? = "",

    var TotalMoney: Int? = 0,

    var UpdateTime: Long? = 0L,

    var IsVip: Int? = 0,

    var VipFreeEndTime: String? = "",

    var TypeImgUrl: String? = "",

    var SectionNo: Int? = 0,

    var collBookBean: CollBookBean
) {
    /**
     * Stores the bean built by createCollBookBean back into collBookBean, so later calls return
     * that same instance.
     */
    fun getCollBook(): CollBookBean {
        if (collBookBean == null) {
            collBookBean = createCollBookBean()
        }
        return collBookBean
    }

    /**
     * Copies the id, title, description, cover and author unconditionally; TotalMoney, IsShelves,
     * PurchaseState and IsEnd are copied only when non-null, so a null leaves the new bean's own
     * value in place.
     */
    fun createCollBookBean(): CollBookBean {
        val collBook =
            CollBookBean()
        collBook.set_id(NovelId)
        collBook.setTitle(NovelName)
        collBook.setShortIntro(Description)
        collBook.setCover(ImgUrl)
        collBook.setAuthor(Author)

        if (TotalMoney != null) {
            collBook.setTotalMoney(TotalMoney!!)
        }
        if (IsShelves != null) {
            collBook.setIsShelves(IsShelves!!)
        }

        if (PurchaseState != null) {
            collBook.setPurchaseState(PurchaseState!!)
        }

        // IsEnd maps onto the bean's finish flag; when it is null, setIsFinish is never called.
        if (IsEnd != null) {
            collBook.setIsFinish(IsEnd!!)
        }
        return collBook
    }


}
