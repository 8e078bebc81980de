/*
 * Holds one banner's URL and an int type, both set by the constructor.
 */
package com.garlenor.love.project.model.data;

public class BannerData {
    public String url;
    public int type;

    public BannerData(String url, int type) {
        this.url = url;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }
}
