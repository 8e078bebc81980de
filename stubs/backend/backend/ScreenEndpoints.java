// Stands in for the backend endpoints of the app's smaller screens (greetings, chat settings,
// quick words, phone and Alipay binding, inviter binding, task center, publishing a moment,
// chat prices, the report lists and details), doing their work on BackendState.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static backend.BackendServer.CODE_ERROR;
import static backend.BackendState.now;

final class ScreenEndpoints {
    /** Rows of one page of the report lists (size chosen here). */
    static final int REPORT_PAGE_SIZE = 10;

    private final BackendState state;

    private ScreenEndpoints(BackendState state) {
        this.state = state;
    }

    static void register(BackendServer server) {
        ScreenEndpoints e = new ScreenEndpoints(server.getState());
        server.user("GetUserSetCalls", call -> call.user.setCalls);
        server.user("SetUserSetCalls", e::setUserSetCalls);
        server.user("SetRemarkName", e::setRemarkName);
        server.user("AddBlackList", e::addBlackList);
        server.user("RemoveBlackList", e::removeBlackList);
        server.user("GetBlackList", e::getBlackList);
        server.user("SetUserOftenWords", e::setUserOftenWords);
        server.user("BindAlipayAccount", e::bindAlipayAccount);
        server.user("BindPhone", e::bindPhone);
        server.user("ApplySupplyBind", e::applySupplyBind);
        server.user("GetSupplyBindList", call -> call.user.supplyBinds);
        server.user("GetSysTaskData", call -> e.state.tasks);
        server.user("PublishMoments", e::publishMoments);
        server.user("GetUserMsgPrice", call -> call.user.msgPrice);
        server.user("SetUserMsgPrice", e::setUserMsgPrice);
        server.user("GetReportDataList", e::reportDataList);
        server.user("GetReportDataInfo", call -> e.reportView(e.report(call), call.user));
        server.user("RebackAppealReportData", e::rebackAppealReportData);
        server.user("CommitAppealReportData", e::commitAppealReportData);
    }

    private BackendState.User otherUser(BackendServer.Call call, String param) throws BackendServer.ApiError {
        BackendState.User other = state.users.get(call.param(param));
        if (other == null || other == call.user) {
            throw new BackendServer.ApiError(CODE_ERROR, "用户不存在");
        }
        return other;
    }

    // ---- greetings ----

    /** id "0" adds a greeting; another id changes the content of that greeting of the user. */
    private Object setUserSetCalls(BackendServer.Call call) throws BackendServer.ApiError {
        String type = call.param("type");
        String content = call.param("content").trim();
        if (!type.equals("text") && !type.equals("audio")) {
            throw new BackendServer.ApiError(CODE_ERROR, "招呼类型错误");
        }
        if (content.isEmpty()) {
            throw new BackendServer.ApiError(CODE_ERROR, "招呼内容不能为空");
        }
        String id = call.param("id");
        if (id.isEmpty() || id.equals("0")) {
            int next = 1;
            for (JsonElement g : call.user.setCalls) {
                next = Math.max(next, g.getAsJsonObject().get("id").getAsInt() + 1);
            }
            JsonObject greeting = new JsonObject();
            greeting.addProperty("id", String.valueOf(next));
            greeting.addProperty("type", type);
            greeting.addProperty("content", content);
            call.user.setCalls.add(greeting);
            return "";
        }
        for (JsonElement g : call.user.setCalls) {
            JsonObject greeting = g.getAsJsonObject();
            if (greeting.get("id").getAsString().equals(id) && greeting.get("type").getAsString().equals(type)) {
                greeting.addProperty("content", content);
                return "";
            }
        }
        throw new BackendServer.ApiError(CODE_ERROR, "招呼不存在");
    }

    // ---- chat settings ----

    /** An empty remark_name removes the remark. */
    private Object setRemarkName(BackendServer.Call call) throws BackendServer.ApiError {
        BackendState.User other = otherUser(call, "to_uid");
        String remark = call.param("remark_name").trim();
        if (remark.isEmpty()) {
            call.user.remarks.remove(other.uid);
        } else {
            call.user.remarks.put(other.uid, remark);
        }
        return "";
    }

