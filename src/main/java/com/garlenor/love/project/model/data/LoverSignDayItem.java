/*
 * Pairs a day string with an int state, both public fields with getters.
 */
package com.garlenor.love.project.model.data;

public class LoverSignDayItem {
    public String day;
    public int state;

    public String getDay() {
        return day;
    }

    public int getState() {
        return state;
    }
}
