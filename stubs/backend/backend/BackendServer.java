// Stands in for the app's backend (reference/jobs-and-endpoints.md part 2): an HTTP server on
// 127.0.0.1 that answers POST <base>/<name> with {"Code","ErrMsg","ErrExtMsg","Data"}, Code 0 =
// success, doing each endpoint's work on the in-memory BackendState.
//
// Requests: parameters as a form (application/x-www-form-urlencoded) or a JSON object body, plus
// the query string. The session token is the "Authorization" header or the "token" parameter; an
// endpoint that needs a login answers 4005 to a missing or unknown token. "sig" is not checked.
//
// Login (pf): "1" = phone "account" + SMS "code" from VerifyCode; "4" = one-key login, whose
// "accessToken" is what the JVerification stand-in hands out: "jv-" followed by the phone number
// the carrier confirmed; "2" = WeChat, whose "accessToken" is the authorization code, here
// "wx-" followed by the WeChat openid (what WeChat's server would return for the code).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {

    public static final int CODE_ERROR = 1;
    public static final int CODE_TOKEN = 4005;

    public static final String ONE_KEY_PREFIX = "jv-";
    public static final String WECHAT_PREFIX = "wx-";

    /** The answer of an endpoint that fails: Code and ErrMsg of the envelope. */
    public static class ApiError extends Exception {
        public final int code;

        public ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static class Call {
        public final Map<String, String> params;
        public BackendState.User user;

        Call(Map<String, String> params) {
            this.params = params;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }
    }

    public interface Endpoint {
        Object handle(Call call) throws ApiError;
    }

    private static class Route {
        final boolean needsLogin;
        final Endpoint endpoint;

        Route(boolean needsLogin, Endpoint endpoint) {
            this.needsLogin = needsLogin;
            this.endpoint = endpoint;
        }
    }

    private final Gson gson = new Gson();
    private final Map<String, Route> routes = new HashMap<>();
    private final BackendState state;
    private final HttpServer server;
    private final PayEndpoints pay;
    /**
     * How long each answer takes, as over a phone's network (0: at once, as the tests want). The
     * app's screens lay out before their first answer arrives, as they do on a phone.
     */
    public int latencyMillis;

    public BackendServer(int port) throws IOException {
        state = BackendState.load();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        WebPages.register(server);

        open("VerifyCode", this::verifyCode);
        open("login", this::login);
        open("GetSysData", this::getSysData);
        user("GetUserInfo", this::getUserInfo);
        user("UpdateUserInfo", this::updateUserInfo);
        user("ReportLocation", this::reportLocation);
        user("ReportAppSomething", this::reportAppSomething);
        ChatEndpoints.register(this);
        ScreenEndpoints.register(this);
        UploadEndpoints.register(this, server);
        HomeEndpoints.register(this);
        pay = PayEndpoints.register(this, server);
        MineEndpoints.register(this);
        SocialEndpoints.register(this);
        BagEndpoints.register(this);
        LoverEndpoints.register(this);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        backend.start();
        System.out.println("Backend stand-in on http://127.0.0.1:" + backend.getPort() + "/");
    }

    public BackendServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public BackendState getState() {
        return state;
    }

    /**
     * The payment provider's notice that the buyer paid orderId (its out_trade_no). No provider is
     * here, so only a test's own call makes an order paid.
     */
    public void orderPaid(String orderId) {
        pay.paid(orderId);
    }

    /** An endpoint anyone may call. */
    public void open(String name, Endpoint endpoint) {
        routes.put(name, new Route(false, endpoint));
    }

    /** An endpoint of a logged-in user: call.user is set, or the answer is 4005. */
    public void user(String name, Endpoint endpoint) {
        routes.put(name, new Route(true, endpoint));
    }

    private void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        Route route = routes.get(name);
        JsonObject answer;
        int status = 200;
        if (route == null) {
            status = 404;
            answer = envelope(CODE_ERROR, "no endpoint " + name, null);
        } else {
            try {
                Call call = new Call(readParams(exchange));
                String token = exchange.getRequestHeaders().getFirst("Authorization");
                call.user = state.userOfToken(token != null ? token : call.params.get("token"));
                if (route.needsLogin && call.user == null) {
                    throw new ApiError(CODE_TOKEN, "登录已失效，请重新登录");
                }
                answer = envelope(0, "", gson.toJsonTree(route.endpoint.handle(call)));
            } catch (ApiError e) {
                answer = envelope(e.code, e.getMessage(), null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                status = 500;
                answer = envelope(CODE_ERROR, e.toString(), null);
            }
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        try {
            Thread.sleep(latencyMillis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Code", code);
        answer.addProperty("ErrMsg", msg);
        answer.addProperty("ErrExtMsg", "");
        answer.add("Data", data);
        return answer;
    }

    private static Map<String, String> readParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/json")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                JsonElement v = e.getValue();
                params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
            }
        } else {
            parseForm(body, params);
        }
        return params;
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    // ---- login and own account ----

    private Object verifyCode(Call call) throws ApiError {
        String phone = call.param("Phone");
        if (!phone.matches("1\\d{10}")) {
            throw new ApiError(CODE_ERROR, "请输入正确的手机号码");
        }
        System.out.println("SMS code for " + phone + ": " + state.newSmsCode(phone));
        return "";
    }

    /** Data is a JSON string: {Uid, Token, RYToken, RegStatus}. */
    private Object login(Call call) throws ApiError {
        BackendState.User user;
        switch (call.param("pf")) {
            case "1": {
                String phone = call.param("account");
                if (!state.useSmsCode(phone, call.param("code"))) {
                    throw new ApiError(CODE_ERROR, "验证码错误");
                }
                user = phoneUser(phone);
                break;
            }
            case "4": {
                String token = call.param("accessToken");
                if (!token.startsWith(ONE_KEY_PREFIX)) {
                    throw new ApiError(CODE_ERROR, "一键登录失败");
                }
                user = phoneUser(token.substring(ONE_KEY_PREFIX.length()));
                break;
            }
            case "2": {
                String code = call.param("accessToken");
                if (!code.startsWith(WECHAT_PREFIX)) {
                    throw new ApiError(CODE_ERROR, "微信授权失败");
                }
                String openId = code.substring(WECHAT_PREFIX.length());
                user = state.findByOpenId(openId);
                if (user == null) {
                    user = state.addUser("", openId);
                }
                break;
            }
            default:
                throw new ApiError(CODE_ERROR, "不支持的登录方式");
        }
        state.startSession(user);
        JsonObject data = new JsonObject();
        data.addProperty("Uid", user.uid);
        data.addProperty("Token", user.token);
        data.addProperty("RYToken", user.imToken);
        data.addProperty("RegStatus", state.regStatus(user));
        return data.toString();
    }

    private BackendState.User phoneUser(String phone) {
        BackendState.User user = state.findByPhone(phone);
        return user != null ? user : state.addUser(phone, null);
    }

    /** "fileds" is a comma list of UserData field names; empty = every field. */
    private Object getUserInfo(Call call) {
        String fields = call.param("fileds");
        if (fields.isEmpty()) {
            return call.user.profile;
        }
        JsonObject data = new JsonObject();
        for (String field : fields.split(",")) {
            if (call.user.profile.has(field.trim())) {
                data.add(field.trim(), call.user.profile.get(field.trim()));
            }
        }
        return data;
    }

    private static final String[] EDITABLE = {"Name", "Sex", "Age", "Height", "MaritalStatus", "HeadUrl", "Desc",
            "AudioDesc", "CityName"};

    /** "fields" is a JSON object of UserData field names to new values; all are checked first. */
    private Object updateUserInfo(Call call) throws ApiError {
        JsonObject fields = JsonParser.parseString(call.param("fields")).getAsJsonObject();
        for (String key : fields.keySet()) {
            if (!Arrays.asList(EDITABLE).contains(key)) {
                throw new ApiError(CODE_ERROR, "不能修改 " + key);
            }
        }
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            call.user.profile.add(e.getKey(), new JsonPrimitive(e.getValue().getAsString()));
        }
        return "";
    }

    private Object reportLocation(Call call) {
        for (String key : new String[]{"longitude", "latitude", "city", "provin", "citycode"}) {
            call.user.location.addProperty(key, call.param(key));
        }
        call.user.profile.addProperty("CityName", call.param("city"));
        return "";
    }

    private Object reportAppSomething(Call call) {
        call.user.reports.add(call.param("some_type"));
        return "";
    }

    private Object getSysData(Call call) {
        return state.sysData;
    }
}
