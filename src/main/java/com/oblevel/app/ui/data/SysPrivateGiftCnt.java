/*
 * Pairs a count with a display text for one entry of a multi-type list, plus a selection flag that
 * starts false. Every instance reports item type 41, and the capitalised fields Cnt and Text are
 * filled by the two-argument constructor or the setters.
 */
package com.oblevel.app.ui.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SysPrivateGiftCnt implements MultiItemEntity {

    public int           Cnt;
    public String        Text;
    public boolean isSelect;

    public SysPrivateGiftCnt(int cnt, String text) {
        Cnt = cnt;
        Text = text;
    }

    public int getCnt() {
        return Cnt;
    }

    public String getText() {
        return Text;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setCnt(int cnt) {
        Cnt = cnt;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setText(String text) {
        Text = text;
    }

    public SysPrivateGiftCnt() {

    }

    @Override
    public int getItemType() {
        return 41;
    }
}
