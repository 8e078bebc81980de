package com.oblevel.app.ui.data;

/**
 * A greeting sent for the user when accosting: type "text" (content is the text) or "audio"
 * (content is "url,seconds").
 */
public class UserSetCallsData {
    public String id;
    public String type;
    public String content;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
