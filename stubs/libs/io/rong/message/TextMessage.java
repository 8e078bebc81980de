/*
 * encode() and the byte[] constructor carry only content and extra, so user or mention info set on
 * a text is lost, unlike the SDK's TextMessage, which sends both as well.
 */
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for RongCloud IMLib's io.rong.message.TextMessage (the SDK is not served by any
 * registry): a text, sent as the JSON {"content", "extra"}.
 */
@MessageTag(value = "RC:TxtMsg", flag = MessageTag.ISCOUNTED)
public class TextMessage extends MessageContent {
    private String content;

    public static TextMessage obtain(String text) {
        TextMessage message = new TextMessage();
        message.setContent(text);
        return message;
    }

    public TextMessage() {
    }

    public TextMessage(byte[] data) {
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            setContent(json.optString("content", null));
            setExtra(json.optString("extra", null));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("content", content);
            json.putOpt("extra", getExtra());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeString(getExtra());
    }
}
