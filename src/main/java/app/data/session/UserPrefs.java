/*
 * Keeps the signed-in user's id, auth token, level and verification flags in SharedPreferences
 * through SPStaticUtils static calls, so every UserPrefs object reads and writes the same values.
 * The holder only gives callers one shared object. The verification flags are stored as ints and
 * count as passed only when the stored value is exactly 1.
 */
package app.data.session;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;

import app.rongim.NumberFormatUtils;

public class UserPrefs {
    public static UserPrefs getInstance() {
        return UserPrefsHolder.getInstance();
    }

    /**
     * 等级信息
     */
    public int getUserLevel() {
        // Returns 0 when no level has been stored.
        return SPStaticUtils.getInt(NumberFormatUtils.USER_LEVEL_KEY, 0);
    }

    public String getUserId() {
        return SPStaticUtils.getString("USER_ID", "");
    }

    public String getToken() {
        // No default is passed here, unlike getUserId's empty-string default.
        return SPStaticUtils.getString("Authorization");
    }

    public boolean isRealNameAuthed() {
        return SPStaticUtils.getInt(NumberFormatUtils.REAL_NAME_KEY, 0) == 1;
    }

    public boolean isHumanAuthed() {
        return SPStaticUtils.getInt(NumberFormatUtils.HUMAN_VERIFY_KEY, 0) == 1;
    }

    public void setUserId(String userId) {
        SPStaticUtils.put("USER_ID", userId);
    }

    public void setUid(String uid) {
        // Writes to the same USER_ID key as setUserId.
        setUserId(uid);
    }

    public void setToken(String token) {
        // A null or empty token is stored as an empty string, so any older token under the key is
        // overwritten.
        if (ObjectUtils.isNotEmpty(token)) {
            SPStaticUtils.put("Authorization", token);
        } else {
            SPStaticUtils.put("Authorization", "");
        }
    }

    public static class UserPrefsHolder {
        public final static UserPrefs INSTANCE = new UserPrefs();

        public static UserPrefs getInstance() {
            return INSTANCE;
        }
    }

    public UserPrefs() {
    }
}
