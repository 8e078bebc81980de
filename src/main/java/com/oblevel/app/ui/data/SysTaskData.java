/*
 * Splits tasks into two lists, sys_task and sys_task_daily, built from the same SysDataListBean
 * type. Each task carries a name, a description, a target given by type and content, a needed
 * count, an award given by type, id and count, an image and a status. Every task reports item type
 * 40, so tasks from both lists share one layout in a multi-type list.
 */
package com.oblevel.app.ui.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class SysTaskData {
    /**
     * Null until set; the getters return these references directly, so edits made through them
     * change this object's lists.
     */
    public List<SysDataListBean> sys_task;
    public List<SysDataListBean> sys_task_daily;

    public List<SysDataListBean> getSys_task() {
        return sys_task;
    }

    public List<SysDataListBean> getSys_task_daily() {
        return sys_task_daily;
    }

    public void setSys_task(List<SysDataListBean> sys_task) {
        this.sys_task = sys_task;
    }

    public void setSys_task_daily(List<SysDataListBean> sys_task_daily) {
        this.sys_task_daily = sys_task_daily;
    }

    public static class SysDataListBean implements MultiItemEntity {

        /**
         * taskId is a String while award_id is an int, so the two kinds of id cannot be swapped
         * for each other.
         */
        public String taskId;
        public String task_name;
        public String task_desc;
        /**
         * Starts at 1 rather than 0, so a task whose repeat count was never set still reads as 1;
         * every other int field here starts at 0.
         */
        public int    repeat_cnt = 1;
        public int    target_type;
        public String target_content;
        /**
         * need_cnt and status are stored independently, and this class never derives a status from
         * a count.
         */
        public int    need_cnt;
        public int    award_type;
        public int    award_id;
        public int    award_cnt;
        public String image;
        public int    status;

        public int getAward_cnt() {
            return award_cnt;
        }

        public int getAward_id() {
            return award_id;
        }

        public int getAward_type() {
            return award_type;
        }

        public String getImage() {
            return image;
        }

        public int getNeed_cnt() {
            return need_cnt;
        }

        public int getRepeat_cnt() {
            return repeat_cnt;
        }

        public int getStatus() {
            return status;
        }

        public String getTarget_content() {
            return target_content;
        }

        public int getTarget_type() {
            return target_type;
        }

        public String getTaskId() {
            return taskId;
        }

        public String getTask_desc() {
            return task_desc;
        }

        public String getTask_name() {
            return task_name;
        }

        public void setAward_cnt(int award_cnt) {
            this.award_cnt = award_cnt;
        }

        public void setAward_id(int award_id) {
            this.award_id = award_id;
        }

        public void setAward_type(int award_type) {
            this.award_type = award_type;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setNeed_cnt(int need_cnt) {
            this.need_cnt = need_cnt;
        }

        public void setRepeat_cnt(int repeat_cnt) {
            this.repeat_cnt = repeat_cnt;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTarget_content(String target_content) {
            this.target_content = target_content;
        }

        public void setTarget_type(int target_type) {
            this.target_type = target_type;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public void setTask_desc(String task_desc) {
            this.task_desc = task_desc;
        }

        public void setTask_name(String task_name) {
            this.task_name = task_name;
        }

        @Override
        public int getItemType() {
            // Returns 40 for every task, daily or not, whatever its status.
            return 40;
        }
    }
}
