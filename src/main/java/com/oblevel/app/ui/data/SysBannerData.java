/*
 * Describes one banner: an image, a begin time and an end time held as longs, and a target given
 * by an int type plus a String content. Every accessor stores or returns its field unchanged, so
 * no time comparison or target lookup happens in this class.
 */
package com.oblevel.app.ui.data;

public class SysBannerData {

    public long begin_time;
    public long end_time;
    public String image;
    public String target_content;
    public int target_type;

    public long getBegin_time() {
        return begin_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public String getImage() {
        return image;
    }

    public String getTarget_content() {
        return target_content;
    }

    public int getTarget_type() {
        return target_type;
    }

    public void setBegin_time(long begin_time) {
        this.begin_time = begin_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTarget_content(String target_content) {
        this.target_content = target_content;
    }

    public void setTarget_type(int target_type) {
        this.target_type = target_type;
    }
}