    private Object addBlackList(BackendServer.Call call) throws BackendServer.ApiError {
        call.user.blacklist.putIfAbsent(otherUser(call, "dst_uid").uid, now());
        return "";
    }

    private Object removeBlackList(BackendServer.Call call) throws BackendServer.ApiError {
        call.user.blacklist.remove(otherUser(call, "dst_uid").uid);
        return "";
    }

    /** The blocked users, newest first: {uid, headUrl, name, time} (BlackData). */
    private Object getBlackList(BackendServer.Call call) {
        List<String> uids = new ArrayList<>(call.user.blacklist.keySet());
        Collections.reverse(uids);
        JsonArray list = new JsonArray();
        for (String uid : uids) {
            BackendState.User other = state.users.get(uid);
            JsonObject row = new JsonObject();
            row.addProperty("uid", uid);
            row.addProperty("headUrl", other.profile.get("HeadUrl").getAsString());
            row.addProperty("name", other.profile.get("Name").getAsString());
            row.addProperty("time", call.user.blacklist.get(uid));
            list.add(row);
        }
        return list;
    }

    /**
     * index -1 adds a word, another index replaces that word. The stand-in has no reviewer, so a
     * word is approved (status 1) as it is saved. Answers the whole list, as GetUserOftenWords.
     */
    private Object setUserOftenWords(BackendServer.Call call) throws BackendServer.ApiError {
        String content = call.param("content").trim();
        if (content.isEmpty()) {
            throw new BackendServer.ApiError(CODE_ERROR, "常用语不能为空");
        }
        int index = Integer.parseInt(call.param("index"));
        JsonArray words = call.user.oftenWords;
        if (index >= words.size()) {
            throw new BackendServer.ApiError(CODE_ERROR, "常用语不存在");
        }
        JsonObject word = new JsonObject();
        word.addProperty("content", content);
        word.addProperty("status", 1);
        if (index < 0) {
            words.add(word);
        } else {
            words.set(index, word);
        }
        JsonObject data = new JsonObject();
        data.add("list", words);
        return data;
    }

    // ---- account binding ----

    /** Withdrawals go to the Alipay account of the real-name verified user. */
    private Object bindAlipayAccount(BackendServer.Call call) throws BackendServer.ApiError {
        String account = call.param("alipay_account").trim();
        if (call.user.profile.get("IDStatus").getAsInt() != 1) {
            throw new BackendServer.ApiError(CODE_ERROR, "请先完成实名认证");
        }
        if (account.isEmpty()) {
            throw new BackendServer.ApiError(CODE_ERROR, "请输入支付宝账号");
        }
        call.user.profile.addProperty("AlipayAccount", account);
        return "";
    }

    /** The code is the one VerifyCode last sent to the phone; a phone belongs to one account. */
    private Object bindPhone(BackendServer.Call call) throws BackendServer.ApiError {
        String phone = call.param("Phone");
        if (!phone.matches("1\\d{10}")) {
            throw new BackendServer.ApiError(CODE_ERROR, "请输入正确的手机号码");
        }
        if (call.user.profile.get("BindPhone").getAsInt() == 1) {
            throw new BackendServer.ApiError(CODE_ERROR, "已绑定手机号");
        }
        if (state.findByPhone(phone) != null) {
            throw new BackendServer.ApiError(CODE_ERROR, "该手机号已被绑定");
        }
        if (!state.useSmsCode(phone, call.param("vcode"))) {
            throw new BackendServer.ApiError(CODE_ERROR, "验证码错误");
        }
        call.user.profile.addProperty("Phone", phone);
        call.user.profile.addProperty("BindPhone", 1);
        return "";
    }

