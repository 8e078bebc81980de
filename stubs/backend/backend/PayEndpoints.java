// The payment and wallet endpoints of the backend stand-in (reference/jobs-and-endpoints.md J42-J46,
// J52; §2.4 "Payment and wallet"): coin packages and VIP orders, the diamond exchange, and the
// income, expense and withdrawal records, on the "pay" section of seed.json.
//
// Payment goes through WeChat Pay and Alipay, which are not here: an order is made (its id, the
// package's amount and gold, state waiting) and handed out in each provider's form, but without the
// merchant keys it is not signed, and nothing here marks it paid, so CheckPayStatus answers
// "waiting" and no coins or VIP are granted; only a test's own call (BackendServer.orderPaid, the
// provider's notice that the buyer paid) makes one paid. A "*_h5" order opens this stand-in's
// cashier page (<base>/pay/<order id>), which only shows the order.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static backend.BackendServer.CODE_ERROR;
import static backend.BackendState.now;

final class PayEndpoints {
    /** The state of an order not paid (yet) (value chosen here); the app reads 2 failed, 3 paid. */
    static final int ORDER_WAITING = 1;
    static final int ORDER_PAID = 3;
    static final int CODE_NO_ACCOUNT = 4065;
    static final int PAGE_SIZE = 20;

    private final HttpServer server;
    private final BackendState state;
    private final JsonObject pay;
    private final Map<String, JsonObject> orders = new HashMap<>();
    /** Per uid, oldest first: the order ids, the withdrawals. */
    private final Map<String, List<String>> userOrders = new HashMap<>();
    private final Map<String, List<JsonObject>> withdraws = new HashMap<>();
    private int nextOrder;

    private PayEndpoints(BackendState state, HttpServer server) {
        this.state = state;
        this.pay = state.pay;
        this.server = server;
    }

    static PayEndpoints register(BackendServer backend, HttpServer server) {
        PayEndpoints e = new PayEndpoints(backend.getState(), server);
        backend.user("GetSysPayData", e::sysPayData);
        backend.user("GetSysPayTypeConfig", call -> e.pay.get("payTypeConfig"));
        backend.user("DoPayOrder", e::doPayOrder);
        backend.user("DoVipOrder", e::doVipOrder);
        backend.user("CheckPayStatus", e::checkPayStatus);
        backend.user("DiamondExchange", e::diamondExchange);
        backend.user("GetIncomeOrPayList", e::incomeOrPayList);
        backend.user("GetWithdrawLogList", call -> page(e.withdraws.get(call.user.uid), call.param("next_index")));
        server.createContext("/pay/", e::cashier);
        return e;
    }

    private static int intOf(JsonObject o, String field) {
        return o.get(field).getAsInt();
    }

