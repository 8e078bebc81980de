// Stands in for the app's H5 pages (app.config.UrlConstants: <backend>/h5/<page>): one small HTML
// page each, a title, a line of text and, where the page's job needs it, buttons that call the app
// through the JS object "android" H5WebActivity puts in. The app answers through callH5({apiName,
// data}).
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class WebPages {

    private static final Map<String, String> PAGES = new HashMap<>();

    static {
        PAGES.put("user_agreement", page("用户协议",
                "<p>注册或使用本应用即表示你同意遵守本协议，文明交友，不发布违法违规内容。</p>"));
        PAGES.put("privacy_policy", page("隐私政策",
                "<p>我们只收集提供服务所需的信息（手机号、资料、位置），不会向第三方出售你的个人信息。</p>"));
        PAGES.put("vip", page("会员中心",
                "<p>开通月度会员，畅聊不限条数，每天多领金币。</p>"
                        + "<button onclick=\"android.buy('1', '30', '开通<b>月度会员</b>')\">开通会员 ￥30</button>"));
        String pay = "<p>金币不足。开通会员后可无限畅聊。</p>"
                + "<button onclick=\"android.buy('1', '30', '开通<b>月度会员</b>')\">开通会员 ￥30</button>"
                + "<button onclick=\"android.ClosePayPage()\">关闭</button>";
        PAGES.put("pay", page("开通会员", pay));
        PAGES.put("pay_alt", page("开通会员", pay));
        PAGES.put("income", page("收益箱",
                "<p>我的钻石：<span id=\"diamond\">-</span></p>"
                        + "<p>兑换钻石数：<input id=\"value\" value=\"100\"></p>"
                        + "<button onclick=\"android.exchangeGold(String(document.getElementById('value').value * 10))\">兑换金币</button>"
                        + "<button onclick=\"android.exchangeCash(String(document.getElementById('value').value * 10))\">提现</button>"
                        + "<button onclick=\"android.excRecord()\">交易记录</button>"
                        + "<button onclick=\"android.toAlipay()\">绑定支付宝</button>"
                        + "<button onclick=\"android.goBack()\">返回</button>"
                        + "<script>function callH5(msg) {"
                        + " if (msg.apiName == 'DiamondNum') document.getElementById('diamond').textContent = Math.floor(msg.data / 10); }"
                        + " android.getDiamondNum();</script>"));
        PAGES.put("invite", page("邀请有礼",
                "<p>邀请好友注册，双方都能领金币。我的邀请码：<span id=\"code\">-</span></p>"
                        + "<button onclick=\"android.seePoster(location.origin + '/h5/invite?code=' + code, code)\">查看海报</button>"
                        + "<script>var code = '';"
                        + " function callH5(msg) {"
                        + " if (msg.apiName == 'GetInviteCode') { code = msg.data; document.getElementById('code').textContent = code; } }"
                        + " android.getDataByUrl('{}', 'GetInviteCode');</script>"));
        PAGES.put("help", page("帮助中心",
                "<p>充值、提现或账号遇到问题，可以联系客服。</p>"
                        + "<button onclick=\"android.contactServiceStaff()\">联系客服</button>"));
        PAGES.put("recharge", page("充值中心",
                "<p>年度会员，全年畅聊，赠送专属头像框。</p>"
                        + "<button onclick=\"android.buy('2', '298', '开通<b>年度会员</b>')\">开通年度会员 ￥298</button>"));
        PAGES.put("recharge_agreement", page("充值协议",
                "<p>充值的金币只能在本应用内使用，不能兑换为现金，充值成功后不予退还。</p>"));
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    public static void register(HttpServer server) {
        server.createContext("/h5/", WebPages::serve);
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String html = PAGES.get(exchange.getRequestURI().getPath().substring("/h5/".length()));
        int status = html == null ? 404 : 200;
        byte[] body = (html == null ? page("页面不存在", "") : html).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
