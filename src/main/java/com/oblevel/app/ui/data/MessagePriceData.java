/*
 * Describes one price option for a wheel picker. getPickerViewText builds the label the picker
 * shows, while price, need_level and msgType remain readable for whoever handles the selection.
 */
package com.oblevel.app.ui.data;

import com.contrarywind.interfaces.IPickerViewData;
import app.rongim.NumberFormatUtils;

public class MessagePriceData implements IPickerViewData {
    public int price;
    public int need_level;
    public int msgType;

    public int getMsgType() {
        return msgType;
    }

    public int getNeed_level() {
        return need_level;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setNeed_level(int need_level) {
        this.need_level = need_level;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    @Override
    public String getPickerViewText() {
        // The label always starts with NumberFormatUtils.formatNumber(price) followed by "金币".
        // When need_level is 1 or more, the level requirement is added. For example, need_level 3
        // appends "（魅力值达到）3级可选"; need_level 0 or negative gets the short form.
        return need_level >= 1 ? NumberFormatUtils.formatNumber(price) + "金币（魅力值达到）" + need_level + "级可选" : NumberFormatUtils.formatNumber(price) + "金币";
    }

    public int getPrice() {
        return price;
    }

    public MessagePriceData(int price, int need_level, int msgType) {
        this.price = price;
        this.need_level = need_level;
        this.msgType = msgType;
    }

    public MessagePriceData() {
    }
}
