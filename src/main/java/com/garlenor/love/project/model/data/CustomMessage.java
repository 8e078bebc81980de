/*
 * Carries one content string, plus the extra inherited from MessageContent, across two forms:
 * UTF-8 JSON bytes through encode and the byte constructor, and Android parcels through
 * writeToParcel and the Parcel constructor. Both forms write content before extra, and both read
 * them back the same way.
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
 * The server's push to the app ("ServerPush"): content is a JSON object naming an operation and
 * its value, extra, hint_type or dst_uid. RongIMUtils' interceptor handles it; it is not stored
 * in the conversation.
 */
@MessageTag(value = "ServerPush", flag = MessageTag.NONE)
public class CustomMessage extends MessageContent {
    public static final String TAG = "CustomMessage";
    public String content;

    /**
     * Rebuilds the message from a parcel through the Parcel constructor.
     */
    public static final Creator<CustomMessage> CREATOR = new Creator<CustomMessage>() {
        public CustomMessage createFromParcel(Parcel source) {
            return new CustomMessage(source);
        }

        public CustomMessage[] newArray(int size) {
            return new CustomMessage[size];
        }
    };

    /**
     * Factory that sets only content; extra stays unset.
     */
    public static CustomMessage obtain(String content) {
        CustomMessage model = new CustomMessage();
        model.setContent(content);
        return model;
    }

    public CustomMessage() {
    }

    /**
     * Decodes UTF-8 JSON and sets content and extra only when their keys exist; bytes that are not
     * valid JSON are logged and leave both unset.
     */
    public CustomMessage(byte[] data) {
        try {
            JSONObject jsonObj = new JSONObject(new String(data, StandardCharsets.UTF_8));
            if (jsonObj.has("content")) setContent(jsonObj.optString("content"));
            if (jsonObj.has("extra")) setExtra(jsonObj.optString("extra"));
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    public CustomMessage(Parcel in) {
        // Reads content then extra, the same order writeToParcel writes them; changing the order
        // on one side alone would swap the two values.
        setContent(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // putOpt skips null values, so an unset content or extra is left out of the JSON and
            // decodes back as unset.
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
