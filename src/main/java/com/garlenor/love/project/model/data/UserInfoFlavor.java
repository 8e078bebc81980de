/*
 * Holds a user's name, head image URL, favor count, uid and remark name as plain mutable fields
 * with getters and setters. It does not implement MultiItemEntity, and it has no constructor, so
 * each string starts null and favors starts at 0.
 */
package com.garlenor.love.project.model.data;

public class UserInfoFlavor {
    public String  name ;
    public String  headUrl;
    public int  favors;
    /**
     * The uid is stored as a String here, not as an int.
     */
    public String  uid;
    public String  remark_name;

    public int getFavors() {
        return favors;
    }

    public void setFavors(int favors) {
        this.favors = favors;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark_name() {
        return remark_name;
    }

    public void setRemark_name(String remark_name) {
        this.remark_name = remark_name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