    private static JsonObject find(JsonArray list, String idField, String id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(idField).getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** FisrtPay "1" = the user has recharged before (name as UserData spells it). */
    private static boolean firstPayDone(BackendState.User user) {
        return user.profile.get("FisrtPay").getAsString().equals("1");
    }

    // ---- packages and orders ----

    /** PaySysData; a first-recharge package (foffer 1) only for users who have not recharged yet. */
    private Object sysPayData(BackendServer.Call call) {
        JsonArray packages = new JsonArray();
        for (JsonElement e : pay.getAsJsonArray("sysRechargeData")) {
            if (intOf(e.getAsJsonObject(), "foffer") != 1 || !firstPayDone(call.user)) {
                packages.add(e);
            }
        }
        JsonObject data = new JsonObject();
        data.add("sysRechargeData", packages);
        data.add("sysDiamond_gold", pay.get("sysDiamond_gold"));
        data.add("sysDiamond_cash", pay.get("sysDiamond_cash"));
        data.add("wx_pay_type", pay.get("wx_pay_type"));
        data.add("ali_pay_type", pay.get("ali_pay_type"));
        return data;
    }

    /** pf weixin | weixin_h5 | alipay | alipay_h5, pay_id of a coin package. */
    private Object doPayOrder(BackendServer.Call call) throws BackendServer.ApiError {
        JsonObject item = find(pay.getAsJsonArray("sysRechargeData"), "pay_id", call.param("pay_id"));
        if (item == null) {
            throw new BackendServer.ApiError(CODE_ERROR, "充值套餐不存在");
        }
        if (intOf(item, "foffer") == 1 && firstPayDone(call.user)) {
            throw new BackendServer.ApiError(CODE_ERROR, "首充特惠仅限首次充值");
        }
        String pf = payType(call);
        int gold = intOf(item, "gold_value");
        JsonObject config = pay.getAsJsonObject("payTypeConfig");
        boolean discount = config.get("sys_pay_dis_switch").getAsString().equals("1")
                && config.get("sys_pay_dis_pfs").getAsString().contains(pf.replace("_h5", ""));
        JsonObject order = newOrder(call.user, pf, item.get("pay_rmb").getAsString(), item.get("title").getAsString() + "金币");
        order.addProperty("pay_id", item.get("pay_id").getAsString());
        order.addProperty("gold_value", gold);
        order.addProperty("fir_value", intOf(item, "fir_value"));
        order.addProperty("dis_value", discount ? gold * intOf(pay, "dis_percent") / 100 : 0);
        return providerData(order);
    }

    /** pf as in DoPayOrder, vip_id of a VIP package. */
    private Object doVipOrder(BackendServer.Call call) throws BackendServer.ApiError {
        JsonObject item = find(pay.getAsJsonArray("vip"), "vip_id", call.param("vip_id"));
        if (item == null) {
            throw new BackendServer.ApiError(CODE_ERROR, "会员套餐不存在");
        }
        JsonObject order = newOrder(call.user, payType(call), item.get("pay_rmb").getAsString(), item.get("title").getAsString());
        order.addProperty("vip_id", item.get("vip_id").getAsString());
        order.addProperty("vip_days", intOf(item, "days"));
        order.addProperty("gold_value", 0);
        order.addProperty("fir_value", 0);
        order.addProperty("dis_value", 0);
        return providerData(order);
    }

    private String payType(BackendServer.Call call) throws BackendServer.ApiError {
        String pf = call.param("pf");
        if (!pf.equals("weixin") && !pf.equals("weixin_h5") && !pf.equals("alipay") && !pf.equals("alipay_h5")) {
            throw new BackendServer.ApiError(CODE_ERROR, "不支持的支付方式");
        }
        return pf;
    }

    private JsonObject newOrder(BackendState.User user, String pf, String rmb, String subject) {
        String id = String.format("%d%06d", now(), ++nextOrder);
        JsonObject order = new JsonObject();
        order.addProperty("order_id", id);
        order.addProperty("uid", user.uid);
        order.addProperty("pf", pf);
        order.addProperty("pay_rmb", rmb);
        order.addProperty("subject", subject);
        order.addProperty("status", ORDER_WAITING);
        order.addProperty("create_time", now());
        orders.put(id, order);
        userOrders.computeIfAbsent(user.uid, k -> new ArrayList<>()).add(id);
        return order;
    }

    /**
     * What the app hands to the provider: for weixin the app-pay request (ThirdPayData), the
     * prepay id standing for the one WeChat's unified order would give; for alipay the order
     * string of alipay.trade.app.pay; for *_h5 the cashier page. Unsigned: no merchant key here.
     */
    private String providerData(JsonObject order) {
        String id = order.get("order_id").getAsString();
        switch (order.get("pf").getAsString()) {
            case "weixin": {
                JsonObject req = new JsonObject();
                req.addProperty("appid", pay.get("wxAppId").getAsString());
                req.addProperty("partnerid", pay.get("wxMchId").getAsString());
                req.addProperty("prepayid", "wx" + id);
                req.addProperty("package", "Sign=WXPay");
                req.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                req.addProperty("timestamp", String.valueOf(now()));
                req.addProperty("sign", "");
                return req.toString();
            }
            case "alipay": {
                JsonObject biz = new JsonObject();
                biz.addProperty("out_trade_no", id);
                biz.addProperty("total_amount", order.get("pay_rmb").getAsString());
                biz.addProperty("subject", order.get("subject").getAsString());
                biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
                return "app_id=" + pay.get("alipayAppId").getAsString()
                        + "&biz_content=" + URLEncoder.encode(biz.toString(), StandardCharsets.UTF_8)
                        + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2"
                        + "&timestamp=" + order.get("create_time").getAsLong() + "&version=1.0&sign=";
            }
            default:
                return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/pay/" + id;
        }
    }

    /** LastOrderInfoData of the caller's last order. */
    private Object checkPayStatus(BackendServer.Call call) throws BackendServer.ApiError {
        List<String> ids = userOrders.get(call.user.uid);
        if (ids == null) {
            throw new BackendServer.ApiError(CODE_ERROR, "没有订单");
        }
        JsonObject order = orders.get(ids.get(ids.size() - 1));
        JsonObject data = new JsonObject();
        for (String field : new String[]{"status", "gold_value", "fir_value", "dis_value", "pf"}) {
            data.add(field, order.get(field));
        }
        return data;
    }

    /** The provider's notice that the buyer paid orderId: its gold and bonus, or its VIP, go to the buyer. */
    void paid(String orderId) {
        JsonObject order = orders.get(orderId);
        BackendState.User user = state.users.get(order.get("uid").getAsString());
        order.addProperty("status", ORDER_PAID);
        user.profile.addProperty("Gold", intOf(user.profile, "Gold") + intOf(order, "gold_value") + intOf(order, "dis_value"));
        if (order.has("vip_id")) {
            user.profile.addProperty("VipState", 1);
        } else {
            user.profile.addProperty("FisrtPay", "1");
        }
    }

    /** The provider's H5 cashier as far as it is here: the order, waiting to be paid. */
    private void cashier(HttpExchange exchange) throws IOException {
        JsonObject order = orders.get(exchange.getRequestURI().getPath().substring("/pay/".length()));
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>收银台</title></head><body><h1>收银台</h1>"
                + (order == null ? "<p>订单不存在</p>"
                : "<p>" + order.get("subject").getAsString() + "</p><p>￥" + order.get("pay_rmb").getAsString()
                + "</p><p>订单号：" + order.get("order_id").getAsString() + "</p><p>等待支付</p>")
                + "<button onclick=\"android.ClosePayPage()\">返回</button></body></html>";
        byte[] body = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(order == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- diamonds and records ----

    /**
     * type gold: diamond_value diamonds of one of the sysDiamond_gold choices (need_value) become
     * its exc_value coins. type cash (withdraw_type 1, to the bound Alipay account): diamonds of a
     * sysDiamond_cash choice become a withdrawal of exc_value yuan, in review (status 0) until the
     * platform pays it out. Diamonds (the profile's Diamond, need_value) count in tenths, as the app
     * shows them divided by 10; so does a gold choice's exc_value.
     */
    private Object diamondExchange(BackendServer.Call call) throws BackendServer.ApiError {
        String type = call.param("type");
        boolean cash = type.equals("cash");
        if (!cash && !type.equals("gold")) {
            throw new BackendServer.ApiError(CODE_ERROR, "兑换类型错误");
        }
        JsonObject choice = null;
        for (JsonElement e : pay.getAsJsonArray(cash ? "sysDiamond_cash" : "sysDiamond_gold")) {
            if (e.getAsJsonObject().get("need_value").getAsString().equals(call.param("diamond_value"))) {
                choice = e.getAsJsonObject();
            }
        }
        if (choice == null) {
            throw new BackendServer.ApiError(CODE_ERROR, "兑换额度不正确");
        }
        if (cash && (!call.param("withdraw_type").equals("1") || call.user.profile.get("AlipayAccount").getAsString().isEmpty())) {
            throw new BackendServer.ApiError(CODE_NO_ACCOUNT, "请先绑定提现账户");
        }
        int need = intOf(choice, "need_value");
        int diamond = intOf(call.user.profile, "Diamond");
        if (diamond < need) {
            throw new BackendServer.ApiError(CODE_ERROR, "钻石不足");
        }
        call.user.profile.addProperty("Diamond", diamond - need);
        String title = cash ? "钻石提现" : "钻石兑换金币";
        record(state.expenses, call.user, title, 3, need, diamond - need, "0");
        if (cash) {
            JsonObject withdraw = new JsonObject();
            withdraw.addProperty("rmb_value", choice.get("exc_value").getAsString());
            withdraw.addProperty("status", 0);
            withdraw.addProperty("log_time", now());
            withdraws.computeIfAbsent(call.user.uid, k -> new ArrayList<>()).add(withdraw);
        } else {
            int gold = intOf(call.user.profile, "Gold") + intOf(choice, "exc_value") / 10;
            call.user.profile.addProperty("Gold", gold);
            record(state.incomes, call.user, title, 1, intOf(choice, "exc_value") / 10, gold, "0");
        }
        ChatEndpoints.tip(call.user.uid, (cash ? "钻石提现已提交，等待审核" : "钻石兑换金币成功") + "，点击查看记录", 19, "");
        ChatEndpoints.pushBalances(call.user);
        return "";
    }

    /** A row of GetIncomeOrPayList: cur_type 1 gold, 2 score, 3 diamond; curr_value the balance after; toUid the other user, "0" none. */
    static void record(Map<String, List<JsonObject>> records, BackendState.User user, String title, int curType, int change, int balance, String toUid) {
        JsonObject row = new JsonObject();
        row.addProperty("title", title);
        row.addProperty("to_uid", toUid);
        row.addProperty("cur_type", curType);
        row.addProperty("change_value", change);
        row.addProperty("curr_value", balance);
        row.addProperty("log_time", now());
        records.computeIfAbsent(user.uid, k -> new ArrayList<>()).add(row);
    }

    /** type 1 income, 2 expense. */
    private Object incomeOrPayList(BackendServer.Call call) throws BackendServer.ApiError {
        String type = call.param("type");
        if (!type.equals("1") && !type.equals("2")) {
            throw new BackendServer.ApiError(CODE_ERROR, "类型错误");
        }
        return page((type.equals("1") ? state.incomes : state.expenses).get(call.user.uid), call.param("next_index"));
    }

    /**
     * Newest first, PAGE_SIZE a page. next_index is how many rows came before the page (the
     * cursor's meaning chosen here): "0" asks for the first page; 0 back means no more.
     */
    private static Object page(List<JsonObject> records, String nextIndex) {
        List<JsonObject> all = records == null ? new ArrayList<>() : records;
        int from = Integer.parseInt(nextIndex);
        JsonArray list = new JsonArray();
        for (int i = all.size() - 1 - from; i >= 0 && list.size() < PAGE_SIZE; i--) {
            list.add(all.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("next_index", from + list.size() < all.size() ? from + list.size() : 0);
        data.add("list", list);
        return data;
    }
}
