package com.oblevel.app.ui.home;

import static app.rongim.ImTestSupport.latestToast;
import static app.rongim.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.oblevel.app.ui.mine.MineFragment;
import com.oblevel.app.ui.mine.MineFragmentTest;
import com.ycxfg.dasdfde.R;

import app.rongim.ImTestSupport;
import backend.BackendServer;
import backend.BackendState;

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

/** Youth mode: turned on with a password set twice, turned off with that password. */
@RunWith(RobolectricTestRunner.class)
public class YouthModeTest {
    private BackendServer backend;
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        if (main != null) {
            main.destroy();
        }
        backend.stop();
    }

    private static Intent next() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A confirmation that differs is refused (customer service offered); the same one turns youth mode on. */
    @Test
    public void turnedOnWhenTheConfirmationMatches() throws Exception {
        backend = ImTestSupport.startBackend();
        BackendState.User user = ImTestSupport.login(backend, "10001");
        AgentActivity intro = Robolectric.buildActivity(AgentActivity.class).setup().get();
        intro.tvGo.performClick();
        SetAgentPwdActivity first = Robolectric.buildActivity(SetAgentPwdActivity.class, next()).setup().get();
        first.mPswEditText.setText("123456");
        SetAgentPwdTwoActivity confirm = Robolectric.buildActivity(SetAgentPwdTwoActivity.class, next()).setup().get();

        assertEquals(View.GONE, confirm.tvGoCustomer.getVisibility());
        confirm.mPswEditText.setText("123457");
        assertEquals(View.VISIBLE, confirm.tvGoCustomer.getVisibility());
        confirm.mPswEditText.setText("123456");
        waitFor(confirm::isFinishing);
        assertEquals(1, user.profile.get("Young_model").getAsInt());
    }

    /**
     * With youth mode on the Mine tab blocks; from its dialog a wrong password is refused, the right one
     * turns the mode off, and the tab, back within its 60 s of the cached user, blocks no more.
     */
    @Test
    public void turnedOffWithItsPassword() throws Exception {
        backend = ImTestSupport.startBackend();
        BackendState.User user = ImTestSupport.login(backend, "10001");
        ImTestSupport.postAs(backend, user, "SetYoungModel", Map.of("model_pwd", "123456", "model_type", "1"));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.rl_mine).performClick();
        MineFragment[] tab = new MineFragment[1];
        waitFor(() -> (tab[0] = MineFragmentTest.mineTab(main.get())) != null);
        tab[0].loadUserInfo(); // the fetch the tab makes once its cached user is 60 s old
        waitFor(() -> blocking() != null);
        blocking().findViewById(R.id.tv_know).performClick();
        main.pause();
        CloseYoungModeActivity close = Robolectric.buildActivity(CloseYoungModeActivity.class, next()).setup().get();

        close.mPswEditText.setText("654321");
        waitFor(() -> ShadowToast.getLatestToast() != null && "密码错误".equals(latestToast()));
        assertFalse(close.isFinishing());
        close.mPswEditText.setText("123456");
        waitFor(close::isFinishing);
        assertEquals(0, user.profile.get("Young_model").getAsInt());
        main.resume();
        assertNull(blocking());
        // The intro reads the same stored mode: turning it on again is offered.
        assertEquals("开启青少年模式", Robolectric.buildActivity(AgentActivity.class).setup().get().tvGo.getText().toString());
    }

    /** The Mine tab's youth-mode dialog that only the password lifts, if one is showing. */
    private static Dialog blocking() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView button = dialog.findViewById(R.id.tv_know);
            if (dialog.isShowing() && button != null && "关闭青少年模式".contentEquals(button.getText())) {
                return dialog;
            }
        }
        return null;
    }
}
