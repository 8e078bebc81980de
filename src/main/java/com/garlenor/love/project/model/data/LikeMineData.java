/*
 * Row describing one user: uid, avatar URL, name, description, age as a string, an int sex, an int
 * humanStatu and a long time, each with a getter.
 */
package com.garlenor.love.project.model.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class LikeMineData implements MultiItemEntity {
    public String uid;
    public String headUrl;
    public String name;
    public String desc;
    public String age;
    public int sex;
    public int humanStatu;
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

    public int getHumanStatu() {
        return humanStatu;
    }

    public long getTime() {
        return time;
    }

    @Override
    public int getItemType() {
        // The fixed item type 6 picks this row's layout in a multi-type adapter.
        return 6;
    }
}
