/*
 * Walks the account-closing screen through picking a reason, requesting an SMS code from the test
 * backend and confirming it. It then checks the deletion time stored on the backend and that the
 * notice dialog finishes the screen and starts the quick-login screen. tap idles the main looper
 * after every click so each click is handled before the next one.
 */
package com.garlenor.love.project.module.mine;

import static app.rongim.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.oblevel.app.ui.login.LoginQuickActivity;
import com.ycxfg.dasdfde.R;

import app.rongim.ImTestSupport;
import backend.BackendServer;
import backend.BackendState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LogoutReasonActivityTest {
    private BackendServer backend;
    private ActivityController<LogoutReasonActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        backend.stop();
    }

    /** A click, then the main thread runs (ButterKnife takes one click per turn of it). */
    private static void tap(LogoutReasonActivity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 10001 picks a reason, confirms by SMS code: the deletion is pending 7 days, the notice leads to login. */
    @Test
    public void closeAccountIsAppliedForAndLeadsToLogin() throws Exception {
        backend = ImTestSupport.startBackend();
        BackendState.User user = ImTestSupport.login(backend, "10001");
        controller = Robolectric.buildActivity(LogoutReasonActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LogoutReasonActivity.class)).setup();
        LogoutReasonActivity screen = controller.get();
        tap(screen, R.id.tv_reason2);
        tap(screen, R.id.tv_logout);
        ((EditText) screen.findViewById(R.id.edit_phone)).setText("13800000001");
        tap(screen, R.id.tv_get_code);
        // The code is polled from the backend state until it has been issued, then typed in as a
        // user would type it from the SMS.
        waitFor(() -> backend.getState().smsCode("13800000001") != null);
        ((EditText) screen.findViewById(R.id.edit_code)).setText(backend.getState().smsCode("13800000001"));
        tap(screen, R.id.tv_sure);
        waitFor(() -> ShadowDialog.getLatestDialog().isShowing() && ImTestSupport.findText(
                ShadowDialog.getLatestDialog().getWindow().getDecorView(), "注销申请已提交，7天内重新登录即可撤销") != null);

        // logoff_time is in epoch seconds, and adding 60 absorbs the seconds that pass between the
        // server setting it and this check. For example, 604790 seconds left plus 60 is 604850,
        // which divides by 86400 to 7.
        long days = (user.profile.get("logoff_time").getAsLong() - System.currentTimeMillis() / 1000 + 60) / 86400;
        assertEquals(7, days);
        Dialog notice = ShadowDialog.getLatestDialog();
        // Confirming the notice is expected to finish the screen and start the login activity.
        notice.findViewById(R.id.tv_sure).performClick();
        assertTrue(screen.isFinishing());
        // getNextStartedActivity takes the next intent from the application's started-activity
        // queue in Robolectric.
        assertEquals(LoginQuickActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
