// Stands in for the backend endpoints of the lover space (reference/jobs-and-endpoints.md J27-J29;
// §2.4 "Lover space" #47-51): the clock-in calendar and the daily clock-in, the lover tasks, the
// medals and dissolving the couple, doing their work on BackendState's loverSince, favors and
// loverClockIns. The open spaces, their clock-ins, the tasks and the medals are seeded from
// seed.json's "lover".
//
// A day's clock-in state, as the caller sees it: 1 = the caller clocked in, 2 = only the partner
// did (value chosen here), 3 = both. clock_in_days is the run of days in a row on which both
// clocked in, up to today (or yesterday, while today is not complete yet).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static backend.BackendServer.CODE_ERROR;
import static backend.BackendState.now;

final class LoverEndpoints {
    /** Intimacy the pair gets on a day both clock in (LoverSignFragment's "双方完成打卡获得2亲密度"). */
    static final int CLOCK_IN_FAVORS = 2;
    /** Days in a row of clocking in together that earn each partner the gold reward. */
    static final int CLOCK_IN_REWARD_DAYS = 30;
    /** The reward for CLOCK_IN_REWARD_DAYS days in a row, in hundredths of a gold coin (value chosen here). */
    static final int CLOCK_IN_30_GOLD = 52000;
    /** A task's status once it is done (ItemListAdapter). */
    static final int TASK_DONE = 10000;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyyMM");

    private final BackendState state;
    private JsonArray tasks;
    private JsonArray medals;
    /** pair -> need_id of each timed task done -> the day it was done. */
    private final Map<String, Map<Integer, LocalDate>> tasksDone = new HashMap<>();

    private LoverEndpoints(BackendState state) {
        this.state = state;
    }

    static void register(BackendServer server) {
        LoverEndpoints e = new LoverEndpoints(server.getState());
        e.seed();
        server.user("GetLoverSpaceClockDays", e::clockDays);
        server.user("ClockInLoverSpaceDay", e::clockIn);
        server.user("GetSysLoverSpaceTaskData", e::taskData);
        server.user("GetSysLoverSpaceMedalData", e::medalData);
        server.user("CloseClearLoverSpaceData", e::closeClear);
    }

