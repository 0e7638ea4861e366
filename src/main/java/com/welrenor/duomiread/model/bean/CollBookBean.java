/*
 * Plain serializable holder for a stored book, which BookRepository copies field by field to and
 * from the coll_book table; the getters and setters are its only behavior.
 */
package com.welrenor.duomiread.model.bean;

import java.io.Serializable;

/** A book as kept on the device (see BookRepository). */
public class CollBookBean implements Serializable {
    /**
     * Primary key of coll_book; saving a second bean with the same id replaces the first row.
     */
    private String _id;
    private String title;
    private String shortIntro;
    private String cover;
    private String author;
    private int totalMoney;
    /**
     * The four flags are written as booleans and read back as true only when the column holds 1.
     */
    private boolean isShelves;
    private boolean purchaseState;
    private boolean isFinish;
    private boolean isLocal;

    /**
     * Kotlin sees the accessors get_id and getIsShelves as the properties _id and isShelves, and
     * BookRepository uses those properties.
     */
    public String get_id() { return _id; }
    public void set_id(String _id) { this._id = _id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getShortIntro() { return shortIntro; }
    public void setShortIntro(String shortIntro) { this.shortIntro = shortIntro; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public int getTotalMoney() { return totalMoney; }
    public void setTotalMoney(int totalMoney) { this.totalMoney = totalMoney; }
    public boolean getIsShelves() { return isShelves; }
    public void setIsShelves(boolean isShelves) { this.isShelves = isShelves; }
    public boolean getPurchaseState() { return purchaseState; }
    public void setPurchaseState(boolean purchaseState) { this.purchaseState = purchaseState; }
    public boolean getIsFinish() { return isFinish; }
    public void setIsFinish(boolean isFinish) { this.isFinish = isFinish; }
    public boolean getIsLocal() { return isLocal; }
    public void setIsLocal(boolean isLocal) { this.isLocal = isLocal; }
}
