// Stands in for the backend endpoints of the user's bag (reference/jobs-and-endpoints.md J8, J16,
// J47; §2.4 #43): the gifts each user holds, listed in the gift sheet's "背包" page and sent from
// there without coins. Seeded from seed.json's "bag".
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import static backend.BackendServer.CODE_ERROR;

final class BagEndpoints {
    private final BackendState state;
    /** uid to the gift ids in its bag and how many of each, in the order first received. */
    private final Map<String, LinkedHashMap<String, Integer>> bags = new HashMap<>();

    private BagEndpoints(BackendState state) {
        this.state = state;
    }

    static void register(BackendServer server) {
        BagEndpoints e = new BagEndpoints(server.getState());
        e.seed();
        // (name chosen here) the caller's bag, GiftShopFragment's "背包" page
        server.user("GetUserBagData", e::userBagData);
        // the app posts to "/v1/city/send_bag_gift"; a route's name is the path without its first "/"
        server.user("v1/city/send_bag_gift", e::sendBagGift);
    }

    /** seed.json's "bag": items {uid, gift_id, gift_num}. */
    private void seed() {
        JsonObject bag;
        try (Reader reader = new InputStreamReader(BackendState.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            bag = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("bag");
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        for (JsonElement i : bag.getAsJsonArray("items")) {
            JsonObject o = i.getAsJsonObject();
            bagOf(o.get("uid").getAsString()).merge(o.get("gift_id").getAsString(), o.get("gift_num").getAsInt(), Integer::sum);
        }
    }

    private LinkedHashMap<String, Integer> bagOf(String uid) {
        return bags.computeIfAbsent(uid, k -> new LinkedHashMap<>());
    }

    /**
     * UserBagData rows: the gift's id, name, pictures, desc, type and coins from the system config,
     * gift_num held, index the row's place in the bag (meaning chosen here).
     */
    private Object userBagData(BackendServer.Call call) {
        JsonArray rows = new JsonArray();
        for (Map.Entry<String, Integer> item : bagOf(call.user.uid).entrySet()) {
            JsonObject gift = ChatEndpoints.findGift(state, item.getKey());
            JsonObject row = new JsonObject();
            row.addProperty("id", gift.get("gift_id").getAsInt());
            row.addProperty("index", rows.size());
            row.addProperty("name", gift.get("gift_name").getAsString());
            row.addProperty("gift_num", item.getValue());
            row.addProperty("image_url", gift.get("gift_url").getAsString());
            row.addProperty("effect_url", gift.get("effect_url").getAsString());
            row.addProperty("desc", gift.get("desc").getAsString());
            row.addProperty("type", gift.get("type").getAsInt());
            row.addProperty("coins", gift.get("coins").getAsString());
            rows.add(row);
        }
        return rows;
    }

    /**
     * gift_cnt of gift_id to to_uid out of the caller's bag, delivered as PreGiftPrivateMessage
     * delivers a bought gift; the caller is pushed "UpdateBag".
     */
    private Object sendBagGift(BackendServer.Call call) throws BackendServer.ApiError {
        BackendState.User other = ChatEndpoints.other(state, call, "to_uid");
        JsonObject gift = ChatEndpoints.requestedGift(state, call);
        int cnt = ChatEndpoints.giftCount(call);
        LinkedHashMap<String, Integer> bag = bagOf(call.user.uid);
        String giftId = gift.get("gift_id").getAsString();
        int held = bag.getOrDefault(giftId, 0);
        if (held < cnt) {
            throw new BackendServer.ApiError(CODE_ERROR, "背包中的礼物数量不足");
        }
        if (held == cnt) {
            bag.remove(giftId);
        } else {
            bag.put(giftId, held - cnt);
        }
        ChatEndpoints.deliverGift(state, call.user, other, gift, cnt);
        JsonObject operation = new JsonObject();
        operation.addProperty("operation", "UpdateBag");
        ChatEndpoints.serverPush(call.user.uid, operation);
        return "";
    }
}
