/*
 * List row for a user, with a selection flag that can be toggled. getItemType returns 45 so a
 * multi-type adapter can pick this row's layout.
 */
package com.oblevel.app.ui.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AccostedData implements MultiItemEntity {
    public String uid;
    public String name;
    public String headUrl;
    public boolean selected;

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The only setter: selection is the one field changed after the object is filled.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int getItemType() {
        return 45;
    }
}
