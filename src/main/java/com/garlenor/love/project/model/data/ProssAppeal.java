/*
 * Row set by its constructor with a description, a state description, an int update time and an
 * int state.
 */
package com.garlenor.love.project.model.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ProssAppeal implements MultiItemEntity {
    public String desc;
    public String descState;
    public int update_time;
    /**
     * Has no getter, so it is reachable only as the public field.
     */
    public int state;

    public ProssAppeal(String desc, String descState, int update_time, int state) {
        this.desc = desc;
        this.descState = descState;
        this.update_time = update_time;
        this.state = state;
    }

    public String getDesc() {
        return desc;
    }

    public String getDescState() {
        return descState;
    }

    public int getUpdate_time() {
        return update_time;
    }

    @Override
    public int getItemType() {
        // The fixed item type 50 picks this row's layout in a multi-type list.
        return 50;
    }
}
