/*
 * Pairs an image url with an audit flag, both fixed by the constructor and read through getters.
 */
package com.oblevel.app.ui.data;

public class ImgInfoData {
    public String url;
    public boolean audit;

    public ImgInfoData(String url, boolean audit) {
        this.url = url;
        this.audit = audit;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAudit() {
        return audit;
    }
}
