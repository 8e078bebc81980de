/*
 * Holds the profile shown for one user: identity, remark name, avatar, sex and age, status values,
 * wealth, gold and charm counts, city, follow and block flags, cover, audio intro, height, marital
 * status, description and two account flags. Only favors, is_fans and is_black have setters; every
 * other field is read through a getter alone, though all fields are public. It implements
 * Serializable, so a whole instance can be passed through Java serialization, for example as an
 * Intent extra.
 */
package com.oblevel.app.ui.data;

import java.io.Serializable;

public class HomePageData implements Serializable {
    public String uid;
    public String name;
    public String remark_name;
    public String headUrl;
    /**
     * Sex and age are Strings here, unlike the int sex of the list row classes, so any comparison
     * is done on text.
     */
    public String sex;
    public String age;
    public int humanStatus;
    public int vipState;
    public int online;
    public int wealth;
    public int gold_value;
    public int charm;
    public String city;
    public int favors;
    public int is_fans;
    public int is_black;
    public String cover;
    public String audioDesc;
    public String Height;
    public String MaritalStatus;
    public String desc;
    public int IDStatus;
    public int BindPhone;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getRemark_name() {
        return remark_name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public int getHumanStatus() {
        return humanStatus;
    }

    public int getVipState() {
        return vipState;
    }

    public int getOnline() {
        return online;
    }

    public int getWealth() {
        return wealth;
    }

    public int getGold_value() {
        return gold_value;
    }

    public int getCharm() {
        return charm;
    }

    public String getCity() {
        return city;
    }

    public int getFavors() {
        return favors;
    }

    /**
     * Lets the favors count change on an already loaded profile without parsing it again.
     */
    public void setFavors(int favors) {
        this.favors = favors;
    }

    public int getIs_fans() {
        return is_fans;
    }

    public void setIs_fans(int is_fans) {
        this.is_fans = is_fans;
    }

    public int getIs_black() {
        return is_black;
    }

    public void setIs_black(int is_black) {
        this.is_black = is_black;
    }

    public String getCover() {
        return cover;
    }

    public String getAudioDesc() {
        return audioDesc;
    }

    public String getHeight() {
        return Height;
    }

    public String getMaritalStatus() {
        return MaritalStatus;
    }

    public String getDesc() {
        return desc;
    }

    public int getIDStatus() {
        return IDStatus;
    }

    public int getBindPhone() {
        return BindPhone;
    }
}
