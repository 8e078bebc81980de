/*
 * Holds one report record for a list that shows several item kinds: the report's id, target user,
 * type, content, image, time, reply, status, update time and appeal fields. The adapter reads
 * getItemType, which is fixed, while the separate mutable type field defaults to 1 and is never
 * used by getItemType. The constructor fills every wrapper field with 0, 0L or an empty string, so
 * a new instance returns no nulls until a setter stores one.
 */
package com.garlenor.love.project.model.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Implements MultiItemEntity from BaseRecyclerViewAdapterHelper, so a multi-type adapter can pick
 * this record's layout from getItemType.
 */
public final class ReportRecordDataList implements MultiItemEntity {
    public Integer report_id;
    public Integer report_dst_uid;
    public String report_dst_name;
    public String report_type;
    public String report_content;
    public String report_image;
    /**
     * Boxed Long, so a setter can still store null even though the constructor starts it at 0L;
     * unboxing a null here throws NullPointerException.
     */
    public Long report_time;
    public String reply_content;
    public Integer status;
    public Long update_time;
    public String appeal_data;
    public Integer appeal_state;

    /**
     * A plain int that starts at 1 and changes only through setType; it is separate from the
     * adapter view type returned below.
     */
    public int type = 1;

    public final String getAppeal_data() {
        return appeal_data;
    }

    public final Integer getAppeal_state() {
        return appeal_state;
    }

    public final String getReply_content() {
        return reply_content;
    }

    public final String getReport_content() {
        return report_content;
    }

    public final String getReport_dst_name() {
        return report_dst_name;
    }

    public final Integer getReport_dst_uid() {
        return report_dst_uid;
    }

    public final Integer getReport_id() {
        return report_id;
    }

    public final String getReport_image() {
        return report_image;
    }

    public final Long getReport_time() {
        return report_time;
    }

    public final String getReport_type() {
        return report_type;
    }

    public final Integer getStatus() {
        return status;
    }

    public final int getType() {
        return type;
    }

    public final Long getUpdate_time() {
        return update_time;
    }

    public final void setAppeal_data(String appeal_data) {
        this.appeal_data = appeal_data;
    }

    public final void setAppeal_state(Integer appeal_state) {
        this.appeal_state = appeal_state;
    }

    public final void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public final void setReport_content(String report_content) {
        this.report_content = report_content;
    }

    public final void setReport_dst_name(String report_dst_name) {
        this.report_dst_name = report_dst_name;
    }

    public final void setReport_dst_uid(Integer report_dst_uid) {
        this.report_dst_uid = report_dst_uid;
    }

    public final void setReport_id(Integer report_id) {
        this.report_id = report_id;
    }

    public final void setReport_image(String report_image) {
        this.report_image = report_image;
    }

    public final void setReport_time(Long report_time) {
        this.report_time = report_time;
    }

    public final void setReport_type(String report_type) {
        this.report_type = report_type;
    }

    public final void setStatus(Integer status) {
        this.status = status;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setUpdate_time(Long update_time) {
        this.update_time = update_time;
    }

    @Override
    public int getItemType() {
        // Always 49 for every instance, whatever the type or status fields hold; changing the type
        // field does not move a record to a different layout.
        return 49;
    }


    /**
     * Gives each boxed and String field a non-null default, so a record built without data renders
     * as zero or empty text rather than null.
     */
    public ReportRecordDataList() {
        super();
        this.report_id = 0;
        this.report_dst_uid = 0;
        this.report_dst_name = "";
        this.report_type = "";
        this.report_content = "";
        this.report_image = "";
        this.report_time = 0L;
        this.reply_content = "";
        this.status = 0;
        this.update_time = 0L;
        this.appeal_data = "";
        this.appeal_state = 0;
    }
}
