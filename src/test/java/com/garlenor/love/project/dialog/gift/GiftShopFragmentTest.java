/*
 * Drives the chat screen's gift sheet against a local test backend: a user logs in, opens a chat,
 * taps the gift button, and the sheet is found through the activity's fragment manager by
 * giftShop. One test sends a gift from the bag and checks the bag count, the unchanged coin
 * balance and the message pushed to the receiver. The other recreates the activity and checks that
 * only one shop fragment remains. Each test assigns backend and controller, and tearDown destroys
 * the activity and then stops the backend.
 */
package com.garlenor.love.project.dialog.gift;

import static app.rongim.ImTestSupport.findText;
import static app.rongim.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garlenor.love.project.model.data.GiftPushMessage;
import com.garlenor.love.project.module.news.ConversationActivity;
import com.oblevel.app.ui.data.SysGiftData;
import com.ycxfg.dasdfde.R;

import app.data.session.DaoSessionManager;
import app.rongim.ImTestSupport;
import app.ui.dialog.GiftDialogFragment;
import backend.BackendServer;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GiftShopFragmentTest {
    private BackendServer backend;
    private ActivityController<ConversationActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        backend.stop();
    }

    /** 10001 holds 5 roses in the bag (seed.json); one sent from the bag costs no coins. */
    @Test
    public void bagGiftLeavesTheBagAndReachesTheReceiverWithoutCoins() throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, "10001");
        // The gift catalogue from the backend's seed data is written into the local DAO table
        // before the chat opens, so the sheet has gift records to list.
        List<SysGiftData> gifts = new Gson().fromJson(backend.getState().sysData.getAsJsonArray("sysGiftData"),
                new TypeToken<List<SysGiftData>>() { }.getType());
        DaoSessionManager.getInstance().getDaoSession().getSysGiftDataDao().insertOrReplaceInTx(gifts);
        // Coin balance before sending; it is compared after the send to show that a bag gift
        // charges nothing.
        int gold = backend.getState().users.get("10001").profile.get("Gold").getAsInt();

        controller = ImTestSupport.openChat("10002");
        ConversationActivity activity = controller.get();
        // The conversation fragment's view must exist before the gift button in its bottom bar can
        // be clicked.
        waitFor(() -> activity.conversationFragment != null && activity.conversationFragment.getView() != null);

        activity.findViewById(R.id.iv_gift).performClick();
        waitFor(() -> giftShop(activity) != null && giftShop(activity).getView() != null);
        View sheet = giftShop(activity).getView();
        sheet.findViewById(R.id.tv_tab_bag).performClick();
        // The bag tab lists held gifts with their counts, and x5 is the seeded five roses; the
        // rose label's grandparent is the clickable cell, so clicking it selects that gift.
        waitFor(() -> findText(sheet, "x5") != null);
        ((View) findText(sheet, "玫瑰").getParent().getParent()).performClick();
        sheet.findViewById(R.id.tv_send).performClick();
        // The count dropping from x5 to x4 also shows the send round-trip has finished before the
        // balance is read.
        waitFor(() -> findText(sheet, "x4") != null);
        assertEquals(gold, backend.getState().users.get("10001").profile.get("Gold").getAsInt());

        List<Message> received = new ArrayList<>();
        // The listener keeps only gift pushes sent by 10001, so other traffic on the IM server
        // cannot satisfy the wait.
        RongIMClient.addOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() {
            @Override
            public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
                if (message.getContent() instanceof GiftPushMessage && "10001".equals(message.getSenderUserId())) {
                    received.add(message);
                }
                return false;
            }
        });
        // Connecting as 10002 on another device makes the IM server deliver the gift sent while
        // that user was offline.
        ImTestSupport.connect(ImTestSupport.otherDevice(backend, "10002"));
        waitFor(() -> !received.isEmpty());
        // The pushed content carries the gift id 1 and a count of 1.
        assertEquals("{\"id\":1,\"cnt\":1}", ((GiftPushMessage) received.get(0).getContent()).content);
    }

    /** The gift sheet rebuilt by the system (after a rotation) holds its one shop, not a second over it. */
    @Test
    public void recreatedGiftSheetHoldsOneShop() throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, "10001");
        controller = ImTestSupport.openChat("10002");
        waitFor(() -> controller.get().conversationFragment != null && controller.get().conversationFragment.getView() != null);
        // The bar's button: the chat may already show a gift message, its picture also iv_gift.
        controller.get().findViewById(R.id.constraint_layout_bottom).findViewById(R.id.iv_gift).performClick();
        waitFor(() -> giftShop(controller.get()) != null && giftShop(controller.get()).getView() != null);

        // recreate() destroys the activity and builds a new one from its saved state, so the
        // fragment manager restores the dialog and its shop by itself.
        controller.recreate();
        waitFor(() -> giftShop(controller.get()) != null);
        // The restored shop's own fragment manager must hold exactly that shop; a second shop
        // added on top by the new activity would make this list longer.
        assertEquals(List.of(giftShop(controller.get())), giftShop(controller.get()).getParentFragmentManager().getFragments());
    }

    /**
     * Returns the shop field of the first GiftDialogFragment among the activity's top-level
     * fragments, or null while no dialog is attached. Callers poll it through waitFor until it and
     * its view exist.
     */
    private static GiftShopFragment giftShop(ConversationActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GiftDialogFragment) {
                return ((GiftDialogFragment) fragment).giftShopFragment;
            }
        }
        return null;
    }
}
