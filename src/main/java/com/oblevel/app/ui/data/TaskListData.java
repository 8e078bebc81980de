/*
 * Groups two TaskData lists, sys_task and sys_task_daily; either may be null.
 */
package com.oblevel.app.ui.data;

import java.util.List;

public class TaskListData {

    public List<TaskData> sys_task;
    public List<TaskData> sys_task_daily;

}
