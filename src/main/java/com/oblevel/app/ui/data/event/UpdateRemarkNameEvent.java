/*
 * Carries a type code plus either a remark name or an is_black value, with public fields and a
 * getter and setter for each.
 */
package com.oblevel.app.ui.data.event;

/**
 * 修改备注名后的事件
 */
public class UpdateRemarkNameEvent {

    public int type;

    public String remark_name;

    public int is_black;

    /**
     * Each constructor sets type and one payload; the other field keeps its default, which is null
     * for remark_name or 0 for is_black.
     */
    public UpdateRemarkNameEvent(int type, String remark_name) {
        this.type = type;
        this.remark_name = remark_name;
    }

    public UpdateRemarkNameEvent(int type, int is_black) {
        this.type = type;
        this.is_black = is_black;

    }

    public int getIs_black() {
        return is_black;
    }

    public String getRemark_name() {
        return remark_name;
    }

    public int getType() {
        return type;
    }

    public void setIs_black(int is_black) {
        this.is_black = is_black;
    }

    public void setRemark_name(String remark_name) {
        this.remark_name = remark_name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
