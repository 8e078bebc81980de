// The home tab's endpoints of the backend stand-in (reference/jobs-and-endpoints.md J5, J6; Part 2
// #16-18): the recommended users, and the one-tap accost that greets up to six users at a time and
// then waits FREE_CHAT_WAIT seconds before the next.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static backend.BackendState.now;
import static backend.BackendState.number;
import static backend.BackendState.profile;

final class HomeEndpoints {
    static final int PAGE_SIZE = 10;
    /** Seconds between two accosts (value chosen here). */
    static final int FREE_CHAT_WAIT = 600;
    static final int FREE_CHAT_SIZE = 6;

    private final BackendState state;
    /** uid to the time (seconds) its next accost is allowed. */
    private final Map<String, Long> nextFreeChat = new HashMap<>();

    private HomeEndpoints(BackendState state) {
        this.state = state;
    }

    static void register(BackendServer server) {
        HomeEndpoints e = new HomeEndpoints(server.getState());
        server.user("GetRecommendList", e::recommendList);
        server.user("GetFreeChatData", e::freeChatData);
        server.user("SetFreeChatData", e::setFreeChatData);
    }

    /** The users other than user with a complete profile, whom user has not blocked. */
    private List<BackendState.User> others(BackendState.User user) {
        List<BackendState.User> others = new ArrayList<>();
        for (BackendState.User other : state.users.values()) {
            if (other != user && state.regStatus(other) == 0 && !user.blacklist.containsKey(other.uid)) {
                others.add(other);
            }
        }
        return others;
    }

    /** RecommendListData: PAGE_SIZE users from lastIndex; nextIndex 0 on the last page. */
    private Object recommendList(BackendServer.Call call) {
        List<BackendState.User> others = others(call.user);
        int from = call.param("lastIndex").isEmpty() ? 0 : Integer.parseInt(call.param("lastIndex"));
        int to = Math.min(from + PAGE_SIZE, others.size());
        JsonArray list = new JsonArray();
        for (BackendState.User other : others.subList(Math.min(from, to), to)) {
            JsonObject o = new JsonObject();
            o.addProperty("uid", other.uid);
            o.addProperty("name", profile(other, "Name"));
            o.addProperty("headUrl", profile(other, "HeadUrl"));
            o.addProperty("age", profile(other, "Age"));
            o.addProperty("sex", number(other, "Sex"));
            o.addProperty("online", other.token != null ? 1 : 0);
            o.addProperty("vipStatus", number(other, "VipState"));
            o.addProperty("chatStatus", state.hasGreeted(call.user.uid, other.uid) ? 1 : 0);
            o.addProperty("humanStatus", number(other, "HumanStatus"));
            o.addProperty("city_name", profile(other, "CityName"));
            o.addProperty("desc", profile(other, "Desc"));
            o.addProperty("charm", number(other, "Charm"));
            o.addProperty("wealth", number(other, "Wealth"));
            o.addProperty("height", number(other, "Height"));
            o.addProperty("cover", profile(other, "Cover"));
            o.addProperty("audio", profile(other, "AudioDesc"));
            o.addProperty("gold_value", number(other, "Gold"));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("nextIndex", to < others.size() ? to : 0);
        data.add("list", list);
        return data;
    }

    /**
     * FreeChatData: next_second is the wait before the next accost (0 now), -1 when no one is left
     * to greet; data holds up to six users not greeted yet.
     */
    private Object freeChatData(BackendServer.Call call) {
        JsonArray candidates = new JsonArray();
        for (BackendState.User other : others(call.user)) {
            if (candidates.size() < FREE_CHAT_SIZE && !state.hasGreeted(call.user.uid, other.uid)) {
                JsonObject o = new JsonObject();
                o.addProperty("uid", other.uid);
                o.addProperty("name", profile(other, "Name"));
                o.addProperty("headUrl", profile(other, "HeadUrl"));
                candidates.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("next_second", candidates.size() == 0 ? -1 : secondsToWait(call.user));
        data.add("data", candidates);
        return data;
    }

    private long secondsToWait(BackendState.User user) {
        return Math.max(0, nextFreeChat.getOrDefault(user.uid, 0L) - now());
    }

    /** Greets each of to_uids (comma-joined); Data is the wait before the next accost. */
    private Object setFreeChatData(BackendServer.Call call) throws BackendServer.ApiError {
        if (secondsToWait(call.user) > 0) {
            throw new BackendServer.ApiError(BackendServer.CODE_ERROR, "搭讪太频繁，请稍后再试");
        }
        for (String uid : call.param("to_uids").split(",")) {
            BackendState.User other = state.users.get(uid);
            if (other != null && other != call.user && !state.hasGreeted(call.user.uid, uid)) {
                ChatEndpoints.greet(state, call.user, other);
            }
        }
        nextFreeChat.put(call.user.uid, now() + FREE_CHAT_WAIT);
        return FREE_CHAT_WAIT;
    }
}
