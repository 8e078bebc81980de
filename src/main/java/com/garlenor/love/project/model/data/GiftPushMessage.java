/*
 * Wraps a content string and the inherited extra and converts them to and from UTF-8 JSON bytes
 * and Android parcels. Its tag flags mark it both counted and persisted, unlike CustomMessage,
 * whose flag is NONE. encode and the byte constructor form one pair, writeToParcel and the Parcel
 * constructor the other, and each pair handles content first and extra second.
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
 * A gift sent in a private chat ("RCD:GiftMsg"), pushed by the server to both sides: content is a
 * JSON object with the gift's id and count (cnt). GiftMessageItemProvider shows it; RongIMUtils'
 * interceptor turns it into a SendGiftEvent for the gift's effect.
 */
@MessageTag(value = "RCD:GiftMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class GiftPushMessage extends MessageContent {
    public static final String TAG = "GiftPushMessage";
    public String content;

    /**
     * Rebuilds a message from a parcel by calling the Parcel constructor.
     */
    public static final Creator<GiftPushMessage> CREATOR = new Creator<GiftPushMessage>() {
        public GiftPushMessage createFromParcel(Parcel source) {
            return new GiftPushMessage(source);
        }

        public GiftPushMessage[] newArray(int size) {
            return new GiftPushMessage[size];
        }
    };

    /**
     * Factory that fills only content and leaves extra unset.
     */
    public static GiftPushMessage obtain(String content) {
        GiftPushMessage model = new GiftPushMessage();
        model.setContent(content);
        return model;
    }

    public GiftPushMessage() {
    }

    /**
     * Parses the bytes as UTF-8 JSON; a missing key leaves its field unset, and invalid JSON is
     * only logged, so the message is still built.
     */
    public GiftPushMessage(byte[] data) {
        try {
            JSONObject jsonObj = new JSONObject(new String(data, StandardCharsets.UTF_8));
            if (jsonObj.has("content")) setContent(jsonObj.optString("content"));
            if (jsonObj.has("extra")) setExtra(jsonObj.optString("extra"));
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    public GiftPushMessage(Parcel in) {
        // Order must match writeToParcel: content first, then extra.
        setContent(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // putOpt ignores a null value, so unset fields are omitted and the byte constructor
            // leaves them unset again.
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
