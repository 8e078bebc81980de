/*
 * Describes one level as a number, a min_value and max_value pair, and two image strings kept in
 * separate fields: image and female_image.
 */
package com.oblevel.app.ui.data;

public class SysWealthLevelData{

    public int level;
    public int min_value;
    public int max_value;
    public String image;
    public String female_image;

    /**
     * Stores the five arguments exactly as given, with no range check between min_value and
     * max_value.
     */
    public SysWealthLevelData(int level, int min_value, int max_value, String image, String female_image) {
        this.level = level;
        this.min_value = min_value;
        this.max_value = max_value;
        this.image = image;
        this.female_image = female_image;
    }

    /**
     * Leaves the three ints at 0 and both image strings null until the setters are called.
     */
    public SysWealthLevelData() {
    }

    public String getFemale_image() {
        return female_image;
    }

    public void setFemale_image(String female_image) {
        this.female_image = female_image;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getMin_value() {
        return min_value;
    }

    public void setMin_value(int min_value) {
        this.min_value = min_value;
    }

    public int getMax_value() {
        return max_value;
    }

    public void setMax_value(int max_value) {
        this.max_value = max_value;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
