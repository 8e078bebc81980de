/*
 * Pairs a url with an int type, both given to the constructor and read through getters.
 */
package com.oblevel.app.ui.data;

public class UserDetailPhotoData {
    public String url;
    public int type;

    public UserDetailPhotoData(String url, int type) {
        this.url = url;
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public int getType() {
        return type;
    }
}
