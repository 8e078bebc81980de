package com.oblevel.app.ui.mine;

import static app.rongim.ImTestSupport.findText;
import static app.rongim.ImTestSupport.latestToast;
import static app.rongim.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;

import com.ycxfg.dasdfde.R;

import app.rongim.ImTestSupport;
import backend.BackendServer;
import backend.BackendState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
        waitFor(() -> findText(root, "9980") != null);
        assertNotNull(findText(root, "60"));

        activity.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertNotNull(findText(sheet.getWindow().getDecorView(), "300金币"));
        int toasts = ShadowToast.shownToastCount();
        sheet.findViewById(R.id.constraint_layout_ali).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("支付失败", latestToast());

        success = Robolectric.buildActivity(RechargeSuccessActivity.class).setup();
        waitFor(() -> success.get().isFinishing());
        assertEquals(1200, user.profile.get("Gold").getAsInt());
    }
}
