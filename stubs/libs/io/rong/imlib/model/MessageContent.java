/*
 * User info crosses as JSON under id, name, portrait, alias and extra, written by getJSONUserInfo
 * and read back by parseJsonToUserInfo, a missing key giving null; mention info keeps only whether
 * one is set, unlike the SDK's, which carries its type and user ids.
 */
package io.rong.imlib.model;

import android.net.Uri;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for RongCloud IMLib's io.rong.imlib.model.MessageContent (the SDK is not served by any
 * registry): the base of every message content. A subclass is named by its MessageTag, crosses
 * from sender to receiver as the bytes of its encode(), and is rebuilt by its byte[] constructor.
 */
public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;
    private MentionedInfo mentionedInfo;
    private boolean destruct;
    private long destructTime;
    private String extra;

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }

    public boolean isDestruct() {
        return destruct;
    }

    public void setDestruct(boolean destruct) {
        this.destruct = destruct;
    }

    public long getDestructTime() {
        return destructTime;
    }

    public void setDestructTime(long destructTime) {
        this.destructTime = destructTime;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public List<String> getSearchableWord() {
        return null;
    }

    public JSONObject getJSONUserInfo() {
        if (userInfo == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("id", userInfo.getUserId());
            json.putOpt("name", userInfo.getName());
            if (userInfo.getPortraitUri() != null) json.put("portrait", userInfo.getPortraitUri().toString());
            json.putOpt("alias", userInfo.getAlias());
            json.putOpt("extra", userInfo.getExtra());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    public UserInfo parseJsonToUserInfo(JSONObject json) {
        String portrait = json.optString("portrait", null);
        UserInfo info = new UserInfo(json.optString("id", null), json.optString("name", null), portrait == null ? null : Uri.parse(portrait));
        info.setAlias(json.optString("alias", null));
        info.setExtra(json.optString("extra", null));
        return info;
    }

    public JSONObject getJsonMentionInfo() {
        return mentionedInfo == null ? null : new JSONObject();
    }

    public MentionedInfo parseJsonToMentionInfo(JSONObject json) {
        return new MentionedInfo();
    }
}
