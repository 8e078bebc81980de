/*
 * Carries a sign state integer and a list of SignSysData day entries. Each entry picks its list
 * layout from its day value and carries two booleans, isSelect and isSign, that start false and
 * change only through their setters or direct field writes.
 */
package com.oblevel.app.ui.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SignData {

    /**
     * Defaults to 0 until set, and nothing in this class interprets it.
     */
    public int signState;
    public List<SignSysData> signSysData;

    public int getSignState() {
        return signState;
    }

    public List<SignSysData> getSignSysData() {
        return signSysData;
    }

    public void setSignState(int signState) {
        this.signState = signState;
    }

    public void setSignSysData(List<SignSysData> signSysData) {
        this.signSysData = signSysData;
    }

    public static class SignSysData implements MultiItemEntity {

        public int id;
        public int day;
        public int cnt;
        public String image;
        public int type;
        /**
         * The getters isSelect() and isSign() share their names with these fields, while the
         * setters are named setSelect and setSign.
         */
        public boolean isSelect;
        public boolean isSign;

        public int getCnt() {
            return cnt;
        }

        public int getDay() {
            return day;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        // the seventh day uses its own view type
        @Override
        public int getItemType() {
            // Example: an entry with day 3 yields 43 and one with day 7 yields 44; any other day,
            // including 0 on a fresh object, yields 43.
            return day == 7 ? 44 : 43;
        }

        public int getType() {
            return type;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public boolean isSign() {
            return isSign;
        }

        public void setCnt(int cnt) {
            this.cnt = cnt;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setSign(boolean sign) {
            isSign = sign;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
