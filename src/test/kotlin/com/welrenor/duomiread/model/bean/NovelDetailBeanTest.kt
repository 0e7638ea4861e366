/*
 * Checks that NovelDetailBean fills a CollBookBean from its fields, and that null or missing JSON
 * values leave the book's starting values. It also checks that getCollBook hands back the same
 * instance on repeat calls.
 */
package com.welrenor.duomiread.model.bean

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class NovelDetailBeanTest {
    /**
     * Joins the checked fields in a fixed order, so one string comparison covers them all.
     */
    private fun CollBookBean.s() = "$_id $title $shortIntro $cover $author $totalMoney $isShelves $purchaseState $isFinish"

    @Test
    fun detailsMapOntoTheBookAndNullCountsKeepItsStartingValues() {
        val full = NovelDetailBean(Author = "a", Description = "d", ImgUrl = "i", IsEnd = true, NovelId = "n", NovelName = "t",
            IsShelves = true, PurchaseState = true, TotalMoney = 9, collBookBean = CollBookBean())
        assertEquals("n t d i a 9 true true true", full.createCollBookBean().s())
        val bare = Gson().fromJson("""{"NovelId":"m","NovelName":"u","TotalMoney":null}""", NovelDetailBean::class.java)
        val book = bare.getCollBook()
        // TotalMoney sent as null and the absent flags keep 0 and false, while the absent strings
        // stay null.
        assertEquals("m u null null null 0 false false false", book.s())
        assertSame(book, bare.getCollBook())
    }
}
