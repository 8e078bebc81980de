/*
 * Holds five strings, pack, curr_version, min_version, link_url and content, each with a plain
 * getter and setter and no checking.
 */
package com.oblevel.app.ui.data;

public class VersionData {

    public String pack;
    /**
     * Versions are strings, so compare them part by part as numbers. String comparison puts "1.10"
     * before "1.9".
     */
    public String curr_version;
    public String min_version;
    public String link_url;
    public String content;

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public String getCurr_version() {
        return curr_version;
    }

    public void setCurr_version(String curr_version) {
        this.curr_version = curr_version;
    }

    public String getMin_version() {
        return min_version;
    }

    public void setMin_version(String min_version) {
        this.min_version = min_version;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
