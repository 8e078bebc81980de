/*
 * Holds a list of strings, read through getList.
 */
package com.garlenor.love.project.model.data;

import java.util.List;

public class QuickShortWord {
    public List<String> list;

    public List<String> getList() {
        return list;
    }
}
