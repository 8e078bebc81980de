/*
 * Row of a multi-type list with a name, a uid, a value and an int status, read through getters.
 */
package com.garlenor.love.project.model.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BindPayRecordDataList implements MultiItemEntity {
    public String name;
    public String uid;
    public String value;
    public int status;

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public String getValue() {
        return value;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public int getItemType() {
        // The fixed item type 48 picks this row's layout in a multi-type adapter.
        return 48;
    }
}
