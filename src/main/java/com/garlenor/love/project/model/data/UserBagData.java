/*
 * Holds one bag entry: an id, a list index, a name, a gift count, image and effect URL strings, an
 * expiry, a description, an int type and a coins string. It can be filled all at once by the
 * ten-argument constructor or built empty and filled by setters. Unlike the other list entities,
 * its no-argument form leaves every string null. Its view type is fixed at 28 for every entry.
 */
package com.garlenor.love.project.model.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class UserBagData implements MultiItemEntity {

    public int id;
    public int index;
    public String name;
    /**
     * Count kept as int, while coins below is a String; any arithmetic on coins needs parsing
     * first.
     */
    public int  gift_num;
    public String  image_url;
    public String  effect_url;
    /**
     * Kept as text; this class does no date parsing or expiry check.
     */
    public String expire_time;
    public String desc;
    public int type;
    public String coins;

    /**
     * Assigns the arguments in the order given with no checks, so null strings and any int values
     * are stored as they are; the nine arguments after id are easy to misorder, since several
     * neighbours share a type.
     */
    public UserBagData(int id, int index, String name, int gift_num, String image_url, String effect_url, String expire_time, String desc, int type, String coins) {
        this.id = id;
        this.index = index;
        this.name = name;
        this.gift_num = gift_num;
        this.image_url = image_url;
        this.effect_url = effect_url;
        this.expire_time = expire_time;
        this.desc = desc;
        this.type = type;
        this.coins = coins;
    }

    /**
     * Leaves every String field null and every int at 0, so callers must set or null-check them
     * before use.
     */
    public UserBagData() {
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getCoins() {
        return coins;
    }

    public void setCoins(String coins) {
        this.coins = coins;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEffect_url() {
        return effect_url;
    }

    public void setEffect_url(String effect_url) {
        this.effect_url = effect_url;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(String expire_time) {
        this.expire_time = expire_time;
    }

    public int getGift_num() {
        return gift_num;
    }

    public void setGift_num(int gift_num) {
        this.gift_num = gift_num;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int getItemType() {
        // Always 28; the type field does not affect it. The class is not final, so a subclass
        // could override it.
        return 28;
    }
}
