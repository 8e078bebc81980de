/*
 * Drives the web page screen in Robolectric against a local test backend, calling the object the
 * activity registers on its web view under the JavaScript name "android" the way the page would.
 * Each test starts the backend and logs a user in, then builds the activity with a "load_web_url"
 * extra and reaches the WebView inside mLinearLayout. Results are read from the backend state,
 * toasts, dialogs, the last script the web view evaluated, and the content resolver. Each test
 * sets the backend and controller fields, and tearDown destroys the activity, then stops the
 * backend.
 */
package com.garlenor.love.project.module.web;

import static app.rongim.ImTestSupport.findText;
import static app.rongim.ImTestSupport.latestToast;
import static app.rongim.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import com.ycxfg.dasdfde.R;

import app.base.core.http.ApiClient;
import app.config.UrlConstants;
import app.rongim.ImTestSupport;
import backend.BackendServer;
import backend.BackendState;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class H5WebActivityTest {
    /**
     * Started by each test itself; tearDown stops it.
     */
    private BackendServer backend;
    /**
     * Only the activity held here is destroyed in tearDown; a test that builds another controller
     * destroys that one itself, as the cross-origin test does.
     */
    private ActivityController<H5WebActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        backend.stop();
    }

    /**
     * The income page's exchangeGold: 10001 has 150 diamonds; 100 become 100 coins, recorded in
     * both lists, and the page shows the diamonds left; the next 100 are refused, "钻石不足", and
     * nothing changes.
     */
    @Test
    public void diamondsBecomeCoinsOnlyWhileEnough() throws Exception {
        backend = ImTestSupport.startBackend();
        BackendState.User user = ImTestSupport.login(backend, "10001");
        // The URL extra picks the page the activity loads, here the income page constant.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5WebActivity.class)
                .putExtra("load_web_url", UrlConstants.URL_INCOME);
        controller = Robolectric.buildActivity(H5WebActivity.class, intent).setup();
        // The WebView is the first child of the first child of mLinearLayout.
        WebView webView = (WebView) ((ViewGroup) controller.get().mLinearLayout.getChildAt(0)).getChildAt(0);
        // The object the activity registered with the web view under the JavaScript name
        // "android".
        Object bridge = shadowOf(webView).getJavascriptInterface("android");
        // Looked up by name and one String parameter; unlike fromPage, this test invokes it on the
        // test's own thread.
        Method exchangeGold = bridge.getClass().getMethod("exchangeGold", String.class);
        // Lets reflection call the method even when the bridge's class is not public to this
        // package.
        exchangeGold.setAccessible(true);

        // Asks to exchange with the argument "1000"; this opens a confirmation dialog, which
        // confirmExchange then accepts.
        exchangeGold.invoke(bridge, "1000");
        confirmExchange();
        assertEquals("兑换成功", latestToast());
        // Confirmed: the backend took 1000 off Diamond, leaving 500, and Gold ends at 1300.
        assertEquals(500, user.profile.get("Diamond").getAsInt());
        assertEquals(1300, user.profile.get("Gold").getAsInt());
        // Polls until the last script run in the web view carries "500", showing the page was
        // handed the new balance.
        waitFor(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("\"data\":\"500\"")); // the page's count (UpdateAccountEvent)
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("next_index", "0");
        // The backend's list of type 2 from index 0 must hold the record: cur_type 3, 1000
        // changed, 500 left.
        assertTrue(ImTestSupport.postAs(backend, user, "GetIncomeOrPayList", params).contains("\"cur_type\":3,\"change_value\":1000,\"curr_value\":500"));

        // The same request again with 500 left: the backend refuses it, the toast shows its
        // message, and neither balance moves.
        exchangeGold.invoke(bridge, "1000");
        confirmExchange();
        assertEquals("钻石不足", latestToast());
        assertEquals(500, user.profile.get("Diamond").getAsInt());
        assertEquals(1300, user.profile.get("Gold").getAsInt());
    }

    /** The invite page's 查看海报: two poster cards, each with 10001's invite code and its QR code. */
    @Test
    public void posterCardsShowTheInviteCode() throws Exception {
        backend = ImTestSupport.startBackend();
        BackendState.User user = ImTestSupport.login(backend, "10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5WebActivity.class)
                .putExtra("load_web_url", UrlConstants.URL_INVITE);
        controller = Robolectric.buildActivity(H5WebActivity.class, intent).setup();
        WebView webView = (WebView) ((ViewGroup) controller.get().mLinearLayout.getChildAt(0)).getChildAt(0);
        // The invite code comes straight from the backend, so the expected card label can be
        // built; "Data" holds it as a string.
        String code = JsonParser.parseString(ImTestSupport.postAs(backend, user, "GetInviteCode", new HashMap<>()))
                .getAsJsonObject().get("Data").getAsString();

        // As the page's button calls it.
        fromPage(webView, "seePoster", UrlConstants.URL_INVITE + "?code=" + code, code);
        // The cards are searched from the activity window's decor view.
        View root = controller.get().getWindow().getDecorView();
        // Waits for a card to bind; its label is "邀请码：" followed by the code.
        waitFor(() -> findText(root, "邀请码：" + code) != null);
        RecyclerView cards = root.findViewById(R.id.view_pager);
        // The pager's adapter holds exactly two cards.
        assertEquals(2, cards.getAdapter().getItemCount());
        // The QR image is found inside the same card as the code label, through the label's
        // parent.
        ImageView qr = ((View) findText(root, "邀请码：" + code).getParent()).findViewById(R.id.img_code);
        // A bitmap with non-zero width shows a QR code was drawn into it.
        assertTrue(((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() > 0);

        // The second card, brought to the centre, is the one saved.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Brings the second card into view before saving.
        cards.scrollToPosition(1);
        // The search for an empty string is made only for its effect on the views before the
        // click; its result is discarded.
        findText(root, "");
        root.findViewById(R.id.btn_save).performClick();
        // Into the gallery (Robolectric has none to take it, and says 保存失败).
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        // Exactly one insert reached the content resolver: a single image was saved, whatever the
        // toast says.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getInsertStatements().size());
    }

    /** getDataByUrl answers the app's own pages only: a page from elsewhere asks the backend nothing. */
    @Test
    public void onlyTheAppsOwnPagesRequestThroughTheBridge() throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, "10001");
        // A thread-safe list, since the endpoint may run off the test's thread.
        List<String> asked = new CopyOnWriteArrayList<>();
        // Replaces the GetInviteCode endpoint: it records the "from" parameter of every call and
        // answers "K7Q2".
        backend.user("GetInviteCode", call -> {
            asked.add(call.param("from"));
            return "K7Q2";
        });
        // A page outside the app's own addresses, built and set up the same way as the app's page.
        ActivityController<H5WebActivity> elsewhere = Robolectric.buildActivity(H5WebActivity.class, page("https://example.com/promo")).setup();
        // The bridge call gets JSON parameters and the endpoint name; from this page the backend
        // must see no request.
        fromPage(webView(elsewhere.get()), "getDataByUrl", "{\"from\":\"promo\"}", "GetInviteCode");
        // The app's own invite page, its URL built with ApiClient.url.
        controller = Robolectric.buildActivity(H5WebActivity.class, page(ApiClient.url("h5/invite"))).setup();
        WebView own = webView(controller.get());
        fromPage(own, "getDataByUrl", "{\"from\":\"invite\"}", "GetInviteCode");
        // The answer reaches the page as script carrying "K7Q2"; waiting for it lets the own
        // page's request finish before the list is checked.
        waitFor(() -> String.valueOf(shadowOf(own).getLastEvaluatedJavascript()).contains("K7Q2"));
        // Destroyed here, since tearDown destroys only the controller field.
        elsewhere.destroy();
        // Only the own page's call arrived, with its "from" value.
        assertEquals(List.of("invite"), asked);
    }

    /** The page calls exchangeGold on the web view's bridge thread: the confirmation opens all the same. */
    @Test
    public void exchangeCalledFromThePageAsksFirst() throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, "10001");
        controller = Robolectric.buildActivity(H5WebActivity.class, page(ApiClient.url("h5/income"))).setup();
        // Called off the main thread, as the web view would call it.
        fromPage(webView(controller.get()), "exchangeGold", "1000");
        // Polls until a dialog exists.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // For the argument "1000" the dialog asks about 100 diamonds.
        assertEquals("确定要兑换价值100钻石的金币吗？",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
    }

    /**
     * Intent for the web screen with the given URL in the "load_web_url" extra.
     */
    private static Intent page(String url) {
        return new Intent(RuntimeEnvironment.getApplication(), H5WebActivity.class).putExtra("load_web_url", url);
    }

    /**
     * Same view path as in the first test.
     */
    private static WebView webView(H5WebActivity activity) {
        return (WebView) ((ViewGroup) activity.mLinearLayout.getChildAt(0)).getChildAt(0);
    }

    /** Calls a method of the page's JS object as the web view does: on its bridge thread, not the main one. */
    private static void fromPage(WebView webView, String name, Object... args) throws Exception {
        Object bridge = shadowOf(webView).getJavascriptInterface("android");
        // Takes the first public method, inherited ones included, with the given name and argument
        // count; parameter types are not compared, and get() throws if nothing matches.
        Method method = Arrays.stream(bridge.getClass().getMethods())
                .filter(m -> m.getName().equals(name) && m.getParameterCount() == args.length).findFirst().get();
        // Allows the call when the bridge class is not public.
        method.setAccessible(true);
        // A fresh thread stands in for the web view's bridge thread, so the method runs on a
        // thread other than the main one.
        Thread bridgeThread = new Thread(() -> {
            try {
                // args is passed as the varargs array, so each element becomes one argument.
                method.invoke(bridge, args);
            } catch (ReflectiveOperationException e) {
                // Unwraps the reflective wrapper so the method's own exception becomes the cause.
                throw new IllegalStateException(e.getCause());
            }
        });
        bridgeThread.start();
        // Blocks until the method returns, so whatever it posted to the main thread is queued
        // before the caller's next step.
        bridgeThread.join();
    }

    /**
     * Needs the exchange dialog to be the latest dialog. The toast count is taken before the
     * click, so the wait ends on the toast that this click produced, not on an earlier one.
     */
    private static void confirmExchange() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        int toasts = ShadowToast.shownToastCount();
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
    }
}
