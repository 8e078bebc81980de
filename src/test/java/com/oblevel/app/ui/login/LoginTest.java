/*
 * Robolectric tests of the login flows, each against a BackendServer started fresh for the test
 * with ApiClient pointed at it. Phone login takes a code that the backend's state reveals, a wrong
 * code keeps the user on the screen, and the code button counts down on a TestScheduler. One-key
 * login confirms a faked SIM number through an auth dialog, a new number passes through
 * ComplementInfoActivity first, and login is held behind a privacy agreement. Helpers run the main
 * looper while polling, consume the next started intent and search view trees by type.
 */
package com.oblevel.app.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import app.base.core.http.ApiClient;

import backend.BackendServer;

import com.oblevel.app.ui.home.MainActivity;
import com.ycxfg.dasdfde.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        // Port 0 is passed and the real port is read back with getPort, so the base URL can only
        // be set after start.
        server = new BackendServer(0);
        server.start();
        ApiClient.baseUrl = "http://127.0.0.1:" + server.getPort() + "/";
    }

    @After
    public void stopBackend() {
        server.stop();
        // Undoes the computation-scheduler swap that codeButtonCountsDownToResend makes, so later
        // tests get RxJava's normal schedulers.
        RxJavaPlugins.reset();
    }

    /**
     * Polls done for up to 5 s of wall time, running queued main-looper tasks between 10 ms sleeps
     * so that replies posted to the main thread get handled. A timeout does not fail the test, so
     * callers must assert afterwards. The final idle runs whatever the last check queued.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Consumes the application's next started intent, or returns null when nothing has started.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the screen the app opens next, and returns it. */
    private static Class<?> awaitNextScreen() throws InterruptedException {
        // The one-element array lets the lambda keep the intent it consumed. The result is null
        // when no screen starts within await's 5 s.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = next()) != null);
        return started[0] == null ? null : classOf(started[0]);
    }

    /**
     * Loads the started component's class so tests can compare classes; a class that cannot be
     * loaded becomes a test failure.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The phone's SIM, whose number the one-key login confirms. */
    private static void simNumber(String number) {
        // Both permissions are granted so the app is allowed to read the line number set below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.READ_PHONE_NUMBERS);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setLine1Number(number);
    }

    /**
     * Builds the activity without an intent and drives it through setup's lifecycle up to resumed
     * and visible.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    @Test
    public void phoneLoginWithTheSentCodeReachesTheMainScreen() throws Exception {
        LoginByPhoneActivity activity = open(LoginByPhoneActivity.class);
        ((EditText) activity.findViewById(R.id.edit_phone)).setText("13800000001");
        activity.findViewById(R.id.tv_get_code).performClick();
        // The code is read from the backend's state, and the wait ends once the send request has
        // reached the backend.
        await(() -> server.getState().smsCode("13800000001") != null);
        ((EditText) activity.findViewById(R.id.edit_code)).setText(server.getState().smsCode("13800000001"));
        activity.findViewById(R.id.tv_login).performClick();

        assertEquals(MainActivity.class, awaitNextScreen());
        assertTrue(activity.isFinishing());
    }

    /** Once a code is sent, its button counts down the 60 s and then offers 重新发送. */
    @Test
    public void codeButtonCountsDownToResend() throws Exception {
        // Every computation scheduler the app asks RxJava for becomes this clock, so the countdown
        // moves only through advanceTimeBy.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        LoginByPhoneActivity activity = open(LoginByPhoneActivity.class);
        ((EditText) activity.findViewById(R.id.edit_phone)).setText("13800000001");
        TextView button = activity.findViewById(R.id.tv_get_code);
        button.performClick();
        // The toast after the click marks the send as handled before any time is advanced.
        await(() -> ShadowToast.shownToastCount() > 0);

        // Worked through: 2 s in, the button reads 59s and stays disabled; 59 s more (61 s in all)
        // brings the resend text and enables the button again.
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        await(() -> "59s".contentEquals(button.getText()));
        assertEquals("59s", button.getText().toString());
        assertFalse(button.isEnabled());
        clock.advanceTimeBy(59, TimeUnit.SECONDS);
        await(() -> "重新发送".contentEquals(button.getText()));
        assertEquals("重新发送", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void wrongCodeStaysOnThePhoneLogin() throws Exception {
        LoginByPhoneActivity activity = open(LoginByPhoneActivity.class);
        ((EditText) activity.findViewById(R.id.edit_phone)).setText("13800000001");
        activity.findViewById(R.id.tv_get_code).performClick();
        await(() -> server.getState().smsCode("13800000001") != null);
        ((EditText) activity.findViewById(R.id.edit_code)).setText("000000".equals(server.getState().smsCode("13800000001")) ? "111111" : "000000");
        activity.findViewById(R.id.tv_login).performClick();
        // The condition never holds, so this just runs the looper for the full 5 s and gives any
        // login reply time to arrive before the no-navigation checks.
        await(() -> false);

        assertNull(next());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void oneKeyLoginReachesTheMainScreen() throws Exception {
        simNumber("13800000002");
        LoginQuickActivity activity = open(LoginQuickActivity.class);
        activity.findViewById(R.id.tv_protocol).performClick();
        activity.findViewById(R.id.tv_quickly_login).performClick();
        // The auth page shows as a dialog. Its first CheckBox and first Button, found by a
        // depth-first search, are taken as the consent box and the confirm button.
        Dialog authPage = ShadowDialog.getLatestDialog();
        CheckBox agree = find(authPage.getWindow().getDecorView(), CheckBox.class);
        agree.setChecked(true);
        find(authPage.getWindow().getDecorView(), Button.class).performClick();

        assertEquals(MainActivity.class, awaitNextScreen());
    }

    @Test
    public void newAccountCompletesItsProfileBeforeTheMainScreen() throws Exception {
        // The flow expects ComplementInfoActivity before MainActivity for this number, and
        // findByPhone later reads the name saved for it.
        simNumber("13900000009");
        LoginQuickActivity activity = open(LoginQuickActivity.class);
        activity.findViewById(R.id.tv_protocol).performClick();
        activity.findViewById(R.id.tv_quickly_login).performClick();
        Dialog authPage = ShadowDialog.getLatestDialog();
        find(authPage.getWindow().getDecorView(), CheckBox.class).setChecked(true);
        find(authPage.getWindow().getDecorView(), Button.class).performClick();
        assertEquals(ComplementInfoActivity.class, awaitNextScreen());

        // The complement screen is opened fresh, without the started intent, because open takes
        // none.
        ComplementInfoActivity complement = open(ComplementInfoActivity.class);
        ((EditText) complement.findViewById(R.id.et_complement_nick)).setText("小明");
        ((RadioButton) complement.findViewById(R.id.rb_complement_male)).setChecked(true);
        complement.findViewById(R.id.tv_complement_submit).performClick();

        assertEquals(MainActivity.class, awaitNextScreen());
        // The nickname typed on the complement screen is what the backend stored as Name for that
        // number.
        assertEquals("小明", server.getState().findByPhone("13900000009").profile.get("Name").getAsString());
    }

    @Test
    public void loginWaitsForTheAgreement() throws Exception {
        LoginQuickActivity activity = open(LoginQuickActivity.class);
        activity.findViewById(R.id.iv_phone_login).performClick();
        await(() -> false);
        // Without the agreement, the phone-login tap starts nothing even after 5 s of looper time
        // and shows the privacy dialog instead.
        assertNull(next());
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());

        // Confirming the dialog lets the phone login open.
        privacy.findViewById(R.id.tv_confirm).performClick();
        assertEquals(LoginByPhoneActivity.class, awaitNextScreen());
    }

    /**
     * Depth-first pre-order search: the view itself first, then each child's subtree in order.
     * Returns the first view of the type, or null if there is none.
     */
    private static <V> V find(android.view.View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
