/*
 * Opens the task center for 10001 against the test backend, switches to the daily task list and
 * taps the button on one task's row to check that it starts the recharge screen. The row is found
 * by climbing from the task's title to the nearest ancestor that holds a btn_sure. The started
 * screen is checked only by the class its intent targets.
 */
package com.oblevel.app.ui.mine;

import static app.rongim.ImTestSupport.findText;
import static app.rongim.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.ycxfg.dasdfde.R;

import app.rongim.ImTestSupport;
import backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyTaskCenterActivityTest {
    private BackendServer backend;
    private ActivityController<MyTaskCenterActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        backend.stop();
    }

    /** The daily task 充值's button opens the recharge screen. */
    @Test
    public void taskButtonOpensItsScreen() throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, "10001");
        controller = Robolectric.buildActivity(MyTaskCenterActivity.class).setup();
        View root = controller.get().getWindow().getDecorView();
        // Waits for the first task list to arrive before switching tabs, so the daily list loaded
        // next is the one searched.
        waitFor(() -> findText(root, "完善资料") != null);
        root.findViewById(R.id.tv_task_daily).performClick();
        waitFor(() -> findText(root, "充值") != null);

        View row = findText(root, "充值");
        // Climbing stops at the nearest ancestor with a btn_sure, which is this label's own row
        // and not a neighbour's.
        while (row.findViewById(R.id.btn_sure) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.btn_sure).performClick();
        // Only the intent is inspected: its target class name must be the recharge activity, and
        // that activity is never built.
        assertEquals(RechargeCoinsActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
