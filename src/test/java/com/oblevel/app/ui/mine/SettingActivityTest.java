/*
 * Tests the settings screen and the screens it opens, against the test backend: a login kept
 * across a restart and then logged out, cancelling and applying for account deletion, and the fee
 * settings shown when AppFlavor.flavor is 2. open builds a screen and keeps its controller for
 * tearDown. openNext takes the next intent the app started, checks its target class and builds it,
 * so each step of a multi-screen flow follows the app's own navigation. tearDown also sets the
 * flavor back to 1 and resets RxJava's scheduler hooks, since one test routes the computation
 * scheduler to a TestScheduler.
 */
package com.oblevel.app.ui.mine;

import static app.rongim.ImTestSupport.findText;
import static app.rongim.ImTestSupport.latestToast;
import static app.rongim.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.oblevel.app.ui.home.MainActivity;
import com.oblevel.app.ui.login.LoginByPhoneActivity;
import com.oblevel.app.ui.login.LoginQuickActivity;
import com.ycxfg.dasdfde.R;

import app.data.session.DaoSessionManager;
import app.data.session.UserPrefs;
import app.rongim.AppFlavor;
import app.rongim.ImTestSupport;
import app.rongim.RongIMUtils;
import backend.BackendServer;
import backend.BackendState;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Settings and what opens from it: logout, account deletion and its cancelling, fee settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private BackendServer backend;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.destroy();
        }
        backend.stop();
        // The flavor is static and outlives a test, so the fee test's change is undone here.
        AppFlavor.flavor = 1;
        RxJavaPlugins.reset();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** The screen the app opens next, which must be of type. */
    private <T extends Activity> T openNext(Class<T> type) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes what it returns, so successive openNext calls walk the
        // screens in the order the app started them. The array carries the intent out of the
        // lambda.
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // Compared by class name, so any other screen opened first fails the test here.
        assertEquals(type.getName(), next[0].getComponent().getClassName());
        return open(type, next[0]);
    }

    private SettingActivity openSettings() {
        SettingActivity settings = open(SettingActivity.class, null);
        // Returns only after userData has loaded, so callers check labels and visibility in their
        // loaded state.
        waitFor(() -> settings.userData != null);
        return settings;
    }

    /**
     * A phone login's session outlives the app: after a restart the main screen connects the IM
     * with the kept token, and settings load with the kept session. Logging out clears both.
     */
    @Test
    public void sessionSurvivesARestartAndLogoutClearsIt() throws Exception {
        backend = ImTestSupport.startBackend();
        LoginByPhoneActivity login = open(LoginByPhoneActivity.class, null);
        ((EditText) login.findViewById(R.id.edit_phone)).setText("13800000001");
        login.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> backend.getState().smsCode("13800000001") != null);
        ((EditText) login.findViewById(R.id.edit_code)).setText(backend.getState().smsCode("13800000001"));
        login.findViewById(R.id.tv_login).performClick();
        // The main screen must be the next one started, and building it completes the login flow.
        openNext(MainActivity.class);

        // The app's process ends: its screens and IM connection go, its preferences stay.
        ActivityUtils.finishAllActivities();
        // Logging the IM client out drops its user, so the wait below can only pass once the
        // restarted main screen reconnects.
        RongIMClient.getInstance().logout();
        open(MainActivity.class, null);
        // The IM user id reads 10001 again only after the main screen has connected with the token
        // kept in preferences.
        waitFor(() -> "10001".equals(RongIMClient.getInstance().getCurrentUserId()));
        SettingActivity settings = openSettings();

        settings.findViewById(R.id.tv_logout).performClick();
        // In the logout dialog, tv_cancel is the button that goes on with the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();
        openNext(LoginQuickActivity.class);
        // The API session token, the user id and the IM token are all checked, and the IM client
        // must be left with no current user.
        assertEquals("", UserPrefs.getInstance().getToken());
        assertEquals("", UserPrefs.getInstance().getUserId());
        assertEquals("", RongIMUtils.getToken());
        assertNull(RongIMClient.getInstance().getCurrentUserId());
    }

    /** A pending deletion shows in red with its time; tapping it cancels the deletion. */
    @Test
    public void pendingDeletionIsCancelled() throws Exception {
        backend = ImTestSupport.startBackend();
        BackendState.User user = ImTestSupport.login(backend, "10001");
        // logoff_time is in epoch seconds: now + 3 × 86400 puts a pending deletion three days
        // ahead.
        user.profile.addProperty("logoff_time", System.currentTimeMillis() / 1000 + 3 * 86400);
        SettingActivity settings = openSettings();
        assertEquals("取消注销账号", settings.tvLogoff.getText().toString());
        assertTrue(settings.tvLogoffTime.getText().toString().startsWith("注销时间："));

        settings.tvLogoff.performClick();
        // The label flips back once the cancel request has gone through, and the stored
        // logoff_time must then be 0.
        waitFor(() -> "注销账号".contentEquals(settings.tvLogoff.getText()));
        assertEquals(0, user.profile.get("logoff_time").getAsLong());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * 10001, whose phone is bound, applies for deletion: the notice unlocks after 15 s, a reason is
     * chosen, a wrong SMS code is refused and the right one schedules the deletion in 3 days.
     */
    @Test
    public void deletionNeedsTheSmsCode() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Installed before any screen is built, so the 15 s countdown created when the notice
        // opens runs on this clock and moves only when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        backend = ImTestSupport.startBackend();
        BackendState.User user = ImTestSupport.login(backend, "10001");
        openSettings().findViewById(R.id.constraint_layout4).performClick();
        LoginOutTipActivity tip = openNext(LoginOutTipActivity.class);
        View agree = tip.findViewById(R.id.btnAgree);
        // After 14 of the 15 seconds the button shows one second left and must still be disabled.
        clock.advanceTimeBy(14, TimeUnit.SECONDS);
        waitFor(() -> "我同意（1s）".contentEquals(((TextView) agree).getText()));
        assertFalse(agree.isEnabled());
        // The 15th second ends the countdown and enables the button.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        waitFor(agree::isEnabled);
        agree.performClick();

        LoginOutReasonActivity reason = openNext(LoginOutReasonActivity.class);
        // frm2 selects a reason before btnAgree is tapped.
        reason.findViewById(R.id.frm2).performClick();
        reason.findViewById(R.id.btnAgree).performClick();
        UnbindPhoneActivity unbind = openNext(UnbindPhoneActivity.class);
        // The code screen arrives with the bound phone number already filled in.
        assertEquals("13800000001", ((TextView) unbind.findViewById(R.id.edit_phone)).getText().toString());
        unbind.findViewById(R.id.tv_get_code).performClick();
        waitFor(() -> backend.getState().smsCode("13800000001") != null);
        String code = backend.getState().smsCode("13800000001");
        EditText codeInput = unbind.findViewById(R.id.edit_code);
        // Picks a code that differs from the real one: 111111 if the real code happens to be
        // 000000, otherwise 000000.
        codeInput.setText("000000".equals(code) ? "111111" : "000000");
        unbind.findViewById(R.id.tvOk).performClick();
        waitFor(() -> "验证码错误".equals(latestToast()));
        // A refused code must leave the deletion unscheduled.
        assertEquals(0, user.profile.get("logoff_time").getAsLong());

        codeInput.setText(code);
        unbind.findViewById(R.id.tvOk).performClick();
        // A positive logoff_time shows the backend has scheduled the deletion.
        waitFor(() -> user.profile.get("logoff_time").getAsLong() > 0);
        Dialog[] notice = new Dialog[1];
        // The notice is the latest dialog that is showing and has a tv_content. An earlier dialog
        // without one does not end the wait.
        waitFor(() -> (notice[0] = ShadowDialog.getLatestDialog()).isShowing() && notice[0].findViewById(R.id.tv_content) != null);
        assertTrue(((TextView) notice[0].findViewById(R.id.tv_content)).getText().toString().startsWith("您的账号将在3天后注销"));
    }

    /** Under variant 2 settings show the fee settings; a message price chosen there is saved and read back. */
    @Test
    public void feeSettingsSaveAPrice() throws Exception {
        // Set before the backend and any screen start, so every screen built reads variant 2.
        AppFlavor.flavor = 2;
        backend = ImTestSupport.startBackend();
        BackendState.User user = ImTestSupport.login(backend, "10001");
        // The home tab stores the system's price offers (GetSysData), as after any login.
        open(MainActivity.class, null);
        // Waits until the local database holds at least one price offer before settings and the
        // fee screen open.
        waitFor(() -> DaoSessionManager.getInstance().getDaoSession().getMessagePriceDataDao().count() > 0);
        SettingActivity settings = openSettings();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.tv_fee).getVisibility());
        settings.findViewById(R.id.tv_fee).performClick();

        ChargeSettingActivity fees = openNext(ChargeSettingActivity.class);
        // With no price chosen yet, the message price starts at 0 coins per message.
        waitFor(() -> "0金币/条".contentEquals(fees.tvMsgPrice.getText()));
        fees.findViewById(R.id.constraint_layout1).performClick();
        // The option is found by its full label text and clicked directly.
        findText(fees.getWindow().getDecorView(), "10金币（魅力值达到）1级可选").performClick();
        fees.findViewById(R.id.tv_finish).performClick();
        // msgPrice gains text_price only once the backend has handled the finish tap's request.
        waitFor(() -> user.msgPrice.has("text_price"));
        assertEquals(10, user.msgPrice.get("text_price").getAsInt());

        // A new screen instance, so the 10 it shows must come from its own load and not from the
        // first screen's views.
        ChargeSettingActivity again = open(ChargeSettingActivity.class, null);
        waitFor(() -> "10金币/条".contentEquals(again.tvMsgPrice.getText()));
    }
}
