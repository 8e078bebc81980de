/*
 * Builds the shared request parameters and their MD5 signature, converts comma-separated text to
 * and from lists, throttles taps and snapshots views. Callers take a fresh map from getBaseParams
 * or one of its aliases, add their own fields, then pass the map and the API name to sign, whose
 * result goes in as "sig". Besides the constants, the only shared state is the time of the last
 * tap, which every isFastClick caller reads and overwrites.
 */
package app.rongim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import app.data.session.UserPrefs;

import com.blankj.utilcode.util.EncryptUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 公共请求参数 and their signature.
 */
public class RequestParamsUtils {
    /** GetUserInfo's "fileds": a comma list of profile fields; empty gives every field. */
    public static final String USER_INFO_FIELDS = "";
    /**
     * Aliases of USER_INFO_FIELDS, so each of them also asks for every field.
     */
    public static final String userInfoFields = USER_INFO_FIELDS;
    public static final String fields = USER_INFO_FIELDS;
    public static final String MINE_FIELDS = USER_INFO_FIELDS;
    /** Only the phone binding. */
    public static final String BIND_PHONE_FIELDS = "BindPhone,Phone";

    private static final long FAST_CLICK_MILLIS = 1000;
    /**
     * Static and shared across all screens: a tap on one button counts against a tap on another.
     */
    private static long lastClickTime;

    /**
     * A new mutable map with the user's id and the time of the request.
     */
    public static Map<String, String> getBaseParams(Context context) {
        // A new HashMap on each call, so callers can add their own keys without touching other
        // requests.
        Map<String, String> params = new HashMap<>();
        params.put("uid", UserPrefs.getInstance().getUserId());
        // Seconds, truncated. For example, 12345678 ms gives "12345".
        params.put("ts", String.valueOf(System.currentTimeMillis() / 1000));
        return params;
    }

    /**
     * This method and the aliases below all return the same base map.
     */
    public static Map<String, String> commonParams(Context context) {
        return getBaseParams(context);
    }

    public static Map<String, String> getCommonParams(Context context) {
        return getBaseParams(context);
    }

    public static Map<String, String> baseParams(Context context) {
        return getBaseParams(context);
    }

    public static Map<String, String> createParams(Context context) {
        return getBaseParams(context);
    }

    public static Map<String, String> buildParams(Context context) {
        return getBaseParams(context);
    }

    public static Map<String, String> createBaseParams(Context context) {
        return getBaseParams(context);
    }

    public static Map<String, String> getParams(Context context) {
        return getBaseParams(context);
    }

    /**
     * MD5 of the method name and every other parameter as key=value, sorted by key and joined
     * with "&". sig never covers itself.
     */
    public static String sign(Map<String, String> params, String apiName) {
        // Example: apiName "GetUserInfo" with {uid=7, ts=100, sig=x} gives
        // "GetUserInfo&ts=100&uid=7", and its MD5 is the result. The TreeMap sorts keys in natural
        // String order, so the order in which they were put does not matter. A null value is
        // appended as "null".
        StringBuilder text = new StringBuilder(apiName);
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!"sig".equals(entry.getKey())) {
                text.append('&').append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        // Lower-cased hex, so the caller and the server compare the same spelling.
        return EncryptUtils.encryptMD5ToString(text.toString()).toLowerCase();
    }

    public static String getSign(Map<String, String> params, String apiName) {
        return sign(params, apiName);
    }

    public static String signature(Map<String, String> params, String apiName) {
        return sign(params, apiName);
    }

    public static String createSig(Map<String, String> params, String apiName) {
        return sign(params, apiName);
    }

    public static String buildSig(Map<String, String> params, String apiName) {
        return sign(params, apiName);
    }

    /**
     * A comma list ("a,b") as a list; empty text gives an empty list.
     */
    public static List<String> splitToList(String text) {
        // Both null and empty text give a new empty list.
        if (TextUtils.isEmpty(text)) {
            return new ArrayList<>();
        }
        // The copy makes the list growable, which the fixed-size Arrays.asList is not. split drops
        // trailing empty items, so "a,b," gives [a, b], while "a,,b" keeps an empty middle item.
        return new ArrayList<>(Arrays.asList(text.split(",")));
    }

    public static List<String> toList(String text) {
        return splitToList(text);
    }

    public static List<String> parseList(String text) {
        return splitToList(text);
    }

    public static List<String> parseImages(String text) {
        return splitToList(text);
    }

    public static String join(List<String> list) {
        // This is the inverse of splitToList. An empty list gives empty text.
        return TextUtils.join(",", list);
    }

    public static String joinList(List<String> list) {
        return join(list);
    }

    public static String listToString(List<String> list) {
        return join(list);
    }

    /**
     * True for a tap that follows the last one within a second.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Time since boot, so wall-clock changes don't matter. The first call compares against 0,
        // so it reports false unless it comes within a second of boot.
        boolean fast = now - lastClickTime < FAST_CLICK_MILLIS;
        // The time is updated even for a fast tap, so taps kept under a second apart all stay
        // fast.
        lastClickTime = now;
        return fast;
    }

    public static Bitmap createBitmap(View view) {
        // The view needs a laid-out size. A zero width or height makes Bitmap.createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
