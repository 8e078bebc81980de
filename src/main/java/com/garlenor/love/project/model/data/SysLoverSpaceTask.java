/*
 * Holds one task entry with favor values, begin and end times, requirement fields, a status, an
 * image and a title, for a multi-type list. Its view type is not fixed: getItemType picks between
 * two codes from add_favor alone, so setting add_favor decides which layout the adapter uses. The
 * constructor sets only the two strings, so each int field starts at 0.
 */
package com.garlenor.love.project.model.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 追爱任务 实体对象
 */
public final class SysLoverSpaceTask implements MultiItemEntity {
    /**
     * The only field getItemType reads; a zero here and a non-zero here lead to different layouts.
     */
    public int add_favor;
    /**
     * Plain ints, not longs; the class sets no unit or range for these times.
     */
    public int begin_time;
    public int end_time;
    public int favor;
    public String image;
    public int need_cnt;
    public int need_id;
    public int need_type;
    public int status;
    public String title;

    public final int getAdd_favor() {
        return add_favor;
    }

    public final int getBegin_time() {
        return begin_time;
    }

    public final int getEnd_time() {
        return end_time;
    }

    public final int getFavor() {
        return favor;
    }

    public final String getImage() {
        return image;
    }

    public final int getNeed_cnt() {
        return need_cnt;
    }

    public final int getNeed_id() {
        return need_id;
    }

    public final int getNeed_type() {
        return need_type;
    }

    public final int getStatus() {
        return status;
    }

    public final String getTitle() {
        return title;
    }

    public final void setAdd_favor(int add_favor) {
        this.add_favor = add_favor;
    }

    public final void setBegin_time(int begin_time) {
        this.begin_time = begin_time;
    }

    public final void setEnd_time(int end_time) {
        this.end_time = end_time;
    }

    public final void setFavor(int favor) {
        this.favor = favor;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    public final void setNeed_cnt(int need_cnt) {
        this.need_cnt = need_cnt;
    }

    public final void setNeed_id(int need_id) {
        this.need_id = need_id;
    }

    public final void setNeed_type(int need_type) {
        this.need_type = need_type;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    public final void setTitle(String title) {
        this.title = title;
    }


    /**
     * Starts image and title empty; every int field keeps Java's default 0, so a new task reports
     * view type 53 until add_favor is set.
     */
    public SysLoverSpaceTask() {
        super();
        image = "";
        title = "";
    }

    @Override
    public int getItemType() {
        // Tests add_favor against zero only: 0 gives 53, and any other value, positive or
        // negative, gives 54 (for example, 5 gives 54 and -1 also gives 54).
        return add_favor == 0 ? 53 : 54;
    }
}
