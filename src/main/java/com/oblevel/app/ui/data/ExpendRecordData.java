/*
 * Holds one page of spending records: an int next_index and a list of rows, each with title,
 * to_uid, cur_type, change_value, curr_value and log_time. Each row reports the same multi-type
 * adapter item type, so every spending row is drawn with one layout.
 */
package com.oblevel.app.ui.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ExpendRecordData {
    public int next_index;
    public List<ExpendRecordBean> list;

    public int getNext_index() {
        return next_index;
    }

    public List<ExpendRecordBean> getList() {
        return list;
    }

    public static class ExpendRecordBean implements MultiItemEntity {
        public String title;
        public String to_uid;
        public int cur_type;
        public int change_value;
        public int curr_value;
        public long log_time;

        public String getTitle() {
            return title;
        }

        public String getTo_uid() {
            return to_uid;
        }

        public int getCur_type() {
            return cur_type;
        }

        public int getChange_value() {
            return change_value;
        }

        public int getCurr_value() {
            return curr_value;
        }

        public long getLog_time() {
            return log_time;
        }

        @Override
        public int getItemType() {
            // A constant, so any adapter keyed on item type treats all spending rows alike; the
            // income rows use 38 instead.
            return 39;
        }
    }
}
