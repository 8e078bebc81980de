/*
 * Pairs a list of ReportRecordDataList rows with an int next_index.
 */
package com.garlenor.love.project.model.data;

import java.util.List;

public class ReportRecordData {
    public int next_index;
    public List<ReportRecordDataList> list;

    public int getNext_index() {
        return next_index;
    }

    public List<ReportRecordDataList> getList() {
        return list;
    }
}
