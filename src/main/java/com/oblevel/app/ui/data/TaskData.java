/*
 * Holds one task's data as public fields with matching getters and setters. Its target type and
 * counts are ints, and its image, name, description and target content are strings. There is no
 * constructor, so unset ints read 0 and unset strings null, and nothing checks need_cnt against
 * repeat_cnt.
 */
package com.oblevel.app.ui.data;

public class TaskData {

    public int target_type;
    public int need_cnt;
    public int repeat_cnt;
    public String image;
    public String task_desc;
    public String task_name;
    public String target_content;
    /**
     * Unlike the other fields, this name is camel case, and its accessors follow it as getTaskId
     * and setTaskId.
     */
    public int taskId;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getNeed_cnt() {
        return need_cnt;
    }

    public void setNeed_cnt(int need_cnt) {
        this.need_cnt = need_cnt;
    }

    public int getRepeat_cnt() {
        return repeat_cnt;
    }

    public void setRepeat_cnt(int repeat_cnt) {
        this.repeat_cnt = repeat_cnt;
    }

    public String getTarget_content() {
        return target_content;
    }

    public void setTarget_content(String target_content) {
        this.target_content = target_content;
    }

    public int getTarget_type() {
        return target_type;
    }

    public void setTarget_type(int target_type) {
        this.target_type = target_type;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public String getTask_desc() {
        return task_desc;
    }

    public void setTask_desc(String task_desc) {
        this.task_desc = task_desc;
    }

    public String getTask_name() {
        return task_name;
    }

    public void setTask_name(String task_name) {
        this.task_name = task_name;
    }
}
