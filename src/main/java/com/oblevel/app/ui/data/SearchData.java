/*
 * Holds one page of search results: a list of SearchListBean rows plus an integer next_index, both
 * exposed as public fields and through plain getters and setters that store and return values as
 * given. Each row reports the same item type to a multi-type list adapter, so every search row
 * uses one layout.
 */
package com.oblevel.app.ui.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SearchData {

    /**
     * Defaults to 0 until set, and nothing in this class reads or changes it.
     */
    public int next_index;
    /**
     * Null until set; getList returns this reference directly, so callers work on the same list
     * object rather than a copy.
     */
    public List<SearchListBean> list;

    public List<SearchListBean> getList() {
        return list;
    }

    public int getNext_index() {
        return next_index;
    }

    public void setList(List<SearchListBean> list) {
        this.list = list;
    }

    public void setNext_index(int next_index) {
        this.next_index = next_index;
    }

    public static class SearchListBean implements MultiItemEntity {

        public String uid;
        public String name;
        /**
         * age is kept as a String while sex, is_fans and humanStatus are ints, and no parsing or
         * range check happens here.
         */
        public String age;
        public String desc;
        public String headUrl;
        public int sex;
        public int is_fans;
        public int humanStatus;

        public String getAge() {
            return age;
        }

        public String getDesc() {
            return desc;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public int getHumanStatus() {
            return humanStatus;
        }

        public int getIs_fans() {
            return is_fans;
        }

        public String getName() {
            return name;
        }

        public int getSex() {
            return sex;
        }

        public String getUid() {
            return uid;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public void setHumanStatus(int humanStatus) {
            this.humanStatus = humanStatus;
        }

        public void setIs_fans(int is_fans) {
            this.is_fans = is_fans;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        // list view type of a search result
        @Override
        public int getItemType() {
            return 20;
        }
    }
}
