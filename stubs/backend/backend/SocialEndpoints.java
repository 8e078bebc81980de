// Stands in for the backend endpoints of moments, friends, user search and reporting a user
// (reference/jobs-and-endpoints.md J7, J10, J13-J15, J20, J21, J48; §2.4 #20, #27-36, #60),
// doing their work on BackendState.
//
// Lists paged by "last_index" take it as the offset of the first row, and answer the offset of
// the next page, 0 after the last (cursor chosen here); lists paged by "page" count pages from 1.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static backend.BackendServer.CODE_ERROR;
import static backend.BackendState.now;
import static backend.BackendState.number;
import static backend.BackendState.profile;

final class SocialEndpoints {
    /** Rows of one page of every list here (size chosen here). */
    static final int PAGE_SIZE = 10;
    /** Reports one user may make in a day (limit chosen here). */
    static final int REPORTS_PER_DAY = 5;
    static final int CODE_REPORT_LIMIT = 4095;
    static final int CODE_REPORTED_TODAY = 4096;

    private static final Comparator<JsonObject> NEWEST = Comparator.<JsonObject>comparingLong(m -> m.get("pub_time").getAsLong())
            .thenComparingInt(m -> m.get("m_id").getAsInt()).reversed();
    private static final Comparator<JsonObject> HOTTEST = Comparator.<JsonObject>comparingInt(m -> -m.getAsJsonArray("liked_by").size())
            .thenComparing(NEWEST);

    private final BackendState state;
    /** A like of a moment, for its author's notice list: {uid (the author), f_uid, m_id, like_time}; oldest first. */
    private final List<JsonObject> notices = new ArrayList<>();

    /** The seeded likes are notices already read; as their time, the moment's (time chosen here). */
    private SocialEndpoints(BackendState state) {
        this.state = state;
        for (JsonObject moment : moments(m -> true, NEWEST.reversed())) {
            for (JsonElement liker : moment.getAsJsonArray("liked_by")) {
                notices.add(notice(moment, liker.getAsString(), moment.get("pub_time").getAsLong()));
            }
        }
    }

    private static JsonObject notice(JsonObject moment, String likerUid, long likeTime) {
        JsonObject notice = new JsonObject();
        notice.addProperty("uid", uid(moment));
        notice.addProperty("f_uid", likerUid);
        notice.addProperty("m_id", moment.get("m_id").getAsString());
        notice.addProperty("like_time", likeTime);
        return notice;
    }

    static void register(BackendServer server) {
        SocialEndpoints e = new SocialEndpoints(server.getState());
        server.user("GetUserFollowMoments", call -> e.feed(call, m -> call.user.follows.contains(uid(m)), NEWEST));
        server.user("GetHotsMoments", call -> e.feed(call, m -> true, HOTTEST));
        server.user("GetNewestMoments", call -> e.feed(call, m -> true, NEWEST));
        server.user("GetHomeMoments", e::homeMoments);
        server.user("LikeMoments", e::likeMoments);
        server.user("UnLikeMoments", e::unLikeMoments);
        server.user("RemoveMoments", e::removeMoments);
        server.user("GetMonentsPushNoticeList", e::noticeList);
        server.user("GetFriendList", e::friendList);
        server.user("GetFriendListForLover", e::loverList);
        server.user("SearchUserData", e::searchUserData);
        server.user("CommitReportData", e::commitReportData);
    }

    private static String uid(JsonObject moment) {
        return moment.get("uid").getAsString();
    }

    private static <T> List<T> page(List<T> rows, int page) {
        int from = Math.min((page - 1) * PAGE_SIZE, rows.size());
        return rows.subList(from, Math.min(from + PAGE_SIZE, rows.size()));
    }

    // ---- moments ----