    /**
     * A woman who came without an invite code asks to be bound to her inviter; the application
     * waits for review (status 1; 2 bound, 3 refused). One application at a time.
     */
    private Object applySupplyBind(BackendServer.Call call) throws BackendServer.ApiError {
        if (call.user.profile.get("Sex").getAsString().equals("1")) {
            throw new BackendServer.ApiError(CODE_ERROR, "性别不符");
        }
        BackendState.User inviter = otherUser(call, "bind_uid");
        for (JsonElement r : call.user.supplyBinds) {
            int status = r.getAsJsonObject().get("status").getAsInt();
            if (status == 1 || status == 2) {
                throw new BackendServer.ApiError(CODE_ERROR, "已提交过绑定申请");
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty("name", inviter.profile.get("Name").getAsString());
        record.addProperty("uid", inviter.uid);
        record.addProperty("head_url", inviter.profile.get("HeadUrl").getAsString());
        record.addProperty("status", 1);
        record.addProperty("reason", "");
        record.addProperty("images", "");
        call.user.supplyBinds.add(record);
        return "";
    }

    // ---- moments ----

    private Object publishMoments(BackendServer.Call call) throws BackendServer.ApiError {
        String text = call.param("text").trim();
        String images = call.param("images");
        if (text.isEmpty() && images.isEmpty()) {
            throw new BackendServer.ApiError(CODE_ERROR, "请输入动态内容");
        }
        int next = 1;
        for (JsonElement m : state.moments) {
            next = Math.max(next, m.getAsJsonObject().get("m_id").getAsInt() + 1);
        }
        JsonObject moment = new JsonObject();
        moment.addProperty("m_id", next);
        moment.addProperty("uid", call.user.uid);
        moment.addProperty("pub_time", now());
        moment.addProperty("text", text);
        moment.addProperty("images", images);
        moment.add("liked_by", new JsonArray());
        state.moments.add(moment);
        return "";
    }

    // ---- chat prices ----

    private static final String[][] PRICES = {{"text_price", "msg"}, {"audio_price", "voice"}, {"video_price", "video"}};

    /**
     * Each price is one the system offers for its kind, and needs the charm level the offer
     * names; the switches are 0 or 1.
     */
    private Object setUserMsgPrice(BackendServer.Call call) throws BackendServer.ApiError {
        JsonObject offers = state.sysData.getAsJsonObject("sysPrivateMessagePrice");
        int level = charmLevel(call.user.profile.get("Charm").getAsInt());
        JsonObject prices = new JsonObject();
        for (String[] kind : PRICES) {
            int price = Integer.parseInt(call.param(kind[0]));
            JsonObject offer = null;
            for (JsonElement o : offers.getAsJsonArray(kind[1])) {
                if (o.getAsJsonObject().get("price").getAsInt() == price) {
                    offer = o.getAsJsonObject();
                }
            }
            if (offer == null) {
                throw new BackendServer.ApiError(CODE_ERROR, "价格不可选");
            }
            if (offer.get("need_level").getAsInt() > level) {
                throw new BackendServer.ApiError(CODE_ERROR, "魅力等级不足");
            }
            prices.addProperty(kind[0], price);
        }
        for (String name : new String[]{"audio_switch", "video_switch"}) {
            int on = Integer.parseInt(call.param(name));
            if (on != 0 && on != 1) {
                throw new BackendServer.ApiError(CODE_ERROR, "参数错误");
            }
            prices.addProperty(name, on);
        }
        call.user.msgPrice = prices;
        return "";
    }

    /** The level of sysCharmLevelData whose range holds the charm; past the last range, the last level. */
    private int charmLevel(int charm) {
        int level = 0;
        for (JsonElement e : state.sysData.getAsJsonArray("sysCharmLevelData")) {
            JsonObject l = e.getAsJsonObject();
            if (charm >= l.get("min_value").getAsInt()) {
                level = Math.max(level, l.get("level").getAsInt());
            }
        }
        return level;
    }

    // ---- reports ----

    /**
     * ReportRecordData: type 1 the caller's reports, 2 the reports of the caller, newest first,
     * REPORT_PAGE_SIZE from the offset next_index; next_index 0 after the last page.
     */
    private Object reportDataList(BackendServer.Call call) throws BackendServer.ApiError {
        String side;
        if (call.param("type").equals("1")) {
            side = "uid";
        } else if (call.param("type").equals("2")) {
            side = "dst_uid";
        } else {
            throw new BackendServer.ApiError(CODE_ERROR, "参数错误");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : state.userReports) {
            JsonObject r = e.getAsJsonObject();
            if (r.get(side).getAsString().equals(call.user.uid)) {
                found.add(r);
            }
        }
        found.sort((a, b) -> Long.compare(b.get("report_time").getAsLong(), a.get("report_time").getAsLong()));
        int from = Math.min(Integer.parseInt(call.param("next_index")), found.size());
        int to = Math.min(from + REPORT_PAGE_SIZE, found.size());
        JsonArray list = new JsonArray();
        for (JsonObject r : found.subList(from, to)) {
            list.add(reportView(r, call.user));
        }
        JsonObject data = new JsonObject();
        data.addProperty("next_index", to < found.size() ? to : 0);
        data.add("list", list);
        return data;
    }

    /** The report of report_id, if the caller made it or is the one reported. */
    private JsonObject report(BackendServer.Call call) throws BackendServer.ApiError {
        for (JsonElement e : state.userReports) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("report_id").getAsString().equals(call.param("report_id"))
                    && (r.get("uid").getAsString().equals(call.user.uid) || r.get("dst_uid").getAsString().equals(call.user.uid))) {
                return r;
            }
        }
        throw new BackendServer.ApiError(CODE_ERROR, "举报不存在");
    }

