/*
 * Holds a content string and the inherited extra, and turns them into UTF-8 JSON bytes or Android
 * parcel data and back. Its tag flags mark it both counted and persisted. In both forms content
 * comes before extra, so the writing and reading sides stay in step.
 */
package com.garlenor.love.project.model.data;

import android.os.Parcel;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message of the server whose content is HTML text ("RCD:HtmlMsg"); HtmlMessageItemProvider
 * shows it.
 */
@MessageTag(value = "RCD:HtmlMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class HtmlPushMessage extends MessageContent {
    public static final String TAG = "HtmlPushMessage";
    public String content;

    /**
     * Creates instances from a parcel through the Parcel constructor.
     */
    public static final Creator<HtmlPushMessage> CREATOR = new Creator<HtmlPushMessage>() {
        public HtmlPushMessage createFromParcel(Parcel source) {
            return new HtmlPushMessage(source);
        }

        public HtmlPushMessage[] newArray(int size) {
            return new HtmlPushMessage[size];
        }
    };

    /**
     * Factory that sets only content; extra is left unset.
     */
    public static HtmlPushMessage obtain(String content) {
        HtmlPushMessage model = new HtmlPushMessage();
        model.setContent(content);
        return model;
    }

    public HtmlPushMessage() {
    }

    /**
     * Sets each field only when its key is in the JSON; bytes that fail to parse are logged and
     * yield a message with both fields unset.
     */
    public HtmlPushMessage(byte[] data) {
        try {
            JSONObject jsonObj = new JSONObject(new String(data, StandardCharsets.UTF_8));
            if (jsonObj.has("content")) setContent(jsonObj.optString("content"));
            if (jsonObj.has("extra")) setExtra(jsonObj.optString("extra"));
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    public HtmlPushMessage(Parcel in) {
        // Reads in the order writeToParcel writes: content, then extra.
        setContent(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // putOpt drops null values, so unset fields do not appear in the JSON at all.
            jsonObj.putOpt("content", getContent());
            jsonObj.putOpt("extra", getExtra());
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
        return jsonObj.toString().getBytes(StandardCharsets.UTF_8);
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getContent());
        ParcelUtils.writeToParcel(dest, getExtra());
    }
}