    private List<JsonObject> moments(Predicate<JsonObject> which, Comparator<JsonObject> order) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.moments) {
            if (which.test(e.getAsJsonObject())) {
                list.add(e.getAsJsonObject());
            }
        }
        list.sort(order);
        return list;
    }

    /** DynamicData: the page of moments at last_index, as viewer sees them. */
    private JsonObject dynamicData(BackendServer.Call call, List<JsonObject> moments) {
        int from = Math.min(Integer.parseInt(call.param("last_index")), moments.size());
        int to = Math.min(from + PAGE_SIZE, moments.size());
        JsonArray list = new JsonArray();
        for (JsonObject moment : moments.subList(from, to)) {
            list.add(momentRow(moment, call.user));
        }
        JsonObject data = new JsonObject();
        data.addProperty("nextIndex", to < moments.size() ? to : 0);
        data.add("list", list);
        return data;
    }

    /** A DynamicListBean: the moment, its author, and whether the viewer liked it and greeted the author. */
    private JsonObject momentRow(JsonObject moment, BackendState.User viewer) {
        BackendState.User author = state.users.get(uid(moment));
        JsonArray likedBy = moment.getAsJsonArray("liked_by");
        JsonObject row = new JsonObject();
        row.addProperty("m_id", moment.get("m_id").getAsString());
        row.addProperty("uid", author.uid);
        row.addProperty("name", profile(author, "Name"));
        row.addProperty("headUrl", profile(author, "HeadUrl"));
        row.addProperty("age", profile(author, "Age"));
        row.addProperty("sex", number(author, "Sex"));
        row.addProperty("humanStatus", author.profile.get("HumanStatus").getAsInt());
        row.addProperty("vipState", author.profile.get("VipState").getAsInt());
        row.addProperty("desc", profile(author, "Desc"));
        row.addProperty("pub_time", moment.get("pub_time").getAsLong());
        row.addProperty("text", moment.get("text").getAsString());
        row.addProperty("images", moment.get("images").getAsString());
        row.addProperty("isLike", likedBy.contains(new JsonPrimitive(viewer.uid)) ? 1 : 0);
        row.addProperty("likes", likedBy.size());
        row.addProperty("chatStatus", state.hasGreeted(viewer.uid, author.uid) ? 1 : 0);
        return row;
    }

    private Object feed(BackendServer.Call call, Predicate<JsonObject> which, Comparator<JsonObject> order) {
        return dynamicData(call, moments(which, order));
    }

    /** One user's moments (to_uid), newest first. */
    private Object homeMoments(BackendServer.Call call) throws BackendServer.ApiError {
        BackendState.User owner = state.users.get(call.param("to_uid"));
        if (owner == null) {
            throw new BackendServer.ApiError(CODE_ERROR, "用户不存在");
        }
        return dynamicData(call, moments(m -> uid(m).equals(owner.uid), NEWEST));
    }

    private JsonObject momentOf(String mId) {
        for (JsonElement e : state.moments) {
            if (e.getAsJsonObject().get("m_id").getAsString().equals(mId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject moment(BackendServer.Call call) throws BackendServer.ApiError {
        JsonObject moment = momentOf(call.param("moments_id"));
        if (moment == null) {
            throw new BackendServer.ApiError(CODE_ERROR, "动态不存在");
        }
        return moment;
    }

    /** A like of another's moment goes to the author's notice list and lights their notice dot. */
    private Object likeMoments(BackendServer.Call call) throws BackendServer.ApiError {
        JsonObject moment = moment(call);
        JsonPrimitive me = new JsonPrimitive(call.user.uid);
        if (moment.getAsJsonArray("liked_by").contains(me)) {
            throw new BackendServer.ApiError(CODE_ERROR, "已经赞过了");
        }
        moment.getAsJsonArray("liked_by").add(me);
        BackendState.User author = state.users.get(uid(moment));
        if (author != call.user) {
            notices.add(notice(moment, call.user.uid, now()));
            author.profile.addProperty("moments_notice_dot", 1);
        }
        return "";
    }

    /** Takes the like back, and its notice with it. */
    private Object unLikeMoments(BackendServer.Call call) throws BackendServer.ApiError {
        JsonObject moment = moment(call);
        if (!moment.getAsJsonArray("liked_by").remove(new JsonPrimitive(call.user.uid))) {
            throw new BackendServer.ApiError(CODE_ERROR, "还没有赞过");
        }
        String mId = moment.get("m_id").getAsString();
        notices.removeIf(n -> n.get("m_id").getAsString().equals(mId) && n.get("f_uid").getAsString().equals(call.user.uid));
        return "";
    }

    /** Only the author removes a moment; its notices go with it. */
    private Object removeMoments(BackendServer.Call call) throws BackendServer.ApiError {
        JsonObject moment = moment(call);
        if (!uid(moment).equals(call.user.uid)) {
            throw new BackendServer.ApiError(CODE_ERROR, "只能删除自己的动态");
        }
        state.moments.remove(moment);
        String mId = moment.get("m_id").getAsString();
        notices.removeIf(n -> n.get("m_id").getAsString().equals(mId));
        return "";
    }

    /**
     * DynamicNoticeData: the likes of the caller's moments, newest first, by page. Reading the
     * list clears the caller's notice dot.
     */
    private Object noticeList(BackendServer.Call call) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject notice : notices) {
            if (notice.get("uid").getAsString().equals(call.user.uid)) {
                mine.add(0, notice);
            }
        }
        call.user.profile.addProperty("moments_notice_dot", 0);
        JsonArray list = new JsonArray();
        for (JsonObject notice : page(mine, Integer.parseInt(call.param("page")))) {
            BackendState.User liker = state.users.get(notice.get("f_uid").getAsString());
            JsonObject moment = momentOf(notice.get("m_id").getAsString());
            JsonObject row = new JsonObject();
            row.addProperty("f_uid", liker.uid);
            row.addProperty("f_headUrl", profile(liker, "HeadUrl"));
            row.addProperty("f_name", profile(liker, "Name"));
            row.addProperty("like_time", notice.get("like_time").getAsLong());
            row.addProperty("m_image", moment.get("images").getAsString());
            row.addProperty("m_text", moment.get("text").getAsString());
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return data;
    }

    // ---- friends ----

    /** The other user of a pair key that holds uid; null if uid is not in the pair. */
    private BackendState.User otherOf(String pair, String uid) {
        String[] uids = pair.split(":");
        if (uids[0].equals(uid)) {
            return state.users.get(uids[1]);
        }
        return uids[1].equals(uid) ? state.users.get(uids[0]) : null;
    }

    private JsonObject friendRow(BackendState.User caller, BackendState.User friend) {
        JsonObject row = new JsonObject();
        row.addProperty("uid", friend.uid);
        row.addProperty("headUrl", profile(friend, "HeadUrl"));
        row.addProperty("name", profile(friend, "Name"));
        row.addProperty("age", profile(friend, "Age"));
        row.addProperty("favors", state.favorsOf(caller.uid, friend.uid));
        row.addProperty("desc", profile(friend, "Desc"));
        row.addProperty("online", friend.token != null ? 1 : 0);
        row.addProperty("humanStatus", friend.profile.get("HumanStatus").getAsInt());
        return row;
    }

    /** FriendData: the users the caller has intimacy with, the closest first, by page. */
    private Object friendList(BackendServer.Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> e : state.favors.entrySet()) {
            BackendState.User friend = otherOf(e.getKey(), call.user.uid);
            if (friend != null && e.getValue() > 0) {
                rows.add(friendRow(call.user, friend));
            }
        }
        rows.sort(Comparator.comparingInt(r -> -r.get("favors").getAsInt()));
        JsonObject data = new JsonObject();
        data.add("list", toArray(page(rows, Integer.parseInt(call.param("page")))));
        return data;
    }

    /** FriendData: the caller's lovers (an open lover space), the longest together first, by page. */
    private Object loverList(BackendServer.Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, Long> e : state.loverSince.entrySet()) {
            BackendState.User lover = otherOf(e.getKey(), call.user.uid);
            if (lover != null) {
                JsonObject row = friendRow(call.user, lover);
                row.addProperty("sex", number(lover, "Sex"));
                row.addProperty("lover_time", e.getValue());
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingLong(r -> r.get("lover_time").getAsLong()));
        JsonObject data = new JsonObject();
        data.add("list", toArray(page(rows, Integer.parseInt(call.param("page")))));
        return data;
    }

    private static JsonArray toArray(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    // ---- search ----

    /** SearchData: the other users whose ID is search_data or whose name holds it, from last_index. */
    private Object searchUserData(BackendServer.Call call) throws BackendServer.ApiError {
        String keyword = call.param("search_data").trim();
        if (keyword.isEmpty()) {
            throw new BackendServer.ApiError(CODE_ERROR, "搜索内容不能为空");
        }
        List<BackendState.User> found = new ArrayList<>();
        for (BackendState.User user : state.users.values()) {
            if (user != call.user && (user.uid.equals(keyword) || profile(user, "Name").contains(keyword))) {
                found.add(user);
            }
        }
        int from = Math.min(Integer.parseInt(call.param("last_index")), found.size());
        int to = Math.min(from + PAGE_SIZE, found.size());
        JsonArray list = new JsonArray();
        for (BackendState.User user : found.subList(from, to)) {
            JsonObject row = new JsonObject();
            row.addProperty("uid", user.uid);
            row.addProperty("name", profile(user, "Name"));
            row.addProperty("headUrl", profile(user, "HeadUrl"));
            row.addProperty("age", profile(user, "Age"));
            row.addProperty("desc", profile(user, "Desc"));
            row.addProperty("sex", number(user, "Sex"));
            row.addProperty("humanStatus", user.profile.get("HumanStatus").getAsInt());
            row.addProperty("is_fans", call.user.follows.contains(user.uid) ? 1 : 0);
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("next_index", to < found.size() ? to : 0);
        data.add("list", list);
        return data;
    }

    // ---- reports ----

    private static LocalDate day(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /**
     * A report of report_dstUid waits for review (status 0) and lights the reported user's
     * report dot. One report of a user a day, REPORTS_PER_DAY reports a day.
     */
    private Object commitReportData(BackendServer.Call call) throws BackendServer.ApiError {
        BackendState.User dst = state.users.get(call.param("report_dstUid"));
        if (dst == null || dst == call.user) {
            throw new BackendServer.ApiError(CODE_ERROR, "用户不存在");
        }
        if (call.param("report_type").isEmpty()) {
            throw new BackendServer.ApiError(CODE_ERROR, "请选择举报类型");
        }
        if (call.param("report_content").trim().isEmpty()) {
            throw new BackendServer.ApiError(CODE_ERROR, "请填写举报理由");
        }
        if (call.param("report_image").isEmpty()) {
            throw new BackendServer.ApiError(CODE_ERROR, "请至少上传一张截图证明");
        }
        long now = now();
        int today = 0;
        int next = 1;
        for (JsonElement e : state.userReports) {
            JsonObject r = e.getAsJsonObject();
            next = Math.max(next, r.get("report_id").getAsInt() + 1);
            if (r.get("uid").getAsString().equals(call.user.uid) && day(r.get("report_time").getAsLong()).equals(day(now))) {
                if (r.get("dst_uid").getAsString().equals(dst.uid)) {
                    throw new BackendServer.ApiError(CODE_REPORTED_TODAY, "今天已经举报过该用户了");
                }
                today++;
            }
        }
        if (today >= REPORTS_PER_DAY) {
            throw new BackendServer.ApiError(CODE_REPORT_LIMIT, "今日举报次数已达上限");
        }
        JsonObject report = new JsonObject();
        report.addProperty("report_id", next);
        report.addProperty("uid", call.user.uid);
        report.addProperty("dst_uid", dst.uid);
        report.addProperty("report_type", call.param("report_type"));
        report.addProperty("report_content", call.param("report_content").trim());
        report.addProperty("report_image", call.param("report_image"));
        report.addProperty("report_time", now);
        report.addProperty("reply_content", "");
        report.addProperty("status", 0);
        report.addProperty("update_time", now);
        report.addProperty("appeal_state", 0);
        report.addProperty("appeal_data", "");
        state.userReports.add(report);
        JsonObject operation = new JsonObject();
        operation.addProperty("operation", "ReportRedDot");
        operation.addProperty("value", 2);
        ChatEndpoints.serverPush(dst.uid, operation);
        ChatEndpoints.tip(dst.uid, "有用户举报了你，点击查看详情", 23, String.valueOf(next));
        return "";
    }
}
