/*
 * Describes one charm level: a level number, a min and a max value bound, and two image strings,
 * one of them named female_image. Values come from the five-argument constructor, the setters or
 * direct writes to the public fields, and nothing here checks that min_value is below max_value.
 */
package com.oblevel.app.ui.data;

public class SysCharmLevelData {

    public int level;
    public int min_value;
    public int max_value;
    public String image;
    public String female_image;

    /**
     * Arguments run level, min_value, max_value, which differs from the max-before-min order of
     * the SysFavorsData constructor.
     */
    public SysCharmLevelData(int level, int min_value, int max_value, String image, String female_image) {
        this.level = level;
        this.min_value = min_value;
        this.max_value = max_value;
        this.image = image;
        this.female_image = female_image;
    }

    public SysCharmLevelData() {

    }

    public String getFemale_image() {
        return female_image;
    }

    public String getImage() {
        return image;
    }

    public int getLevel() {
        return level;
    }

    public int getMax_value() {
        return max_value;
    }

    public int getMin_value() {
        return min_value;
    }

    public void setFemale_image(String female_image) {
        this.female_image = female_image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMax_value(int max_value) {
        this.max_value = max_value;
    }

    public void setMin_value(int min_value) {
        this.min_value = min_value;
    }
}
