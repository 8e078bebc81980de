/*
 * Holds a list of withdrawal records together with a next_index value, and the class only stores
 * both without computing either. Each record is a WithdrawsBean, which reports its view type
 * through MultiItemEntity so that a multi-type list adapter can display it.
 */
package com.oblevel.app.ui.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class WithdrawRecordData {

    /**
     * Stored as given, and it stays 0 when never set.
     */
    public int next_index;
    public List<WithdrawsBean> list;

    public int getNext_index() {
        return next_index;
    }

    public void setNext_index(int next_index) {
        this.next_index = next_index;
    }

    public List<WithdrawsBean> getList() {
        return list;
    }

    public void setList(List<WithdrawsBean> list) {
        this.list = list;
    }

    /**
     * One withdrawal entry with an amount as text, an int status and a long log_time.
     */
    public static class WithdrawsBean implements MultiItemEntity {

        public String rmb_value;
        public int status;
        public long log_time;

        public String getRmb_value() {
            return rmb_value;
        }

        public void setRmb_value(String rmb_value) {
            this.rmb_value = rmb_value;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public long getLog_time() {
            return log_time;
        }

        public void setLog_time(long log_time) {
            this.log_time = log_time;
        }

        @Override
        public int getItemType() {
            return 29;
        }
    }
}
