package app.rongim;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblevel.app.ui.data.UserData;
import com.oblevel.app.ui.data.event.InfoUpdateEvent;
import com.oblevel.app.ui.data.event.UpdateAccountEvent;

import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Numbers as the screens show them, and the signed-in user kept on the device with the flags
 * read from it.
 */
public class NumberFormatUtils {

    /**
     * Int: real-person verification, 0 not verified, 1 verified, 2 under review.
     */
    public static final String HUMAN_VERIFY_KEY = "HUMAN_STATUS";
    public static final String AUTH_STATUS_KEY = HUMAN_VERIFY_KEY;
    public static final String KEY_REAL_PERSON_STATE = HUMAN_VERIFY_KEY;
    public static final String KEY_FACE_AUTH_STATUS = HUMAN_VERIFY_KEY;
    public static final String USER_LEVEL_KEY = HUMAN_VERIFY_KEY;
    /**
     * Int: real-name verification, 1 verified.
     */
    public static final String REAL_NAME_KEY = "ID_STATUS";
    /**
     * Int: 1 when a phone number is bound.
     */
    public static final String PHONE_BIND_KEY = "BIND_PHONE";
    public static final String KEY_PHONE_VERIFIED = PHONE_BIND_KEY;
    /**
     * Int: 1 while a new avatar is under review.
     */
    public static final String KEY_HEAD_URL_VERST = "HEAD_URL_VERST";
    public static final String SELF_HEAD_URL_KEY = "SELF_HEAD_URL";
    /**
     * String: the approved cover photos.
     */
    public static final String KEY_COVER = "COVER";
    public static final String KEY_IMAGES = KEY_COVER;
    /**
     * String: the cover photos under review.
     */
    public static final String KEY_COVER_WAIT = "COVER_WAIT";
    public static final String KEY_AUDITED_IMAGES = KEY_COVER_WAIT;
    public static final String KEY_BIND_ID = "BIND_ID";
    public static final String KEY_WX_PAY_SUPPORT = "WX_PAY_SUPPORT";
    /**
     * Int: the youth-mode model type last sent or fetched, 1 on, 2 off.
     */
    public static final String YOUNG_MODEL_TYPE_KEY = "YOUNG_MODEL_TYPE";
    public static final String YOUNG_MODE_KEY = YOUNG_MODEL_TYPE_KEY;
    public static final String SP_KEY_NUMBER = "SP_NUMBER";

    /**
     * Profile fields, as UpdateUserInfo takes them.
     */
    public static final String KEY_HEAD_URL = "HeadUrl";
    public static final String KEY_AGE = "Age";
    public static final String KEY_MARITAL_STATUS = "MaritalStatus";
    public static final String KEY_HEIGHT = "Height";
    public static final String KEY_INTRO = "Desc";

    private static final String USER_KEY = "USER_DATA";
    private static final String ENCODE_OFF_KEY = "ENCODE_OFF";
    private static final String YOUNG_MODE_TIP_KEY = "YOUNG_MODE_TIP";
    private static final Gson GSON = new Gson();

