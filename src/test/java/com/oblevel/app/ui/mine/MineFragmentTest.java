/*
 * Exercises the main screen's Mine tab against the test backend. One test logs in through the
 * phone-login screen with the code the backend recorded, opens the main activity that login
 * started, and reads the tab's name and counts. The other turns youth mode on for 10001 and checks
 * that rendering the tab again still leaves one blocking dialog. Every activity built is kept in
 * controllers so tearDown can destroy each one, then the backend stops and utilcode's preferences
 * are cleared. mineTab and youthDialogs look the tab and the dialogs up through the fragment
 * manager and Robolectric's shown-dialog list.
 */
package com.oblevel.app.ui.mine;

import static app.rongim.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.SPStaticUtils;
import com.oblevel.app.ui.data.event.InfoUpdateEvent;
import com.oblevel.app.ui.home.MainActivity;
import com.oblevel.app.ui.login.LoginByPhoneActivity;
import com.ycxfg.dasdfde.R;

import app.rongim.ImTestSupport;
import backend.BackendServer;
import backend.BackendState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private BackendServer backend;
    /**
     * Filled in build order, and tearDown destroys every entry, including the login screen still
     * alive after login.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.destroy();
        }
        backend.stop();
        // utilcode keeps its SharedPreferences across tests: the cached user (youth mode on) goes.
        SPStaticUtils.clear();
    }

    /** 13800000001 (林小雨) logs in by phone; the mine tab shows her name and her follow and visitor counts. */
    @Test
    public void mineTabShowsTheLoggedInUser() throws Exception {
        backend = ImTestSupport.startBackend();
        ActivityController<LoginByPhoneActivity> login = Robolectric.buildActivity(LoginByPhoneActivity.class).setup();
        controllers.add(login);
        ((EditText) login.get().findViewById(R.id.edit_phone)).setText("13800000001");
        login.get().findViewById(R.id.tv_get_code).performClick();
        // The code exists only once the backend has handled the request the tap sent, so the test
        // polls the backend state for it.
        waitFor(() -> backend.getState().smsCode("13800000001") != null);
        ((EditText) login.get().findViewById(R.id.edit_code)).setText(backend.getState().smsCode("13800000001"));
        login.get().findViewById(R.id.tv_login).performClick();
        // A one-element array lets the lambda hand the started intent out of waitFor.
        // getNextStartedActivity removes the intent it returns, so it is read only once.
        Intent[] main = new Intent[1];
        waitFor(() -> (main[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);

        // The main screen is built from the exact intent the login started, so it gets whatever
        // extras login passed.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main[0]).setup();
        controllers.add(controller);
        controller.get().findViewById(R.id.rl_mine).performClick();
        MineFragment[] tab = new MineFragment[1];
        // The tab is created on click and its nickname arrives by request, so both are polled
        // together. The counts below are read only after the name is in.
        waitFor(() -> (tab[0] = mineTab(controller.get())) != null && "林小雨".contentEquals(tab[0].tvNick.getText()));

        assertEquals("2", tab[0].tvAttentionNum.getText().toString());
        assertEquals("3", tab[0].tvFansNum.getText().toString());
        assertEquals("2", tab[0].tvSeeNum.getText().toString());
        assertEquals("+2", tab[0].tvSeenMeInc.getText().toString());
    }

    /** With youth mode on, the Mine tab rendered again (an info update, a resume) still blocks with one dialog. */
    @Test
    public void youthModeBlocksWithOneDialog() throws Exception {
        backend = ImTestSupport.startBackend();
        BackendState.User user = ImTestSupport.login(backend, "10001");
        // Youth mode is switched on at the backend before any screen exists, so the user data the
        // tab fetches already carries it.
        ImTestSupport.postAs(backend, user, "SetYoungModel", Map.of("model_pwd", "123456", "model_type", "1"));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(main);
        main.get().findViewById(R.id.rl_mine).performClick();
        MineFragment[] tab = new MineFragment[1];
        waitFor(() -> (tab[0] = mineTab(main.get())) != null);
        tab[0].loadUserInfo(); // the fetch the tab makes once its cached user is 60 s old
        // The wait ends at the first dialog, so the count checked after the repeated renders
        // starts from exactly one.
        waitFor(() -> youthDialogs() == 1);

        EventBus.getDefault().post(new InfoUpdateEvent());
        // Pause then resume runs the activity's resume path again, which together with the event
        // gives two more chances to show the dialog.
        main.pause().resume();
        assertEquals(1, youthDialogs());
    }

    /**
     * Counts only dialogs that are still showing and whose tv_know button has the youth-mode text.
     * Dismissed dialogs and other dialogs are ignored, so a second copy stacked on the first makes
     * the count 2.
     */
    private static int youthDialogs() {
        int showing = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView button = dialog.findViewById(R.id.tv_know);
            if (dialog.isShowing() && button != null && "关闭青少年模式".contentEquals(button.getText())) {
                showing++;
            }
        }
        return showing;
    }

    /** main's Mine tab, once it has been opened; null before. */
    public static MineFragment mineTab(MainActivity main) {
        // Looks only at the activity's own fragment manager, not at child managers, and returns
        // the first MineFragment it finds.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return (MineFragment) f;
            }
        }
        return null;
    }
}
