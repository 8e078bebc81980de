/*
 * Describes one favors level for a multi-type list: a level number, a min and a max value bound,
 * four image strings, two text strings and a show flag, plus three fields for marking levels. The
 * ten-argument constructor fills only the first ten fields; curLevel, isCurrentLevel and
 * isNextLevel start at 0 and false and change only through their setters or direct field writes.
 */
package com.oblevel.app.ui.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SysFavorsData implements MultiItemEntity {

    public int level;
    public int max_value;
    public int min_value;
    public String image;
    public String title_image;
    public String back_image;
    public String content_image;
    public String content1;
    public String content2;
    /**
     * Stored as an int rather than a boolean, and this class never reads it.
     */
    public int show;
    public boolean isCurrentLevel;
    public boolean isNextLevel;
    /**
     * Neither constructor sets this or the two booleans above, so a caller that marks the current
     * or next level must set them after building the object.
     */
    public int    curLevel;

    /**
     * Takes max_value before min_value, the reverse of SysCharmLevelData, so swapping these two
     * int arguments still compiles and silently inverts the range.
     */
    public SysFavorsData(int level, int max_value, int min_value, String image, String title_image, String back_image, String content_image, String content1, String content2, int show) {
        this.level = level;
        this.max_value = max_value;
        this.min_value = min_value;
        this.image = image;
        this.title_image = title_image;
        this.back_image = back_image;
        this.content_image = content_image;
        this.content1 = content1;
        this.content2 = content2;
        this.show = show;
    }

    public SysFavorsData() {
    }

    public String getBack_image() {
        return back_image;
    }

    public String getContent1() {
        return content1;
    }

    public String getContent2() {
        return content2;
    }

    public String getContent_image() {
        return content_image;
    }

    public int getCurLevel() {
        return curLevel;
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

    public int getShow() {
        return show;
    }

    public String getTitle_image() {
        return title_image;
    }

    /**
     * These boolean getters keep the is prefix of their fields, while the matching setters drop
     * it.
     */
    public boolean isCurrentLevel() {
        return isCurrentLevel;
    }

    public boolean isNextLevel() {
        return isNextLevel;
    }

    public void setBack_image(String back_image) {
        this.back_image = back_image;
    }

    public void setContent1(String content1) {
        this.content1 = content1;
    }

    public void setContent2(String content2) {
        this.content2 = content2;
    }

    public void setContent_image(String content_image) {
        this.content_image = content_image;
    }

    public void setCurLevel(int curLevel) {
        this.curLevel = curLevel;
    }

    public void setCurrentLevel(boolean currentLevel) {
        isCurrentLevel = currentLevel;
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

    public void setNextLevel(boolean nextLevel) {
        isNextLevel = nextLevel;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public void setTitle_image(String title_image) {
        this.title_image = title_image;
    }

    @Override
    public int getItemType() {
        // Every instance returns 46, so all favors levels share one layout whatever their level or
        // flags.
        return 46;
    }
}
