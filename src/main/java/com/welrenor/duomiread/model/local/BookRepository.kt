/*
 * A small SQLite store, opened on first use, with one table of saved books and one of reading
 * positions keyed by novel id. Reads go through first(), which returns the first matching row or
 * null. Writes go through save(), which replaces any row with the same key. getInstance hands out
 * one shared instance, tied to the application context.
 */
package com.welrenor.duomiread.model.local

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.welrenor.duomiread.AppConfig
import com.welrenor.duomiread.model.bean.BookRecordBean
import com.welrenor.duomiread.model.bean.CollBookBean

// Books and reading positions kept on the device.
class BookRepository private constructor(private val ctx: Context) : SQLiteOpenHelper(ctx, "books.db", null, 1) {

    /**
     * Runs only when books.db does not exist yet; the column order here is the index order the
     * readers use.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE coll_book(_id TEXT PRIMARY KEY, title TEXT, shortIntro TEXT, cover TEXT, author TEXT," +
                " totalMoney INTEGER, isShelves INTEGER, purchaseState INTEGER, isFinish INTEGER, isLocal INTEGER)")
        db.execSQL("CREATE TABLE book_record(novelId TEXT PRIMARY KEY, sectionNo INTEGER, pos INTEGER)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /**
     * use closes the cursor even when read throws; with no matching row the result is null.
     */
    private fun <T> first(table: String, key: String, id: String?, read: (Cursor) -> T): T? =
        readableDatabase.query(table, null, "$key=?", arrayOf(id ?: ""), null, null, null).use {
            if (it.moveToFirst()) read(it) else null
        }

    /**
     * CONFLICT_REPLACE turns a save of an existing key into an overwrite. For example, saving
     * record (n1, 3, 120) and then (n1, 4, 0) leaves one row for n1, at section 4.
     */
    private fun save(table: String, values: ContentValues) {
        writableDatabase.insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /**
     * Column indexes 0 to 9 follow the CREATE TABLE order, because the query asks for all columns.
     */
    fun getCollBook(novelId: String?): CollBookBean? = first("coll_book", "_id", novelId) {
        CollBookBean().apply {
            set_id(it.getString(0))
            setTitle(it.getString(1))
            setShortIntro(it.getString(2))
            setCover(it.getString(3))
            setAuthor(it.getString(4))
            setTotalMoney(it.getInt(5))
            setIsShelves(it.getInt(6) == 1)
            setPurchaseState(it.getInt(7) == 1)
            setIsFinish(it.getInt(8) == 1)
            setIsLocal(it.getInt(9) == 1)
        }
    }

    fun saveCollBook(bean: CollBookBean) = save("coll_book", ContentValues().apply {
        put("_id", bean._id)
        put("title", bean.title)
        put("shortIntro", bean.shortIntro)
        put("cover", bean.cover)
        put("author", bean.author)
        put("totalMoney", bean.totalMoney)
        put("isShelves", bean.isShelves)
        put("purchaseState", bean.purchaseState)
        put("isFinish", bean.isFinish)
        put("isLocal", bean.isLocal)
    })

    fun getBookRecord(novelId: String?): BookRecordBean? = first("book_record", "novelId", novelId) {
        BookRecordBean(it.getString(0), it.getInt(1), it.getInt(2))
    }

    fun saveBookRecord(bean: BookRecordBean) = save("book_record", ContentValues().apply {
        put("novelId", bean.novelId)
        put("sectionNo", bean.sectionNo)
        put("pos", bean.pos)
    })

    companion object {
        private var instance: BookRepository? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): BookRepository {
            val ctx = AppConfig.getInstance()
            // Identity check: a new helper is built only when the application context differs from
            // the one held.
            if (instance?.ctx !== ctx) instance = BookRepository(ctx)
            return instance!!
        }
    }
}