    /** As the viewer sees it: report_dst_* is the other side, the reported user or the reporter. */
    private JsonObject reportView(JsonObject r, BackendState.User viewer) {
        JsonObject view = r.deepCopy();
        String other = r.get("uid").getAsString().equals(viewer.uid) ? r.get("dst_uid").getAsString() : r.get("uid").getAsString();
        view.remove("uid");
        view.remove("dst_uid");
        view.addProperty("report_dst_uid", Integer.parseInt(other));
        view.addProperty("report_dst_name", state.users.get(other).profile.get("Name").getAsString());
        return view;
    }

    /**
     * By the reporter: 1 withdraws a report still being processed; 2 / 3 agree to / refuse the
     * reported user's request to withdraw it. A withdrawn report is closed (status 3).
     */
    private Object rebackAppealReportData(BackendServer.Call call) throws BackendServer.ApiError {
        JsonObject r = report(call);
        if (!r.get("uid").getAsString().equals(call.user.uid)) {
            throw new BackendServer.ApiError(CODE_ERROR, "无权操作");
        }
        String answer = call.param("report_state");
        if (answer.equals("1")) {
            if (r.get("status").getAsInt() != 0) {
                throw new BackendServer.ApiError(CODE_ERROR, "举报已处理");
            }
            close(r, "举报人已撤回举报");
        } else if (answer.equals("2") || answer.equals("3")) {
            if (r.get("appeal_state").getAsInt() != 1) {
                throw new BackendServer.ApiError(CODE_ERROR, "对方未申请撤回");
            }
            r.addProperty("appeal_state", Integer.parseInt(answer));
            r.addProperty("appeal_data", r.get("appeal_data").getAsString() + "," + now());
            if (answer.equals("2")) {
                close(r, "举报人已同意撤回举报");
            }
        } else {
            throw new BackendServer.ApiError(CODE_ERROR, "参数错误");
        }
        ChatEndpoints.tip(r.get("dst_uid").getAsString(), answer.equals("3") ? "举报人拒绝撤回举报" : r.get("reply_content").getAsString(), 23, r.get("report_id").getAsString());
        return reportView(r, call.user);
    }

    private static void close(JsonObject r, String reply) {
        r.addProperty("status", 3);
        r.addProperty("reply_content", reply);
        r.addProperty("update_time", now());
    }

    /** By the reported user: asks the reporter, once, to withdraw the report. */
    private Object commitAppealReportData(BackendServer.Call call) throws BackendServer.ApiError {
        JsonObject r = report(call);
        if (!r.get("dst_uid").getAsString().equals(call.user.uid)) {
            throw new BackendServer.ApiError(CODE_ERROR, "无权操作");
        }
        if (r.get("appeal_state").getAsInt() != 0) {
            throw new BackendServer.ApiError(CODE_ERROR, "已申请过撤回");
        }
        r.addProperty("appeal_state", 1);
        r.addProperty("appeal_data", String.valueOf(now()));
        ChatEndpoints.tip(r.get("uid").getAsString(), "被举报人申请撤回举报，点击查看详情", 22, r.get("report_id").getAsString());
        return reportView(r, call.user);
    }
}
