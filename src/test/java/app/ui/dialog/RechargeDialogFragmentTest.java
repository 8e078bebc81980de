/*
 * Tests the recharge sheet that a chat shows when its user, 10004, runs out of coins. Posting
 * CoinsNotEnoughEvent on EventBus makes the ConversationActivity add a RechargeDialogFragment. The
 * sheet helper then finds its inner RechargeFragment once its list exists. One test checks the
 * package grid, the link to the full recharge screen and a failed Alipay payment. The other
 * recreates the activity and checks that only one package list is held.
 */
package app.ui.dialog;

import static app.rongim.ImTestSupport.latestToast;
import static app.rongim.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garlenor.love.project.dialog.RechargeFragment;
import com.garlenor.love.project.model.event.CoinsNotEnoughEvent;
import com.garlenor.love.project.module.news.ConversationActivity;
import com.oblevel.app.ui.mine.RechargeCoinsActivity;
import com.ycxfg.dasdfde.R;

import app.rongim.ImTestSupport;
import backend.BackendServer;
import backend.BackendState;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RechargeDialogFragmentTest {
    private BackendServer backend;
    private ActivityController<ConversationActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        backend.stop();
    }

    /**
     * 10004 runs out of coins in a chat: the sheet offers the first six packages, the first one
     * selected and the sixth leading to the full recharge screen; paying by Alipay leaves the
     * order unpaid and the coins as they were.
     */
    @Test
    public void sheetOffersSixPackagesAndTheOrderStaysUnpaid() throws Exception {
        backend = ImTestSupport.startBackend();
        BackendState.User user = ImTestSupport.login(backend, "10004");
        controller = ImTestSupport.openChat("10002");
        // What the IM's 余额不足 notice (MessageCoinsLess) posts.
        EventBus.getDefault().post(new CoinsNotEnoughEvent());
        // A one-element array lets the wait's lambda keep the sheet it found, since a lambda
        // cannot assign a local variable.
        RechargeFragment[] sheet = new RechargeFragment[1];
        // The sheet appears first and is filled from the backend later, so the wait also requires
        // exactly 6 items in the adapter.
        waitFor(() -> (sheet[0] = sheet(controller.get())) != null && sheet[0].recyclerView.getAdapter().getItemCount() == 6);

        RecyclerView grid = sheet[0].recyclerView;
        // Measure specs of 0 are UNSPECIFIED; the following layout gives the grid a size so that
        // positions 0 and 5 get view holders.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        assertEquals("60", title(grid, 0));
        assertEquals("更多套餐", title(grid, 5));
        // The sixth cell, 更多套餐, starts the full recharge screen; the next started activity records
        // that intent.
        grid.findViewHolderForAdapterPosition(5).itemView.performClick();
        assertEquals(RechargeCoinsActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        sheet[0].constraint_layout_ali.performClick();
        // Paying by Alipay ends in the 支付失败 toast, which latestToast reads from the toast's own
        // view.
        waitFor(() -> ShadowToast.getLatestToast() != null && "支付失败".equals(latestToast()));
        // The user's Gold is still the seeded 80, so no coins were added.
        assertEquals(80, user.profile.get("Gold").getAsInt());
    }

    /** The sheet rebuilt by the system (after a rotation) holds its one package list, not a second over it. */
    @Test
    public void recreatedSheetHoldsOnePackageList() throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, "10004");
        controller = ImTestSupport.openChat("10002");
        EventBus.getDefault().post(new CoinsNotEnoughEvent());
        waitFor(() -> sheet(controller.get()) != null);

        controller.recreate();
        waitFor(() -> sheet(controller.get()) != null);
        // Comparing with a one-element list shows that the sheet's fragment manager holds this
        // package list and nothing else.
        assertEquals(List.of(sheet(controller.get())), sheet(controller.get()).getParentFragmentManager().getFragments());
    }

    private static String title(RecyclerView grid, int position) {
        return ((TextView) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Returns the inner RechargeFragment of the first RechargeDialogFragment whose list has been
     * built, or null so that waitFor keeps polling.
     */
    private static RechargeFragment sheet(ConversationActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RechargeDialogFragment && ((RechargeDialogFragment) f).rechargeFragment != null
                    && ((RechargeDialogFragment) f).rechargeFragment.recyclerView != null) {
                return ((RechargeDialogFragment) f).rechargeFragment;
            }
        }
        return null;
    }
}
