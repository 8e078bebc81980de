/*
 * Holds one medal entry with a title, content text, two image strings and an int is_get flag, for
 * a multi-type list. The view type is fixed, and the constructor starts every string field empty.
 */
package com.garlenor.love.project.model.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 追爱勋章 实体对象
 */
public final class SysLoverSpaceMedal implements MultiItemEntity {
    public String content;
    public String image1;
    public String image2;
    public String title;
    /**
     * Not set by the constructor, so a new medal starts at 0 until set_get assigns a value.
     */
    public int is_get;

    public SysLoverSpaceMedal() {
        super();
        this.content = "";
        this.image1 = "";
        this.image2 = "";
        this.title = "";
    }

    public final String getContent() {
        return this.content;
    }

    public final String getImage1() {
        return this.image1;
    }

    public final String getImage2() {
        return this.image2;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int is_get() {
        return this.is_get;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setImage1(String image1) {
        this.image1 = image1;
    }

    public final void setImage2(String image2) {
        this.image2 = image2;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * Setter for is_get; its name drops the "is_" prefix, while the getter keeps the field name
     * is_get().
     */
    public final void set_get(int is_get) {
        this.is_get = is_get;
    }

    @Override
    public int getItemType() {
        // Always 52, whatever is_get or the other fields hold.
        return 52;
    }
}