    /**
     * Up to 9999 as it is, from 10000 on in 万 with one decimal: 12345 gives "1.2万".
     */
    public static String formatNumber(long number) {
        if (Math.abs(number) < 10000) {
            return String.valueOf(number);
        }
        String text = String.format(Locale.US, "%.1f", number / 10000.0);
        if (text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + "万";
    }

    public static String formatNumber(int number) {
        return formatNumber((long) number);
    }

    public static String formatNumber(String number) {
        return formatNumber(Long.parseLong(number));
    }

    public static String format(int number) {
        return formatNumber(number);
    }

    public static String formatGold(int gold) {
        return formatNumber(gold);
    }

    public static String formatScore(int score) {
        return formatNumber(score);
    }

    /**
     * Diamonds count in tenths; shown whole, as the exchange rows show them.
     */
    public static String formatDiamond(int diamond) {
        return formatNumber(diamond / 10);
    }

    public static String formatDiamonds(int diamond) {
        return formatDiamond(diamond);
    }

    public static String formatCoins(int coins) {
        return formatGold(coins);
    }

    public static String formatCount(int count) {
        return formatNumber(count);
    }

    public static String formatFavors(int favors) {
        return formatNumber(favors);
    }

    public static String formatFavors(String favors) {
        return formatNumber(favors);
    }

    public static String formatIntimacy(int intimacy) {
        return formatNumber(intimacy);
    }

    /**
     * The signed-in user's gold.
     */
    public static String formatGold() {
        return formatGold(getUser().getGold());
    }

    public static String formatScore() {
        return formatScore(getUser().getScore());
    }

    public static String getGoldNum() {
        return String.valueOf(getUser().getGold());
    }

    public static String getDiamondNum() {
        return String.valueOf(getUser().getDiamond());
    }

    /**
     * The signed-in user as last saved; an empty user before any save. Youth mode turned off since
     * (model type 2) reads as off.
     */
    public static UserData getUser() {
        String json = SPStaticUtils.getString(USER_KEY);
        if (ObjectUtils.isEmpty(json)) {
            return new UserData();
        }
        UserData user = GSON.fromJson(json, UserData.class);
        if (SPStaticUtils.getInt(YOUNG_MODE_KEY) == 2) {
            user.setYoung_model(0);
        }
        return user;
    }

    public static UserData getCurrentUserInfo() {
        return getUser();
    }

    public static UserData getUserData() {
        return getUser();
    }

    public static UserData getUserInfo() {
        return getUser();
    }

    /**
     * Keeps the user and the flags other screens read from it. An empty user clears them.
     */
    public static void saveUserData(UserData user) {
        SPStaticUtils.put(USER_KEY, GSON.toJson(user));
        SPStaticUtils.put(HUMAN_VERIFY_KEY, user.getHumanStatus());
        SPStaticUtils.put(REAL_NAME_KEY, user.getIDStatus());
        SPStaticUtils.put(PHONE_BIND_KEY, user.getBindPhone());
        SPStaticUtils.put(KEY_HEAD_URL_VERST, user.getHeadUrl_verst());
        SPStaticUtils.put(SELF_HEAD_URL_KEY, user.getHeadUrl());
        SPStaticUtils.put(KEY_COVER, user.getCover());
        SPStaticUtils.put(KEY_COVER_WAIT, user.getCover_wait());
        SPStaticUtils.put(YOUNG_MODE_KEY, user.getYoung_model() == 1 ? 1 : 2);
        AppFlavor.userSex = ObjectUtils.isEmpty(user.getSex()) ? 0 : Integer.parseInt(user.getSex());
    }

    public static void saveUser(UserData user) {
        saveUserData(user);
    }

    public static void saveUserInfo(UserData user) {
        saveUserData(user);
    }

    /**
     * Applies the changed fields the server pushed to the saved user, and tells the pages: the Mine
     * tab (InfoUpdateEvent) and those showing a balance (UpdateAccountEvent 1 gold, 2 diamond, 3 score).
     */
    public static void updateUserInfo(JSONObject fields) {
        JsonObject user = GSON.toJsonTree(getUser()).getAsJsonObject();
        JsonObject changes = JsonParser.parseString(fields.toString()).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : changes.entrySet()) {
            user.add(entry.getKey(), entry.getValue());
        }
        saveUserData(GSON.fromJson(user, UserData.class));
        EventBus.getDefault().post(new InfoUpdateEvent());
        String[] balances = {"Gold", "Diamond", "Score"};
        for (int i = 0; i < balances.length; i++) {
            if (changes.has(balances[i])) {
                EventBus.getDefault().post(new UpdateAccountEvent(i + 1, changes.get(balances[i]).getAsString()));
            }
        }
    }

    /**
     * The stored switch is "encoding off"; unset means encoding on.
     */
    public static boolean isEncodeOff() {
        return SPStaticUtils.getBoolean(ENCODE_OFF_KEY, false);
    }

    public static void setEncodeOff(boolean off) {
        SPStaticUtils.put(ENCODE_OFF_KEY, off);
    }

    public static boolean shouldShowYoungModeTip() {
        return SPStaticUtils.getBoolean(YOUNG_MODE_TIP_KEY, true);
    }

    public static void setShowYoungModeTip(boolean show) {
        SPStaticUtils.put(YOUNG_MODE_TIP_KEY, show);
    }
}
