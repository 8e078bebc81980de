/*
 * Groups gifts under a label, with an int show flag and a list of ItemListBean entries. Each entry
 * holds a gift's name, id, type, two coin prices, description strings, image and effect URLs, and
 * a count that starts at 1. Nothing here validates prices or counts; values pass through the
 * getters and setters unchanged.
 */
package com.oblevel.app.ui.data;

import java.util.List;

public class SysGiftData {
    public String label;
    public int show;
    public List<ItemListBean> item_list;

    /**
     * Keeps the given item_list reference, so later changes to that list are visible through
     * getItem_list.
     */
    public SysGiftData(String label, int show, List<ItemListBean> item_list) {
        this.label = label;
        this.show = show;
        this.item_list = item_list;
    }

    /**
     * Leaves label and item_list null and show at 0, so iterating getItem_list on a group built
     * this way, before setItem_list, throws NullPointerException.
     */
    public SysGiftData() {
    }

    public List<ItemListBean> getItem_list() {
        return item_list;
    }

    public String getLabel() {
        return label;
    }

    public int getShow() {
        return show;
    }

    public void setItem_list(List<ItemListBean> item_list) {
        this.item_list = item_list;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public static class ItemListBean {

        public String                      gift_name;
        /**
         * coins and woman_coins are two separate prices, and item_desc_man and item_desc_woman two
         * separate texts; this class never chooses between them.
         */
        public int                         coins;
        public int                         woman_coins;
        public String                      desc;
        public String                      gift_url;
        public String                      effect_url;
        public int                         type;
        /**
         * gift_id is an int, while SearchData and SysTaskData keep their ids as Strings.
         */
        public int                         gift_id;
        public String                      item_desc_man;
        public String                      item_desc_woman;
        /**
         * Starts at 1 for each new entry while every other int field starts at 0; setCount accepts
         * any int, including 0 or a negative value, without a check.
         */
        public int count = 1;

        public int getCoins() {
            return coins;
        }

        public int getCount() {
            return count;
        }

        public String getDesc() {
            return desc;
        }

        public String getEffect_url() {
            return effect_url;
        }

        public int getGift_id() {
            return gift_id;
        }

        public String getGift_name() {
            return gift_name;
        }

        public String getGift_url() {
            return gift_url;
        }

        public String getItem_desc_man() {
            return item_desc_man;
        }

        public String getItem_desc_woman() {
            return item_desc_woman;
        }

        public int getType() {
            return type;
        }

        public int getWoman_coins() {
            return woman_coins;
        }

        public void setCoins(int coins) {
            this.coins = coins;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setEffect_url(String effect_url) {
            this.effect_url = effect_url;
        }

        public void setGift_id(int gift_id) {
            this.gift_id = gift_id;
        }

        public void setGift_name(String gift_name) {
            this.gift_name = gift_name;
        }

        public void setGift_url(String gift_url) {
            this.gift_url = gift_url;
        }

        public void setItem_desc_man(String item_desc_man) {
            this.item_desc_man = item_desc_man;
        }

        public void setItem_desc_woman(String item_desc_woman) {
            this.item_desc_woman = item_desc_woman;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setWoman_coins(int woman_coins) {
            this.woman_coins = woman_coins;
        }
    }
}
