package com.garlenor.love.project.module.web;

import static app.rongim.ImTestSupport.findText;
import static app.rongim.ImTestSupport.latestToast;
import static app.rongim.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import com.ycxfg.dasdfde.R;

import app.config.UrlConstants;
import app.rongim.ImTestSupport;
import backend.BackendServer;
import backend.BackendState;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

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
    private BackendServer backend;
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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5WebActivity.class)
                .putExtra("load_web_url", UrlConstants.URL_INCOME);
        controller = Robolectric.buildActivity(H5WebActivity.class, intent).setup();
        WebView webView = (WebView) ((ViewGroup) controller.get().mLinearLayout.getChildAt(0)).getChildAt(0);
        Object bridge = shadowOf(webView).getJavascriptInterface("android");
        Method exchangeGold = bridge.getClass().getMethod("exchangeGold", String.class);
        exchangeGold.setAccessible(true);

        exchangeGold.invoke(bridge, "1000");
        confirmExchange();
        assertEquals("兑换成功", latestToast());
        assertEquals(500, user.profile.get("Diamond").getAsInt());
        assertEquals(1300, user.profile.get("Gold").getAsInt());
        waitFor(() -> String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()).contains("\"data\":\"500\"")); // the page's count (UpdateAccountEvent)
        Map<String, String> params = new HashMap<>();
        params.put("type", "2");
        params.put("next_index", "0");
        assertTrue(ImTestSupport.postAs(backend, user, "GetIncomeOrPayList", params).contains("\"cur_type\":3,\"change_value\":1000,\"curr_value\":500"));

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
        Object bridge = shadowOf(webView).getJavascriptInterface("android");
        Method seePoster = bridge.getClass().getMethod("seePoster", String.class, String.class);
        seePoster.setAccessible(true);
        String code = JsonParser.parseString(ImTestSupport.postAs(backend, user, "GetInviteCode", new HashMap<>()))
                .getAsJsonObject().get("Data").getAsString();

        // As the page's button calls it.
        seePoster.invoke(bridge, UrlConstants.URL_INVITE + "?code=" + code, code);
        View root = controller.get().getWindow().getDecorView();
        waitFor(() -> findText(root, "邀请码：" + code) != null);
        RecyclerView cards = root.findViewById(R.id.view_pager);
        assertEquals(2, cards.getAdapter().getItemCount());
        ImageView qr = ((View) findText(root, "邀请码：" + code).getParent()).findViewById(R.id.img_code);
        assertTrue(((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() > 0);
    }

    private static void confirmExchange() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        int toasts = ShadowToast.shownToastCount();
        dialog.findViewById(R.id.tv_confirm).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
    }
}