    private void seed() {
        JsonObject lover;
        try (Reader reader = new InputStreamReader(BackendState.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            lover = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("lover");
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        tasks = lover.getAsJsonArray("tasks");
        medals = lover.getAsJsonArray("medals");
        LocalDate today = LocalDate.now();
        for (JsonElement s : lover.getAsJsonArray("spaces")) {
            JsonObject space = s.getAsJsonObject();
            String pair = BackendState.pair(space.get("a").getAsString(), space.get("b").getAsString());
            state.loverSince.put(pair, now() - space.get("days").getAsLong() * 86400);
            state.favors.put(pair, space.get("favors").getAsInt());
            TreeMap<LocalDate, Set<String>> days = state.loverClockIns.computeIfAbsent(pair, k -> new TreeMap<>());
            for (JsonElement c : space.getAsJsonArray("clockIns")) {
                JsonObject clockIn = c.getAsJsonObject();
                Set<String> uids = days.computeIfAbsent(today.minusDays(clockIn.get("days_ago").getAsLong()), k -> new HashSet<>());
                for (JsonElement uid : clockIn.getAsJsonArray("uids")) {
                    uids.add(uid.getAsString());
                }
            }
            for (JsonElement needId : space.getAsJsonArray("tasksDone")) {
                tasksDone.computeIfAbsent(pair, k -> new HashMap<>()).put(needId.getAsInt(), today);
            }
        }
    }

    /** The pair of the caller and to_uid, which must have an open lover space. */
    private String space(BackendServer.Call call) throws BackendServer.ApiError {
        BackendState.User other = state.users.get(call.param("to_uid"));
        if (other == null || other == call.user) {
            throw new BackendServer.ApiError(CODE_ERROR, "用户不存在");
        }
        String pair = BackendState.pair(call.user.uid, other.uid);
        if (!state.loverSince.containsKey(pair)) {
            throw new BackendServer.ApiError(CODE_ERROR, "你们还没有开通情侣空间");
        }
        return pair;
    }

    private static YearMonth month(BackendServer.Call call) throws BackendServer.ApiError {
        try {
            return YearMonth.parse(call.param("month"), MONTH);
        } catch (DateTimeParseException ex) {
            throw new BackendServer.ApiError(CODE_ERROR, "月份不正确");
        }
    }

    /** The days both partners clocked in, in a row, up to today (or yesterday while today is incomplete). */
    static int clockInDays(BackendState state, String pair) {
        TreeMap<LocalDate, Set<String>> days = state.loverClockIns.getOrDefault(pair, new TreeMap<>());
        LocalDate day = LocalDate.now();
        if (days.getOrDefault(day, new HashSet<>()).size() < 2) {
            day = day.minusDays(1);
        }
        int count = 0;
        while (days.getOrDefault(day, new HashSet<>()).size() == 2) {
            count++;
            day = day.minusDays(1);
        }
        return count;
    }

    /** LoverSignDay: the days of month with a clock-in of the pair, in the caller's states. */
    private JsonArray monthDays(String pair, String uid, YearMonth month) {
        JsonArray list = new JsonArray();
        TreeMap<LocalDate, Set<String>> days = state.loverClockIns.getOrDefault(pair, new TreeMap<>());
        for (Map.Entry<LocalDate, Set<String>> e : days.subMap(month.atDay(1), true, month.atEndOfMonth(), true).entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("day", e.getKey().format(DAY));
            item.addProperty("state", e.getValue().size() == 2 ? 3 : e.getValue().contains(uid) ? 1 : 2);
            list.add(item);
        }
        return list;
    }

    private Object clockDays(BackendServer.Call call) throws BackendServer.ApiError {
        return monthDays(space(call), call.user.uid, month(call));
    }

    /**
     * The caller clocks in today, once. When the partner has too, the pair's intimacy rises by
     * CLOCK_IN_FAVORS (pushed to both), and each CLOCK_IN_REWARD_DAYS days in a row pay each of
     * them the gold reward. Data is the month's days, as GetLoverSpaceClockDays.
     */
    private Object clockIn(BackendServer.Call call) throws BackendServer.ApiError {
        String pair = space(call);
        YearMonth month = month(call);
        LocalDate today = LocalDate.now();
        Set<String> uids = state.loverClockIns.computeIfAbsent(pair, k -> new TreeMap<>()).computeIfAbsent(today, k -> new HashSet<>());
        if (!uids.add(call.user.uid)) {
            throw new BackendServer.ApiError(CODE_ERROR, "今天已经打过卡了");
        }
        if (uids.size() == 2) {
            String partner = call.param("to_uid");
            int favors = state.addFavors(call.user.uid, partner, CLOCK_IN_FAVORS);
            ChatEndpoints.pushFavors(call.user.uid, partner, favors);
            ChatEndpoints.pushFavors(partner, call.user.uid, favors);
            if (clockInDays(state, pair) % CLOCK_IN_REWARD_DAYS == 0) {
                for (String uid : uids) {
                    BackendState.User user = state.users.get(uid);
                    user.profile.addProperty("Gold", user.profile.get("Gold").getAsInt() + CLOCK_IN_30_GOLD / 100);
                    ChatEndpoints.pushBalances(user);
                }
            }
        }
        return monthDays(pair, call.user.uid, month);
    }

    /**
     * SysLoverSpaceData's sysLoverSpaceTaskList: a task to reach need_cnt intimacy shows the pair's
     * intimacy as its progress (favor); a timed task is done for the day it was done.
     */
    private Object taskData(BackendServer.Call call) throws BackendServer.ApiError {
        String pair = space(call);
        int favors = state.favors.getOrDefault(pair, 0);
        Map<Integer, LocalDate> done = tasksDone.getOrDefault(pair, new HashMap<>());
        JsonArray list = new JsonArray();
        for (JsonElement t : tasks) {
            JsonObject task = t.getAsJsonObject().deepCopy();
            boolean finished;
            if (task.get("add_favor").getAsInt() == 0) {
                task.addProperty("favor", Math.min(favors, task.get("need_cnt").getAsInt()));
                finished = favors >= task.get("need_cnt").getAsInt();
            } else {
                task.addProperty("favor", 0);
                finished = LocalDate.now().equals(done.get(task.get("need_id").getAsInt()));
            }
            task.addProperty("status", finished ? TASK_DONE : 0);
            list.add(task);
        }
        JsonObject data = new JsonObject();
        data.add("sysLoverSpaceTaskList", list);
        return data;
    }

    /** SysLoverSpaceData's sysLoverSpaceMedalList: is_get 1 for each medal whose rule the pair has reached. */
    private Object medalData(BackendServer.Call call) throws BackendServer.ApiError {
        String pair = space(call);
        LocalDate since = Instant.ofEpochSecond(state.loverSince.get(pair)).atZone(ZoneId.systemDefault()).toLocalDate();
        Map<String, Integer> reached = new HashMap<>();
        reached.put("days", (int) ChronoUnit.DAYS.between(since, LocalDate.now()) + 1);
        reached.put("favors", state.favors.getOrDefault(pair, 0));
        reached.put("clock_in", clockInDays(state, pair));
        JsonArray list = new JsonArray();
        for (JsonElement m : medals) {
            JsonObject medal = m.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("title", medal.get("title"));
            row.add("content", medal.get("content"));
            row.add("image1", medal.get("image1"));
            row.add("image2", medal.get("image2"));
            row.addProperty("is_get", reached.get(medal.get("rule").getAsString()) >= medal.get("value").getAsInt() ? 1 : 0);
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("sysLoverSpaceMedalList", list);
        return data;
    }

    /** Dissolves the couple: the lover space closes and its clock-ins and tasks go; the intimacy stays. */
    private Object closeClear(BackendServer.Call call) throws BackendServer.ApiError {
        String pair = space(call);
        state.loverSince.remove(pair);
        state.loverClockIns.remove(pair);
        tasksDone.remove(pair);
        return "";
    }
}
