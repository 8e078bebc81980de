/*
 * List row holding a user's id, avatar URL, name and a time value. getItemType returns 13, which a
 * multi-type adapter uses to choose the row layout.
 */
package com.oblevel.app.ui.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class BlackData implements MultiItemEntity {
    public String uid;
    public String headUrl;
    public String name;
    public long time;

    public String getUid() {
        return uid;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    @Override
    public int getItemType() {
        return 13;
    }
}
