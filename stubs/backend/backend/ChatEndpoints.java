// The chat's endpoints of the backend stand-in (reference/jobs-and-endpoints.md J16, J17, J22,
// J23; §2.4 "Chat, calls, gifts" and "Lover space"): the other user's card, often-used and quick
// words, greetings, calls, gifts and lover-space invitations, on BackendState.
//
// What the server pushes to the app (a greeting, a gift, intimacy and balance changes, lover-space
// notices, system tips) goes out through RongCloud's server API, which the IM stand-in's
// MessageStore.publish stands for. It reaches the app when the app runs in this process, as in the tests and the start
// command; run on its own, the backend has no app to reach and the pushes go nowhere.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.rong.imlib.MessageStore;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import static backend.BackendState.profile;

final class ChatEndpoints {
    static final String SYSTEM = "system";
    static final int CODE_COINS = 4013;
    static final int CODE_VIP = 4049;
    static final int CODE_NO_GREETING = 4068;
    static final int CODE_GREETED = 4074;
    static final int LOVER_FAVORS = 1000;

    private ChatEndpoints() {
    }

    static void register(BackendServer server) {
        BackendState state = server.getState();
        server.user("GetOtherUserInfo", call -> otherUserInfo(state, call));
        server.user("GetContactUserData", call -> otherUserInfo(state, call));
        server.user("GetUserOftenWords", ChatEndpoints::oftenWords);
        server.user("GetUserShortcutWord", call -> shortcutWords(state));
        server.user("SayChatToUser", call -> sayChatToUser(state, call));
        server.user("CallMessageAudioVideo", call -> callMessage(state, call));
        server.user("PreGiftPrivateMessage", call -> sendGift(state, call));
        server.user("GetLoverSpaceData", call -> loverSpaceData(state, call));
        server.user("InviteOpenLoverSpace", call -> inviteLoverSpace(state, call));
        server.user("ApplyLoverSpaceInvite", call -> applyLoverSpaceInvite(state, call));
    }

    static BackendState.User other(BackendState state, BackendServer.Call call, String param) throws BackendServer.ApiError {
        BackendState.User user = state.users.get(call.param(param));
        if (user == null) {
            throw new BackendServer.ApiError(BackendServer.CODE_ERROR, "用户不存在");
        }
        return user;
    }

    /** 0 none, 1 open, 2 uid invited other, 3 other invited uid. */
    private static int loverStatus(BackendState state, String uid, String other) {
        String pair = BackendState.pair(uid, other);
        if (state.loverSince.containsKey(pair)) {
            return 1;
        }
        String inviter = state.loverInvites.get(pair);
        if (inviter == null) {
            return 0;
        }
        return inviter.equals(uid) ? 2 : 3;
    }

