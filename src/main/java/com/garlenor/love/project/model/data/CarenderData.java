/*
 * Mutable day cell with a day label, an int count, a sign flag and a long time, each with a getter
 * and setter.
 */
package com.garlenor.love.project.model.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CarenderData implements MultiItemEntity {
    public String day;
    public int num;
    public boolean sign;
    public long time;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isSign() {
        return sign;
    }

    public void setSign(boolean sign) {
        this.sign = sign;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int getItemType() {
        // The fixed item type 55 lets a multi-type adapter choose this cell's layout.
        return 55;
    }
}
