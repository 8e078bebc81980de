/*
 * Has user 10004 call GetHomePage on user 10003 through the backend, then opens the likes screen
 * on its seen-me page (extra type 2) as 10003. It checks that the visitor is listed first, is
 * rendered by name, and that the backend's visit counter is back to 0.
 */
package com.garlenor.love.project.module.mine;

import static app.rongim.ImTestSupport.findText;
import static app.rongim.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.oblevel.app.ui.data.SeeMineData;

import app.rongim.ImTestSupport;
import backend.BackendServer;
import backend.BackendState;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MineLikeActivityTest {
    private BackendServer backend;
    private ActivityController<MineLikeActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        backend.stop();
    }

    /** 王一帆 (10004) opens 苏晴's (10003) home page; her "seen me" page lists him first. */
    @Test
    public void seenMeListsAVisitor() throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, "10003");
        BackendState.User visitor = ImTestSupport.otherDevice(backend, "10004");
        Map<String, String> params = new HashMap<>();
        params.put("toUid", "10003");
        ImTestSupport.postAs(backend, visitor, "GetHomePage", params);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineLikeActivity.class).putExtra("type", 2);
        controller = Robolectric.buildActivity(MineLikeActivity.class, intent).setup();
        // A one-element array lets the polling lambda store the fragment it finds, because
        // captured locals must be effectively final.
        SeeMineFragment[] page = new SeeMineFragment[1];
        waitFor(() -> {
            for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
                if (f instanceof SeeMineFragment) {
                    page[0] = (SeeMineFragment) f;
                }
            }
            // The wait ends only when the page fragment, its adapter and exactly three rows are
            // present, so the assertions below never read a half-loaded list.
            return page[0] != null && page[0].adapter != null && page[0].adapter.getData().size() == 3;
        });

        assertEquals("10004", ((SeeMineData) page[0].adapter.getData().get(0)).getUid());
        waitFor(() -> findText(page[0].mRecyclerView, "王一帆") != null);
        // Opening the page is expected to clear the unseen-visit counter on the backend.
        assertEquals("0", backend.getState().users.get("10003").profile.get("BeVisitedAddCnt").getAsString());
    }
}
