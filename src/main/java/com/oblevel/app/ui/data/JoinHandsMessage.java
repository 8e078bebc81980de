/*
 * Defines a custom io.rong IM text-style message with content, extra, sender info, mention info
 * and burn-after-read settings. encode() converts "[/uXXXX]" tokens in content to real characters
 * and writes UTF-8 JSON. The byte[] constructor parses that JSON without reversing the conversion.
 * writeToParcel and the Parcel constructor share one fixed field order: extra, content, user,
 * mentions, destruct flag, destruct time. getSearchableWord exposes the content for message
 * search.
 */
package com.oblevel.app.ui.data;

import android.os.Parcel;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@MessageTag(value = "JoinHands",flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class JoinHandsMessage extends MessageContent {
    public static final String TAG = "JoinHands";
    public String content;
    public String extra;

    public static final Creator<JoinHandsMessage> CREATOR = new Creator<JoinHandsMessage>() {
        public JoinHandsMessage createFromParcel(Parcel source) {
            return new JoinHandsMessage(source);
        }

        public JoinHandsMessage[] newArray(int size) {
            return new JoinHandsMessage[size];
        }
    };

    public static JoinHandsMessage obtain(String context) {
        JoinHandsMessage model = new JoinHandsMessage();
        model.setContent(context);
        return model;
    }

    public JoinHandsMessage() {

    }

    /**
     * Null data returns at once and leaves every field at its default. An input of 40 * 1024 =
     * 40960 bytes or more is only logged; it is still decoded and parsed in full.
     */
    public JoinHandsMessage(byte[] data) {
        String jsonStr = null;
        if (data == null) {
            RLog.e(TAG, "data is null ");
            return;
        }
        try {
            if (data.length >= 40 * 1024) {
                RLog.e(TAG, "TextMessage length is larger than 40KB, length :" + data.length);
            }
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }
        // Guards the case where UTF-8 decoding threw, so no JSON parse is tried on a null string.
        if (jsonStr == null) {
            RLog.e(TAG, "jsonStr is null ");
            return;
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content")) this.setContent(jsonObj.optString("content"));
            if (jsonObj.has("extra")) this.setExtra(jsonObj.optString("extra"));
            // Fields are applied in this order. If getJSONObject or getBoolean throws partway, the
            // keys already read stay set and the later ones, such as burnDuration, keep their
            // defaults.
            if (jsonObj.has("user")) this.setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            if (jsonObj.has("mentionedInfo"))
                this.setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            if (jsonObj.has("isBurnAfterRead")) this.setDestruct(jsonObj.getBoolean("isBurnAfterRead"));
            if (jsonObj.has("burnDuration")) this.setDestructTime(jsonObj.getLong("burnDuration"));
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    // Replaces "[/uXXXX]" placeholders with the characters of the given hex code points
    private String getEmotion(String message) {
        // Example: "hi[/u1F600]" captures "1F600", which parses to 128512, and Character.toChars
        // yields the two-char surrogate pair for that emoji. A hex run beyond int range makes
        // parseInt throw NumberFormatException. A value above 0x10FFFF makes toChars throw
        // IllegalArgumentException. Neither exception is caught here or in encode().
        String regex = "\\[/u([0-9A-Fa-f]+)\\]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(message);
        StringBuffer stringBuffer = new StringBuffer();
        while (matcher.find()) {
            String hex = matcher.group(1);
            int codePoint = 0;
            if (hex != null) {
                codePoint = Integer.parseInt(hex, 16);
            }
            // quoteReplacement is needed because the produced character can be '$' or '\', as with
            // "[/u24]". appendReplacement would otherwise read those as group references or
            // escapes.
            matcher.appendReplacement(stringBuffer, Matcher.quoteReplacement(String.valueOf(Character.toChars(codePoint))));
        }
        matcher.appendTail(stringBuffer);
        return stringBuffer.toString();
    }

    @Override
    public byte[] encode() {
        // Content passes through getEmotion only on the way out. A round trip of "[/u41]"
        // therefore decodes as "A". Both burn keys are always written, even when false or 0.
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(getContent())) jsonObj.put("content", getEmotion(getContent()));
            if (!TextUtils.isEmpty(getExtra())) jsonObj.put("extra", getExtra());
            if (getJSONUserInfo() != null) jsonObj.putOpt("user", getJSONUserInfo());
            if (getJsonMentionInfo() != null) jsonObj.putOpt("mentionedInfo", getJsonMentionInfo());
            jsonObj.put("isBurnAfterRead", isDestruct());
            jsonObj.put("burnDuration", getDestructTime());
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }
        return null;
    }

    @Override
    public String getExtra() {
        return extra;
    }

    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getContent() {
        return content;
    }

    @Override
    public List<String> getSearchableWord() {
        List<String> result = new ArrayList<>(1);
        result.add(content);
        return result;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        // The label printed is "TextMessage", not this class name; only content and extra are
        // shown.
        return "TextMessage{" +
                "content='" + content + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }

    /**
     * Reads in the same order writeToParcel writes. The destruct flag travels as an int, and only
     * exactly 1 reads back as true.
     */
    public JoinHandsMessage(Parcel in) {
        setExtra(ParcelUtils.readFromParcel(in));
        setContent(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
        setDestruct(ParcelUtils.readIntFromParcel(in) == 1);
        setDestructTime(ParcelUtils.readLongFromParcel(in));
    }

    public JoinHandsMessage(String messages) {
        setContent(messages);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getContent());
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
        // The boolean is written as 1 or 0 so the Parcel constructor can read it with
        // readIntFromParcel.
        ParcelUtils.writeToParcel(dest, isDestruct() ? 1 : 0);
        ParcelUtils.writeToParcel(dest, getDestructTime());
    }

}
