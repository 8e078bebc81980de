/*
 * One row of a user list, with uid, avatar, name, description, age, sex, humanStatus and a long
 * time, reporting the fixed multi-type adapter item type 9.
 */
package com.oblevel.app.ui.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SeeMineData implements MultiItemEntity {
    public String uid;
    public String headUrl;
    public String name;
    public String desc;
    public String age;
    public int sex;
    public int humanStatus;
    public long time;

    public String getUid() {
        return uid;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public String getAge() {
        return age;
    }

    public int getSex() {
        return sex;
    }

    public int getHumanStatus() {
        return humanStatus;
    }

    public long getTime() {
        return time;
    }

    @Override
    public int getItemType() {
        // Differs from MineLikeData's 5, so the two row kinds resolve to different layouts if they
        // are mixed in one adapter.
        return 9;
    }
}
