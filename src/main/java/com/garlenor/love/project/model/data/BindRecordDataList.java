/*
 * Row holding a name, a uid, an avatar URL, an int status, a reason and an images string, each
 * with a getter.
 */
package com.garlenor.love.project.model.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BindRecordDataList implements MultiItemEntity {
    public String name;
    public String uid;
    public String head_url;
    public int status;
    public String reason;
    public String images;

    public String getName() {
        return name;
    }

    public String getUid() {
        return uid;
    }

    public String getHead_url() {
        return head_url;
    }

    public int getStatus() {
        return status;
    }

    public String getReason() {
        return reason;
    }

    public String getImages() {
        return images;
    }

    @Override
    public int getItemType() {
        // Returns the fixed item type 47, which a multi-type adapter uses to choose this row's
        // layout.
        return 47;
    }
}
