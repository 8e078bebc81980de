/*
 * Defines a chat message type, tagged SYS:TipsMsg in the IM library, that carries a content text
 * and an extra string. It also carries the user, mention and burn-after-read settings inherited
 * from MessageContent. It moves between three forms: UTF-8 JSON bytes built by encode and read
 * back by the byte[] constructor, an Android Parcel written by writeToParcel and read through
 * CREATOR, and plain fields set by obtain or the setters. Before encoding, content passes through
 * getEmotion, which turns [/uHEX] tags into the matching characters.
 */
package com.oblevel.app.ui.data;

import android.os.Parcel;
import android.os.Parcelable;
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

/**
 * 消息内容。
 */
@MessageTag(value = "SYS:TipsMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class SysTipsPushMessage extends MessageContent {

    /**
     * Tip text; encode leaves it out when it is null or empty, and it is the only word returned
     * for search.
     */
    public String content;
    /**
     * Free-form extra string; encode likewise leaves it out when it is null or empty.
     */
    public String extra;

    public static final String TAG = "SysTipsPushMessage";

    public SysTipsPushMessage() {
    }

    /**
     * 消息内容。
     *
     * @param content 文本消息内容。
     */
    public SysTipsPushMessage(String content) {
        setContent(content);
    }

    /**
     * 构造函数。
     *
     * @param data 消息内容所需要的数据。
     */
    public SysTipsPushMessage(byte[] data) {
        // A null array leaves every field at its default, so content and extra stay null.
        if (data == null) {
            RLog.e(TAG, "data is null ");
            return;
        }
        String jsonStr = null;
        try {
            // Payloads of 40 KB (40960 bytes) or more are only logged, and parsing still goes on.
            if (data.length >= 1024 * 40) {
                RLog.e(TAG, "TextMessage length is larger than 40KB, length :" + data.length);
            }
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException ", e);
        }
        // Reached only when UTF-8 decoding failed, since new String itself never yields null.
        if (jsonStr == null) {
            RLog.e(TAG, "jsonStr is null ");
            return;
        }
        // Keys are read in this order, and a JSONException ends parsing at the key that fails, for
        // example a user or mentionedInfo value that is not an object. Fields set before that key
        // are kept, and later keys are skipped.
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content")) {
                setContent((jsonObj.optString("content")));
            }
            if (jsonObj.has("extra"))
                setExtra(jsonObj.optString("extra"));
            if (jsonObj.has("user"))
                setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            if (jsonObj.has("mentionedInfo")) {
                setMentionedInfo(parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            }
            if (jsonObj.has("isBurnAfterRead")) {
                setDestruct(jsonObj.getBoolean("isBurnAfterRead"));
            }
            if (jsonObj.has("burnDuration")) {
                setDestructTime(jsonObj.getLong("burnDuration"));
            }

        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }

    /**
     * 将消息内容编码为字符流，以便于发送的时候上传到服务器。
     *
     * @return 消息内容的字符流。
     */
    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            // An empty content or extra is not written, so an empty string comes back after
            // decoding as a missing key, and the field stays null.
            if (!TextUtils.isEmpty(getContent()))
                jsonObj.put("content", getEmotion(getContent()));
            if (!TextUtils.isEmpty(getExtra()))
                jsonObj.put("extra", getExtra());
            if (getJSONUserInfo() != null)
                jsonObj.putOpt("user", this.getJSONUserInfo());
            if (getJsonMentionInfo() != null)
                jsonObj.putOpt("mentionedInfo", this.getJsonMentionInfo());
            // The burn flag and duration are always written, even when they are false and 0, so
            // the decoder always finds both keys.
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
        // Reached only when UTF-8 encoding is unsupported.
        return null;

    }

    /**
     * 读取接口，获取消息内容。
     *
     * @return 消息内容。
     */
    public String getContent() {
        return content;
    }

    /**
     * 获取附加信息。
     *
     * @return 附加信息，一般为 Json 格式。
     */
    @Override
    public String getExtra() {
        return extra;
    }

    /**
     * 获取消息内容的索引关键字集合
     *
     * @return 返回内容为文本消息的content字段
     */
    @Override
    public List<String> getSearchableWord() {
        // Always a one-element list, even when content is null.
        List<String> words = new ArrayList<>();
        words.add(content);
        return words;
    }

    /**
     * 设置文本消息内容。
     *
     * @param content 文本消息内容。
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 设置附加信息。
     *
     * @param extra 附加信息，一般为 Json 格式。
     */
    @Override
    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "SysTipsPushMessage{" +
                "content='" + content + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor exactly: extra, content, user, mentions,
        // destruct flag as 1 or 0, then destruct time. A field added here must be read at the same
        // position there.
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, content);
        ParcelUtils.writeToParcel(dest, getUserInfo());
        ParcelUtils.writeToParcel(dest, getMentionedInfo());
        ParcelUtils.writeToParcel(dest, isDestruct() ? 1 : 0);
        ParcelUtils.writeToParcel(dest, getDestructTime());
    }

    /**
     * Android looks up this field by name to rebuild instances from a Parcel, and each instance is
     * built through the Parcel constructor.
     */
    public static final Parcelable.Creator<SysTipsPushMessage> CREATOR = new Parcelable.Creator<SysTipsPushMessage>() {
        @Override
        public SysTipsPushMessage createFromParcel(Parcel source) {
            return new SysTipsPushMessage(source);
        }

        @Override
        public SysTipsPushMessage[] newArray(int size) {
            return new SysTipsPushMessage[size];
        }
    };

    public SysTipsPushMessage(Parcel in) {
        setExtra(ParcelUtils.<String>readFromParcel(in));
        setContent(ParcelUtils.<String>readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
        setMentionedInfo(ParcelUtils.readFromParcel(in, MentionedInfo.class));
        // Only 1 reads back as true, matching the 1 or 0 that writeToParcel stores.
        setDestruct(ParcelUtils.readIntFromParcel(in) == 1);
        setDestructTime(ParcelUtils.readLongFromParcel(in));
    }

    /**
     * Replaces each [/uHEX] tag, in upper- or lower-case hex digits, with the character of that
     * code point and copies all other text unchanged. For example, "hi[/u41]!" becomes "hiA!"
     * because 0x41 is 65, the code of 'A'.
     */
    private String getEmotion(String content) {
        String regex = "\\[/u([0-9A-Fa-f]+)\\]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(content);
        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            String hex = matcher.group(1);
            int codePoint = 0;
            if (hex != null) {
                // The digits must fit an int and name a code point no higher than 10FFFF, because
                // parseInt and Character.toChars throw outside those ranges.
                codePoint = Integer.parseInt(hex, 16);//按16进制解析码点
            }
            // quoteReplacement stops a produced "$" or "\" from being read as a group reference;
            // "[/u24]" yields a literal "$".
            matcher.appendReplacement(result, Matcher.quoteReplacement(String.valueOf(Character.toChars(codePoint))));
        }
        // Copies the text after the last tag, or the whole input when there are no tags.
        matcher.appendTail(result);
        return result.toString();
    }

    /**
     * 构建一个 SysTipsPushMessage 对象。
     *
     * @param content 消息内容。
     * @return SysTipsPushMessage。
     */
    public static SysTipsPushMessage obtain(String content) {
        // Gives the same result as the String constructor.
        SysTipsPushMessage model = new SysTipsPushMessage();
        model.setContent(content);
        return model;
    }
}