    /** OtherUserInfoData: the other user (toUid) as the caller sees them. */
    private static Object otherUserInfo(BackendState state, BackendServer.Call call) throws BackendServer.ApiError {
        BackendState.User other = other(state, call, "toUid");
        String uid = call.user.uid;
        List<String> images = new ArrayList<>();
        for (JsonElement e : state.moments) {
            JsonObject moment = e.getAsJsonObject();
            if (moment.get("uid").getAsString().equals(other.uid) && !moment.get("images").getAsString().isEmpty()) {
                images.add(moment.get("images").getAsString());
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("uid", other.uid);
        data.addProperty("name", profile(other, "Name"));
        data.addProperty("headUrl", profile(other, "HeadUrl"));
        data.addProperty("remark_name", call.user.remarks.getOrDefault(other.uid, ""));
        data.addProperty("favors", state.favorsOf(uid, other.uid));
        data.addProperty("lover_space", state.loverSince.containsKey(BackendState.pair(uid, other.uid)) ? 1 : 0);
        data.addProperty("lover_space_status", loverStatus(state, uid, other.uid));
        data.addProperty("is_black", call.user.blacklist.containsKey(other.uid) ? 1 : 0);
        data.addProperty("online", other.token != null ? 1 : 0);
        data.addProperty("vip_state", other.profile.get("VipState").getAsInt());
        data.addProperty("age", profile(other, "Age"));
        data.addProperty("Height", profile(other, "Height"));
        data.addProperty("MaritalStatus", profile(other, "MaritalStatus"));
        data.addProperty("desc", profile(other, "Desc"));
        data.addProperty("moments_images", String.join(",", images));
        data.addProperty("city", profile(other, "CityName"));
        return data;
    }

    private static Object oftenWords(BackendServer.Call call) {
        JsonObject data = new JsonObject();
        data.add("list", call.user.oftenWords);
        return data;
    }

    private static Object shortcutWords(BackendState state) {
        JsonObject data = new JsonObject();
        data.add("list", state.shortcutWords);
        return data;
    }

    /** Sends the caller's text greeting (the first of theirs, GetUserSetCalls) to toUid, once per pair. */
    private static Object sayChatToUser(BackendState state, BackendServer.Call call) throws BackendServer.ApiError {
        greet(state, call.user, other(state, call, "toUid"));
        return "";
    }

    /** user's first text greeting goes to other, once per pair and direction. */
    static void greet(BackendState state, BackendState.User user, BackendState.User other) throws BackendServer.ApiError {
        String greeting = null;
        for (JsonElement e : user.setCalls) {
            if (greeting == null && e.getAsJsonObject().get("type").getAsString().equals("text")) {
                greeting = e.getAsJsonObject().get("content").getAsString();
            }
        }
        if (greeting == null) {
            throw new BackendServer.ApiError(CODE_NO_GREETING, "您还没有设置文字招呼");
        }
        if (!state.greeted.add(BackendState.greetingKey(user.uid, other.uid))) {
            throw new BackendServer.ApiError(CODE_GREETED, "已经和ta打过招呼了");
        }
        JsonObject text = new JsonObject();
        text.addProperty("content", greeting);
        publish(user.uid, other.uid, Conversation.ConversationType.PRIVATE, "RC:TxtMsg", text, true);
    }

    /**
     * A call the caller (is_caller 1) starts to to_uid, voice (media_type 1) or video (2), which
     * the callee takes unless they turned it off or blocked the caller. The first minute costs the
     * callee's price (GetUserMsgPrice), or the lowest the system offers if they set none. Data is
     * the call's id.
     */
    private static Object callMessage(BackendState state, BackendServer.Call call) throws BackendServer.ApiError {
        BackendState.User other = other(state, call, "to_uid");
        boolean video = call.param("media_type").equals("2");
        String switchName = video ? "video_switch" : "audio_switch";
        if (other.blacklist.containsKey(call.user.uid) || (other.msgPrice.has(switchName) && other.msgPrice.get(switchName).getAsInt() == 0)) {
            throw new BackendServer.ApiError(BackendServer.CODE_ERROR, "对方暂时无法接听");
        }
        String priceName = video ? "video_price" : "audio_price";
        int price = Integer.MAX_VALUE;
        if (other.msgPrice.has(priceName)) {
            price = other.msgPrice.get(priceName).getAsInt();
        } else {
            for (JsonElement e : state.sysData.getAsJsonObject("sysPrivateMessagePrice").getAsJsonArray(video ? "video" : "voice")) {
                price = Math.min(price, e.getAsJsonObject().get("price").getAsInt());
            }
        }
        if (call.user.profile.get("Gold").getAsInt() < price) {
            throw new BackendServer.ApiError(CODE_COINS, "金币不足，请先充值");
        }
        return state.newCallId();
    }

    static JsonObject findGift(BackendState state, String giftId) {
        for (JsonElement group : state.sysData.getAsJsonArray("sysGiftData")) {
            for (JsonElement gift : group.getAsJsonObject().getAsJsonArray("item_list")) {
                if (gift.getAsJsonObject().get("gift_id").getAsString().equals(giftId)) {
                    return gift.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /**
     * gift_cnt of gift_id to to_uid: the caller pays coins each (VIP gifts, type 2, only for VIPs),
     * and the gifts are delivered (deliverGift); the spending is recorded.
     */
    private static Object sendGift(BackendState state, BackendServer.Call call) throws BackendServer.ApiError {
        BackendState.User other = other(state, call, "to_uid");
        JsonObject gift = requestedGift(state, call);
        int cnt = giftCount(call);
        if (gift.get("type").getAsInt() == 2 && call.user.profile.get("VipState").getAsInt() != 1) {
            throw new BackendServer.ApiError(CODE_VIP, "VIP专享礼物");
        }
        int cost = gift.get("coins").getAsInt() * cnt;
        int gold = call.user.profile.get("Gold").getAsInt();
        if (gold < cost) {
            throw new BackendServer.ApiError(CODE_COINS, "金币不足，请先充值");
        }
        call.user.profile.addProperty("Gold", gold - cost);
        PayEndpoints.record(state.expenses, call.user, "赠送礼物：" + gift.get("gift_name").getAsString() + "x" + cnt, 1, cost, gold - cost, other.uid);
        pushBalances(call.user);
        deliverGift(state, call.user, other, gift, cnt);
        return "";
    }

    static JsonObject requestedGift(BackendState state, BackendServer.Call call) throws BackendServer.ApiError {
        JsonObject gift = findGift(state, call.param("gift_id"));
        if (gift == null) {
            throw new BackendServer.ApiError(BackendServer.CODE_ERROR, "礼物不存在");
        }
        return gift;
    }

    static int giftCount(BackendServer.Call call) throws BackendServer.ApiError {
        int cnt;
        try {
            cnt = Integer.parseInt(call.param("gift_cnt"));
        } catch (NumberFormatException e) {
            cnt = 0;
        }
        if (cnt < 1) {
            throw new BackendServer.ApiError(BackendServer.CODE_ERROR, "礼物数量不正确");
        }
        return cnt;
    }

    /**
     * cnt of gift from sender to other: the receiver gets woman_coins each in score, and the
     * pair's intimacy rises by a tenth of the gifts' coins. The receiver's income is recorded; both
     * are pushed the gift and the new intimacy.
     */
    static void deliverGift(BackendState state, BackendState.User sender, BackendState.User other, JsonObject gift, int cnt) {
        int score = gift.get("woman_coins").getAsInt() * cnt;
        other.profile.addProperty("Score", other.profile.get("Score").getAsInt() + score);
        PayEndpoints.record(state.incomes, other, "收到礼物：" + gift.get("gift_name").getAsString() + "x" + cnt, 2, score, other.profile.get("Score").getAsInt(), sender.uid);
        int favors = state.addFavors(sender.uid, other.uid, gift.get("coins").getAsInt() * cnt / 10);

        JsonObject giftContent = new JsonObject();
        giftContent.addProperty("id", gift.get("gift_id").getAsInt());
        giftContent.addProperty("cnt", cnt);
        JsonObject message = new JsonObject();
        message.addProperty("content", giftContent.toString());
        publish(sender.uid, other.uid, Conversation.ConversationType.PRIVATE, "RCD:GiftMsg", message, true);
        pushFavors(sender.uid, other.uid, favors);
        pushFavors(other.uid, sender.uid, favors);
        pushBalances(other);
    }

    /** UpdateUserInfo to the user: their gold, diamonds and score as they now are. */
    static void pushBalances(BackendState.User user) {
        JsonObject value = new JsonObject();
        for (String field : new String[]{"Gold", "Diamond", "Score"}) {
            value.addProperty(field, BackendState.number(user, field));
        }
        JsonObject operation = new JsonObject();
        operation.addProperty("operation", "UpdateUserInfo");
        operation.addProperty("value", value.toString());
        serverPush(user.uid, operation);
    }

    static void pushFavors(String toUid, String dstUid, int favors) {
        JsonObject operation = new JsonObject();
        operation.addProperty("operation", "UpdateIntfavors");
        operation.addProperty("value", favors);
        operation.addProperty("dst_uid", dstUid);
        serverPush(toUid, operation);
    }

    /** LoverSpaceData of the caller and to_uid; the free levels are those the chat's intimacy dialog names. */
    private static Object loverSpaceData(BackendState state, BackendServer.Call call) throws BackendServer.ApiError {
        BackendState.User other = other(state, call, "to_uid");
        JsonObject data = new JsonObject();
        data.addProperty("lover_time", state.loverSince.getOrDefault(BackendState.pair(call.user.uid, other.uid), 0L));
        data.addProperty("clock_in_days", LoverEndpoints.clockInDays(state, BackendState.pair(call.user.uid, other.uid)));
        data.addProperty("clock_in_30_gold", LoverEndpoints.CLOCK_IN_30_GOLD);
        data.addProperty("sysTextFavorsFreeLevel", 16);
        data.addProperty("sysAudioFavorsFreeLevel", 23);
        data.addProperty("sysVideoFavorsFreeLevel", 24);
        return data;
    }

    private static Object inviteLoverSpace(BackendState state, BackendServer.Call call) throws BackendServer.ApiError {
        BackendState.User other = other(state, call, "to_uid");
        switch (loverStatus(state, call.user.uid, other.uid)) {
            case 1:
                throw new BackendServer.ApiError(BackendServer.CODE_ERROR, "你们已经开通情侣空间了");
            case 2:
                throw new BackendServer.ApiError(BackendServer.CODE_ERROR, "您已经邀请对方了，请耐心等待对方处理");
            case 3:
                throw new BackendServer.ApiError(BackendServer.CODE_ERROR, "对方已经邀请了您，请先处理邀请");
        }
        if (state.favorsOf(call.user.uid, other.uid) < LOVER_FAVORS) {
            throw new BackendServer.ApiError(BackendServer.CODE_ERROR, "亲密度达到" + LOVER_FAVORS + "℃才能开通情侣空间");
        }
        state.loverInvites.put(BackendState.pair(call.user.uid, other.uid), call.user.uid);
        pushLover(other.uid, "1", call.user);
        return "";
    }

    /** The invited user answers to_uid's invitation: status 2 accepts, 3 refuses. */
    private static Object applyLoverSpaceInvite(BackendState state, BackendServer.Call call) throws BackendServer.ApiError {
        BackendState.User inviter = other(state, call, "to_uid");
        String pair = BackendState.pair(call.user.uid, inviter.uid);
        if (!inviter.uid.equals(state.loverInvites.get(pair))) {
            throw new BackendServer.ApiError(BackendServer.CODE_ERROR, "邀请已失效");
        }
        String status = call.param("status");
        if (status.equals("2")) {
            state.loverSince.put(pair, BackendState.now());
        } else if (!status.equals("3")) {
            throw new BackendServer.ApiError(BackendServer.CODE_ERROR, "状态不正确");
        }
        state.loverInvites.remove(pair);
        pushLover(inviter.uid, status, call.user);
        return "";
    }

    /** AlertPop 7 to toUid: status 1 invited, 2 accepted, 3 refused, by partner. */
    private static void pushLover(String toUid, String status, BackendState.User partner) {
        JsonObject extra = new JsonObject();
        extra.addProperty("status", status);
        extra.addProperty("uid", partner.uid);
        extra.addProperty("head_url", profile(partner, "HeadUrl"));
        extra.addProperty("name", profile(partner, "Name"));
        JsonObject operation = new JsonObject();
        operation.addProperty("operation", "AlertPop");
        operation.addProperty("value", 7);
        operation.addProperty("extra", extra.toString());
        serverPush(toUid, operation);
    }

    /** A "ServerPush" message of the system to toUid, its content the operation's JSON. */
    static void serverPush(String toUid, JsonObject operation) {
        JsonObject message = new JsonObject();
        message.addProperty("content", operation.toString());
        publish(SYSTEM, toUid, Conversation.ConversationType.SYSTEM, "ServerPush", message, false);
    }

    /**
     * A system tip (SYS:TipsMsg) in toUid's 官方通知; tapped, it opens the screen of hrefType
     * (ConversationActivity's CertificationEvent handler) for hrefData.
     */
    static void tip(String toUid, String text, int hrefType, String hrefData) {
        JsonObject extra = new JsonObject();
        extra.addProperty("href_type", hrefType);
        extra.addProperty("href_data", hrefData);
        JsonObject message = new JsonObject();
        message.addProperty("content", text);
        message.addProperty("extra", extra.toString());
        publish(SYSTEM, toUid, Conversation.ConversationType.SYSTEM, "SYS:TipsMsg", message, false);
    }

    /** The HTML notice (RCD:HtmlMsg) a new account gets: its first tasks, as the app's TestActivity shows one. */
    static void welcome(String toUid) {
        JsonObject message = new JsonObject();
        message.addProperty("content", "<font color='#E523D8'>完善个人资料</font>，领取礼包<br><font color='#E523D8'>提交真人认证</font>，领取礼包");
        publish(SYSTEM, toUid, Conversation.ConversationType.SYSTEM, "RCD:HtmlMsg", message, false);
    }

    static void publish(String fromUid, String toUid, Conversation.ConversationType type, String objectName, JsonObject content, boolean includeSender) {
        MessageStore.getInstance().publish(fromUid, toUid, type, objectName, content.toString(), includeSender);
    }
}
