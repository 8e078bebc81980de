/*
 * Defines a custom io.rong IM message body that carries a message string, an extra string and
 * optional sender user info. encode() turns it into UTF-8 JSON bytes, and the byte[] constructor
 * reads those bytes back. writeToParcel and the Parcel constructor pass it between Android
 * components. Both parcel methods must keep the same field order: message, extra, then user info.
 */
package com.oblevel.app.ui.data;

import android.os.Parcel;
import android.text.TextUtils;

import io.rong.common.ParcelUtils;
import io.rong.common.RLog;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The two flags are combined with a bitwise OR, so the message is both counted and persisted.
 */
@MessageTag(value = "JoinHandsInfoNtf",flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class JoinHandsInfoNtfMessage extends MessageContent {
    public static final String TAG = "JoinHandsInfoNtf";
    public String message;
    public String extra;

    /**
     * Android uses this to rebuild instances. Each one is built through the Parcel constructor, so
     * CREATOR follows whatever field order that constructor reads.
     */
    public static final Creator<JoinHandsInfoNtfMessage> CREATOR = new Creator<JoinHandsInfoNtfMessage>() {
        public JoinHandsInfoNtfMessage createFromParcel(Parcel source) {
            return new JoinHandsInfoNtfMessage(source);
        }

        public JoinHandsInfoNtfMessage[] newArray(int size) {
            return new JoinHandsInfoNtfMessage[size];
        }
    };

    /**
     * Only message is set here; extra and the user info stay null until set separately.
     */
    public static JoinHandsInfoNtfMessage obtain(String context) {
        JoinHandsInfoNtfMessage model = new JoinHandsInfoNtfMessage();
        model.setMessage(context);
        return model;
    }

    public JoinHandsInfoNtfMessage() {

    }

    /**
     * A key missing from the JSON leaves its field null. A JSONException is logged and swallowed,
     * so the fields already assigned before the error stay set.
     */
    public JoinHandsInfoNtfMessage(byte[] data) {
        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException", e);
        }
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("message")) this.setMessage(jsonObj.optString("message"));
            if (jsonObj.has("extra")) this.setExtra(jsonObj.optString("extra"));
            // getJSONObject throws if "user" is present but not a JSON object. That throw is
            // caught below after message and extra have already been applied.
            if (jsonObj.has("user")) this.setUserInfo(parseJsonToUserInfo(jsonObj.getJSONObject("user")));
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
    }


    @Override
    public byte[] encode() {
        // A null or empty message or extra is left out of the JSON entirely. Decoding those bytes
        // therefore gives null rather than "" for that field.
        JSONObject jsonObj = new JSONObject();
        try {
            if (!TextUtils.isEmpty(getMessage())) jsonObj.put("message", getMessage());
            if (!TextUtils.isEmpty(getExtra())) jsonObj.put("extra", getExtra());
            if (getJSONUserInfo() != null) jsonObj.putOpt("user", getJSONUserInfo());
        } catch (JSONException e) {
            RLog.e(TAG, "JSONException " + e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            RLog.e(TAG, "UnsupportedEncodingException", e);
        }
        // Reached only when UTF-8 encoding throws; callers then receive null instead of bytes.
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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Reads must match writeToParcel exactly, in the order message, extra, UserInfo. Any
     * reordering on one side shifts every later field.
     */
    public JoinHandsInfoNtfMessage(Parcel in) {
        setMessage(ParcelUtils.readFromParcel(in));
        setExtra(ParcelUtils.readFromParcel(in));
        setUserInfo(ParcelUtils.readFromParcel(in, UserInfo.class));
    }

    public JoinHandsInfoNtfMessage(String messages) {
        setMessage(messages);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, getMessage());
        ParcelUtils.writeToParcel(dest, getExtra());
        ParcelUtils.writeToParcel(dest, getUserInfo());
    }

}
