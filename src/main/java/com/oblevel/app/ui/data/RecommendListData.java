/*
 * Carries one page of recommended users: a list of beans plus nextIndex for requesting the
 * following page. Each bean implements MultiItemEntity. Its item type depends on the
 * AppFlavor.isRelease build setting, so one build renders every bean with the same layout. Apart
 * from that, the beans are plain public fields with accessors and no checks.
 */
package com.oblevel.app.ui.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import app.rongim.AppFlavor;

import java.util.List;

public class RecommendListData {

    /**
     * Returned with the page for the caller to send back when loading more. Nothing in this class
     * changes it or compares it.
     */
    public int nextIndex;

    /**
     * Null until set; getList returns this same list object, not a copy.
     */
    public List<RecommendListBean> list;

    public List<RecommendListBean> getList() {
        return list;
    }

    public int getNextIndex() {
        return nextIndex;
    }

    public void setList(List<RecommendListBean> list) {
        this.list = list;
    }

    public void setNextIndex(int nextIndex) {
        this.nextIndex = nextIndex;
    }

    /**
     * One recommended user row. Age is a String, while height, charm and wealth are ints, which
     * default to 0 when absent.
     */
    public static class RecommendListBean implements MultiItemEntity {

        public String uid;
        public String name;
        public String headUrl;
        public String age;

        /**
         * 当前是否在线
         */
        public int online;

        /**
         * 会员标识
         */
        public int vipStatus;

        /**
         * An int status flag with no logic attached here.
         */
        public int chatStatus;

        /**
         * 真人认证标识
         */
        public int humanStatus;

        /**
         * 所在城市
         */
        public String city_name;

        /**
         * 个人介绍
         */
        public String desc;

        /**
         * 魅力值
         */
        public int charm;

        /**
         * 财富值
         */
        public int wealth;

        /**
         * 身高
         */
        public int height;

        /**
         * 用户性别
         */
        public int sex;

        /**
         * cover and audio are plain strings with no checks, and gold_value is an int that defaults
         * to 0.
         */
        public String cover;
        public String audio;
        public int gold_value;

        public String getAge() {
            return age;
        }

        public String getAudio() {
            return audio;
        }

        public int getCharm() {
            return charm;
        }

        public int getChatStatus() {
            return chatStatus;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getCover() {
            return cover;
        }

        public String getDesc() {
            return desc;
        }

        public int getGold_value() {
            return gold_value;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public int getHeight() {
            return height;
        }

        public int getHumanStatus() {
            return humanStatus;
        }

        /**
         * Reads AppFlavor.isRelease on every call. Exactly 1 gives type 3, and any other value,
         * such as 0, gives type 2. Neither value clashes with the 1, 7 or 8 used in PaySysData.
         */
        @Override
        public int getItemType() {
            if (AppFlavor.isRelease == 1) {
                return 3;
            } else {
                return 2;
            }
        }

        public String getName() {
            return name;
        }

        public int getOnline() {
            return online;
        }

        public int getSex() {
            return sex;
        }

        public String getUid() {
            return uid;
        }

        public int getVipStatus() {
            return vipStatus;
        }

        public int getWealth() {
            return wealth;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setAudio(String audio) {
            this.audio = audio;
        }

        public void setCharm(int charm) {
            this.charm = charm;
        }

        public void setChatStatus(int chatStatus) {
            this.chatStatus = chatStatus;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setGold_value(int gold_value) {
            this.gold_value = gold_value;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setHumanStatus(int humanStatus) {
            this.humanStatus = humanStatus;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOnline(int online) {
            this.online = online;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setVipStatus(int vipStatus) {
            this.vipStatus = vipStatus;
        }

        public void setWealth(int wealth) {
            this.wealth = wealth;
        }
    }
}
