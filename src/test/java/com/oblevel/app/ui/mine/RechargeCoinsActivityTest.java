/*
 * Drives the coin recharge screen with a static PayTask.buyer hook that receives the order string
 * and answers whether payment went through. One test answers unpaid and checks the failure toast,
 * the receipt screen finishing itself, and an unchanged balance. The other has the hook mark the
 * order paid on the backend before answering true, then checks the receipt's breakdown and the new
 * balance. tearDown first restores a buyer that always answers false, so a hook bound to one
 * test's backend does not carry into later tests.
 */
package com.oblevel.app.ui.mine;

import static app.rongim.ImTestSupport.findText;
import static app.rongim.ImTestSupport.latestToast;
import static app.rongim.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.ycxfg.dasdfde.R;

import app.rongim.ImTestSupport;
import backend.BackendServer;
import backend.BackendState;
import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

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
public class RechargeCoinsActivityTest {
    private BackendServer backend;
    private ActivityController<RechargeCoinsActivity> controller;
    private ActivityController<RechargeSuccessActivity> success;

    @After
    public void tearDown() {
        // Restored before anything else so later tests start from an unpaid answer.
        PayTask.buyer = orderInfo -> false;
        success.destroy();
        controller.destroy();
        backend.stop();
    }

    /**
     * 10001 (no recharge yet) sees the packages, the first-recharge one included, and orders ￥30
     * with Alipay: Alipay answers unpaid, the receipt screen finds the order unpaid and closes,
     * and the coins stay as they were.
     */
    @Test
    public void orderPlacedStaysUnpaid() throws Exception {
        backend = ImTestSupport.startBackend();
        BackendState.User user = ImTestSupport.login(backend, "10001");
        controller = Robolectric.buildActivity(RechargeCoinsActivity.class).setup();
        RechargeCoinsActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        // Waits until the package list has rendered, then checks that another package's text is
        // also present.
        waitFor(() -> findText(root, "9980") != null);
        assertNotNull(findText(root, "60"));

        // Position 1 is the package this test orders, and the sheet it opens must name 300 coins.
        activity.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(findText(sheet.getWindow().getDecorView(), "300金币"));
        // The toast count is taken before the tap, so the wait below only ends on a toast raised
        // by this payment.
        int toasts = ShadowToast.shownToastCount();
        sheet.findViewById(R.id.constraint_layout_ali).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("支付失败", latestToast());

        // Assigned to the field so tearDown can destroy it. Every test must set it, because
        // tearDown destroys it unconditionally.
        success = Robolectric.buildActivity(RechargeSuccessActivity.class).setup();
        waitFor(() -> success.get().isFinishing());
        // The balance is read from the backend's user record, not from the UI, and must still be
        // 1200.
        assertEquals(1200, user.profile.get("Gold").getAsInt());
    }

    /**
     * 10001 orders the first-recharge ￥6 package (120 coins, 60 of them the bonus) with Alipay and
     * pays it: the receipt shows 60 bought, +60 first recharge, +6 (5 %) for Alipay, 126 in all.
     */
    @Test
    public void paidOrderOpensTheReceipt() throws Exception {
        backend = ImTestSupport.startBackend();
        BackendState.User user = ImTestSupport.login(backend, "10001");
        // Pulls biz_content out of the order string, URL-decodes it, reads out_trade_no from that
        // JSON and marks the order paid on the backend before answering true.
        PayTask.buyer = orderInfo -> {
            String biz = URLDecoder.decode(orderInfo.replaceAll(".*biz_content=([^&]*).*", "$1"), StandardCharsets.UTF_8);
            backend.orderPaid(JsonParser.parseString(biz).getAsJsonObject().get("out_trade_no").getAsString());
            return true;
        };
        controller = Robolectric.buildActivity(RechargeCoinsActivity.class).setup();
        RechargeCoinsActivity activity = controller.get();
        waitFor(() -> findText(activity.getWindow().getDecorView(), "9980") != null);
        activity.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.constraint_layout_ali).performClick();
        // Each poll advances the main looper 100 ms so steps posted after payment run. peek leaves
        // the intent in place for the build below.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });

        // Built from the intent the app started, so the receipt gets the order the app placed.
        success = Robolectric.buildActivity(RechargeSuccessActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        View receipt = success.get().getWindow().getDecorView();
        // 60 bought + 60 first-recharge bonus + 6 Alipay extra (5 % of 120) = 126.
        waitFor(() -> findText(receipt, "126金币") != null);
        assertNotNull(findText(receipt, "60金币"));
        assertNotNull(findText(receipt, "+60金币"));
        assertNotNull(findText(receipt, "+6金币"));
        // 1200 before + 126 credited = 1326.
        assertEquals(1326, user.profile.get("Gold").getAsInt());
    }
}
