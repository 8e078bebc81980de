/*
 * Row filled by its constructor with a description, an int update_time, a boxed appeal state, a
 * name and a boxed id.
 */
package com.garlenor.love.project.model.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MyReportProssAppeal implements MultiItemEntity {
    public String desc;
    public int update_time;
    /**
     * Boxed Integer, so it can be null, and unboxing a null into an int would throw.
     */
    public Integer appeal_state;
    public String name;
    public Integer id;

    public MyReportProssAppeal(String desc, int update_time, Integer appeal_state, String name, Integer id) {
        this.desc = desc;
        this.update_time = update_time;
        this.appeal_state = appeal_state;
        this.name = name;
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public Integer getAppeal_state() {
        return appeal_state;
    }

    public String getName() {
        return name;
    }

    public Integer getId() {
        return id;
    }

    @Override
    public int getItemType() {
        // The fixed item type 51 picks this row's layout in a multi-type list.
        return 51;
    }
}
