package com.oblevel.app.ui.home;

import static app.rongim.ImTestSupport.findText;
import static app.rongim.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ycxfg.dasdfde.R;

import app.base.core.http.ApiClient;
import app.rongim.ImTestSupport;
import backend.BackendServer;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** 林小雨 (10001) opens 王一帆's (10004) profile. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterActivityTest {
    private BackendServer backend;
    private ActivityController<PersonCenterActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        backend.stop();
    }

    private View openProfile() throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, "10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonCenterActivity.class).putExtra("USER_ID", "10004");
        // On a phone the screen is laid out (which makes its pages) before GetHomePage's answer.
        CountDownLatch laidOut = new CountDownLatch(1);
        ApiClient.addInterceptor(chain -> {
            try {
                laidOut.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            return chain.proceed(chain.request());
        });
        controller = Robolectric.buildActivity(PersonCenterActivity.class, intent).setup();
        laidOut.countDown();
        View root = controller.get().getWindow().getDecorView();
        waitFor(() -> findText(root, "王一帆") != null);
        return root;
    }

    /** The bottom bar's 搭讪 greets the user (SayChatToUser). */
    @Test
    public void greetButtonGreets() throws Exception {
        View root = openProfile();
        View dashan = root.findViewById(R.id.constraint_layout_dashan);
        assertTrue(dashan.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a tap, not a repeat (isFastClick)
        dashan.performClick();

        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("搭讪成功", ImTestSupport.latestToast());
        assertTrue(backend.getState().hasGreeted("10001", "10004"));
    }

    /** The Ta的动态 tab lists the user's moments. */
    @Test
    public void momentsTabListsTheUsersMoments() throws Exception {
        View root = openProfile();
        root.findViewById(R.id.tv_dynamic).performClick();

        waitFor(() -> findText(root, "周末爬香山，有人一起吗") != null);
        assertEquals(1, controller.get().mViewPager.getCurrentItem());
    }
}
