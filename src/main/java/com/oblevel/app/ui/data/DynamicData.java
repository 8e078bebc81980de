/*
 * One page of a feed, made of nextIndex and a list of entries. Each entry is a MultiItemEntity
 * whose row type depends on its percenter flag. Setters let the list change an entry's name,
 * avatar, age, status, like state and counts in place after loading.
 */
package com.oblevel.app.ui.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class DynamicData {
    public int nextIndex;
    public List<DynamicListBean> list;

    public int getNextIndex() {
        return nextIndex;
    }

    public List<DynamicListBean> getList() {
        return list;
    }

    /**
     * One feed entry. Only the fields with setters can be changed after parsing; id, uid, time,
     * text and images are read-only.
     */
    public static class DynamicListBean implements MultiItemEntity {
        public String m_id;
        public String uid;
        public String name;
        public String headUrl;
        public String age;
        public int sex;
        public int humanStatus;
        public int vipState;
        public int pub_time;
        public String text;
        public String images;
        /**
         * isLike and likes are separate fields, so toggling a like needs both setIsLike and
         * setLikes to keep the flag and the count in step.
         */
        public int isLike;
        public int likes;
        public int chatStatus;
        public String desc;
        /**
         * Chooses the row type in getItemType; it has a setter but no getter.
         */
        public boolean percenter;

        public String getM_id() {
            return m_id;
        }

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public void setHeadUrl(String headUrl) {
            this.headUrl = headUrl;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getHumanStatus() {
            return humanStatus;
        }

        public void setHumanStatus(int humanStatus) {
            this.humanStatus = humanStatus;
        }

        public int getVipState() {
            return vipState;
        }

        public void setVipState(int vipState) {
            this.vipState = vipState;
        }

        public int getPub_time() {
            return pub_time;
        }

        public String getText() {
            return text;
        }

        public String getImages() {
            return images;
        }

        public int getIsLike() {
            return isLike;
        }

        public void setIsLike(int isLike) {
            this.isLike = isLike;
        }

        public int getLikes() {
            return likes;
        }

        public void setLikes(int likes) {
            this.likes = likes;
        }

        public int getChatStatus() {
            return chatStatus;
        }

        public void setChatStatus(int chatStatus) {
            this.chatStatus = chatStatus;
        }

        /**
         * desc has a setter but no getter in this class.
         */
        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setPercenter(boolean percenter) {
            this.percenter = percenter;
        }

        @Override
        public int getItemType() {
            // percenter true gives type 42 and false gives 22; changing it through setPercenter
            // switches the layout the adapter uses on the next bind.
            return percenter ? 42 : 22;
        }
    }
}
