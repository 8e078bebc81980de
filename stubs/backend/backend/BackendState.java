// Stands in for the app's backend storage: users, sessions, SMS codes, moments, system config and
// what the chat keeps (intimacy and lover spaces per pair, quick words), kept in memory and seeded
// from seed.json beside this file.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class BackendState {

    public static class User {
        public String uid;
        public String openId;
        public String token;
        public String imToken;
        public JsonObject profile;
        public JsonObject location = new JsonObject();
        public Set<String> reports = new HashSet<>();
        /** Greetings sent for this user when accosting: {id, type ("text" / "audio"), content}. */
        public JsonArray setCalls = new JsonArray();
        /** uid of another user to the name this user gave them. */
        public Map<String, String> remarks = new HashMap<>();
        /** uid of each blocked user to the time it was blocked (seconds), in the order blocked. */
        public Map<String, Long> blacklist = new LinkedHashMap<>();
        /** Quick words for chats: {content, status}. */
        public JsonArray oftenWords = new JsonArray();
        /** Prices of a message, a voice and a video call, and whether calls are taken (MsgPriceData). */
        public JsonObject msgPrice = new JsonObject();
        /** Applications to be bound to an inviter: {name, uid, head_url, status, reason, images}. */
        public JsonArray supplyBinds = new JsonArray();
        /** uids this user follows, in the order followed. */
        public Set<String> follows = new LinkedHashSet<>();

        public String phone() {
            return profile.get("Phone").getAsString();
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final JsonObject newProfile;
    private int nextUid;

    public final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    public final JsonArray moments;
    public final JsonObject sysData;
    /** The task lists of the task center: {sys_task, sys_task_daily}. */
    public final JsonObject tasks;
    /**
     * Reports between users: report_id, uid (who reported), dst_uid, report_type, report_content,
     * report_image, report_time, reply_content, status, update_time, appeal_state, appeal_data.
     */
    public final JsonArray userReports;

    // ---- chat: per pair of users (key pair(a, b)) ----
    /** Intimacy of each pair of users; a pair not in it has 0. */
    public final Map<String, Integer> favors = new HashMap<>();
    /** Pairs whose lover space is open, with the time it opened (seconds). */
    public final Map<String, Long> loverSince = new HashMap<>();
    /** Pending lover-space invitations: pair -> the inviter's uid. */
    public final Map<String, String> loverInvites = new HashMap<>();
    /** "uid>toUid" for each greeting sent (greetingKey). */
    public final Set<String> greeted = new HashSet<>();
    /** The quick-reply words the chat offers everyone. */
    public final JsonArray shortcutWords;
    private int nextCallId;
    /** Payment and wallet config (PayEndpoints): packages, pay types, diamond exchange choices, VIP packages. */
    public final JsonObject pay;
    /** The wallet records (PayEndpoints.record) per uid, oldest first: income (type 1), expense (type 2). */
    public final Map<String, List<JsonObject>> incomes = new HashMap<>();
    public final Map<String, List<JsonObject>> expenses = new HashMap<>();
    /** Lover-space clock-ins (LoverEndpoints): pair -> day -> the uids of the pair who clocked in that day. */
    public final Map<String, TreeMap<LocalDate, Set<String>>> loverClockIns = new HashMap<>();

    public BackendState(JsonObject seed) {
        newProfile = seed.getAsJsonObject("newProfile");
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User user = new User();
            user.uid = o.get("uid").getAsString();
            user.openId = o.has("openId") ? o.get("openId").getAsString() : null;
            user.profile = newProfile.deepCopy();
            for (Map.Entry<String, JsonElement> field : o.getAsJsonObject("profile").entrySet()) {
                user.profile.add(field.getKey(), field.getValue());
            }
            users.put(user.uid, user);
            nextUid = Math.max(nextUid, Integer.parseInt(user.uid) + 1);
        }
        moments = seed.getAsJsonArray("moments");
        sysData = seed.getAsJsonObject("sys");
        tasks = seed.getAsJsonObject("tasks");
        userReports = seed.getAsJsonArray("reports");

        JsonObject chat = seed.getAsJsonObject("chat");
        shortcutWords = chat.getAsJsonArray("shortcutWords");
        for (JsonElement e : chat.getAsJsonArray("favors")) {
            JsonObject o = e.getAsJsonObject();
            favors.put(pair(o.get("a").getAsString(), o.get("b").getAsString()), o.get("favors").getAsInt());
        }
        for (Map.Entry<String, JsonElement> e : chat.getAsJsonObject("oftenWords").entrySet()) {
            users.get(e.getKey()).oftenWords = e.getValue().getAsJsonArray();
        }
        for (Map.Entry<String, JsonElement> e : chat.getAsJsonObject("greetings").entrySet()) {
            JsonObject greeting = new JsonObject();
            greeting.addProperty("id", "1");
            greeting.addProperty("type", "text");
            greeting.addProperty("content", e.getValue().getAsString());
            users.get(e.getKey()).setCalls.add(greeting);
        }
        pay = seed.getAsJsonObject("pay");
    }

    public static BackendState load() throws IOException {
        try (Reader reader = new InputStreamReader(BackendState.class.getResourceAsStream("seed.json"),
                StandardCharsets.UTF_8)) {
            return new BackendState(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    /** The time now, in seconds, as the app's times count. */
    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** A profile field (UserData) of user as text. */
    public static String profile(User user, String field) {
        return user.profile.get(field).getAsString();
    }

    /** A numeric profile field of user given as text (Sex, Height, ...); 0 while it is not set. */
    public static int number(User user, String field) {
        String value = profile(user, field);
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    /** The key in greeted of a greeting from uid to toUid. */
    public static String greetingKey(String uid, String toUid) {
        return uid + ">" + toUid;
    }

    public boolean hasGreeted(String uid, String toUid) {
        return greeted.contains(greetingKey(uid, toUid));
    }

    /** The key of the pair of users a and b, the same either way round. */
    public static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + ":" + b : b + ":" + a;
    }

    public int favorsOf(String a, String b) {
        return favors.getOrDefault(pair(a, b), 0);
    }

    public int addFavors(String a, String b, int add) {
        return favors.merge(pair(a, b), add, Integer::sum);
    }

    public String newCallId() {
        return "call-" + (++nextCallId);
    }

    public User findByPhone(String phone) {
        for (User user : users.values()) {
            if (phone.equals(user.phone())) {
                return user;
            }
        }
        return null;
    }

    public User findByOpenId(String openId) {
        for (User user : users.values()) {
            if (openId.equals(user.openId)) {
                return user;
            }
        }
        return null;
    }

    /**
     * A new account has only the defaults of "newProfile"; its Name and Sex stay empty until the
     * user completes the profile.
     */
    public User addUser(String phone, String openId) {
        User user = new User();
        user.uid = String.valueOf(nextUid++);
        user.openId = openId;
        user.profile = newProfile.deepCopy();
        user.profile.addProperty("Phone", phone);
        user.profile.addProperty("BindPhone", phone.isEmpty() ? 0 : 1);
        user.profile.addProperty("CreateTime", now());
        users.put(user.uid, user);
        ChatEndpoints.welcome(user.uid);
        return user;
    }

    /** 0 = registered, 1 = must complete the profile (Name and Sex not set yet). */
    public int regStatus(User user) {
        boolean complete = !user.profile.get("Name").getAsString().isEmpty()
                && !user.profile.get("Sex").getAsString().isEmpty();
        return complete ? 0 : 1;
    }

    /**
     * A new session ends the user's earlier one: its token then answers 4005, "logged in on
     * another device". The IM token carries the uid ("rc-<uid>-<random>") for the IM stand-in.
     */
    public void startSession(User user) {
        if (user.token != null) {
            sessions.remove(user.token);
        }
        user.token = randomHex(16);
        user.imToken = "rc-" + user.uid + "-" + randomHex(8);
        sessions.put(user.token, user.uid);
    }

    public User userOfToken(String token) {
        String uid = token == null ? null : sessions.get(token);
        return uid == null ? null : users.get(uid);
    }

    public String newSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** True if code is the one last sent to phone; a code is good for one login. */
    public boolean useSmsCode(String phone, String code) {
        if (code.equals(smsCodes.get(phone))) {
            smsCodes.remove(phone);
            return true;
        }
        return false;
    }

    /** The code last sent to phone, still unused; null if none. */
    public String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    private String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** Ends the user's session: its token then answers 4005. */
    public void endSession(User user) {
        sessions.remove(user.token);
        user.token = null;
    }
}
