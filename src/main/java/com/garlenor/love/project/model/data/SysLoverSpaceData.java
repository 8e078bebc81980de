/*
 * Holds two lists parsed from a response, the medals and the tasks, each returned by a getter with
 * no setter.
 */
package com.garlenor.love.project.model.data;

import java.util.List;

public class SysLoverSpaceData {
    public List<SysLoverSpaceMedal> sysLoverSpaceMedalList;
    public List<SysLoverSpaceTask> sysLoverSpaceTaskList;

    public List<SysLoverSpaceMedal> getSysLoverSpaceMedalList() {
        return sysLoverSpaceMedalList;
    }

    public List<SysLoverSpaceTask> getSysLoverSpaceTaskList() {
        return sysLoverSpaceTaskList;
    }
}
