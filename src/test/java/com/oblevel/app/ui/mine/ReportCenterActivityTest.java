package com.oblevel.app.ui.mine;

import static app.rongim.ImTestSupport.findText;
import static app.rongim.ImTestSupport.waitFor;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.ycxfg.dasdfde.R;

import app.rongim.ImTestSupport;
import backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ReportCenterActivityTest {
    private BackendServer backend;
    private ActivityController<ReportCenterActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        backend.stop();
    }

    /** 陈默 (10002) was reported by 苏晴 (seed report 2): the 被举报 page lists it, its images without 删除. */
    @Test
    public void reportedPageListsReportAgainstTheUser() throws Exception {
        backend = ImTestSupport.startBackend();
        backend.latencyMillis = 100; // as over a phone's network: both pages' requests are in flight at once
        ImTestSupport.login(backend, "10002");
        controller = Robolectric.buildActivity(ReportCenterActivity.class).setup();
        View root = controller.get().getWindow().getDecorView();
        root.findViewById(R.id.rl_be_report).performClick();

        waitFor(() -> findText(root, "让我转账") != null);
        assertNull(findText(root, "删除"));
    }

    /** Rebuilt by the system (after a rotation), the 被举报 page still lists the reports against the user. */
    @Test
    public void recreatedReportedPageKeepsItsList() throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, "10002");
        controller = Robolectric.buildActivity(ReportCenterActivity.class).setup();
        controller.recreate();
        View root = controller.get().getWindow().getDecorView();
        root.findViewById(R.id.rl_be_report).performClick();
        waitFor(() -> findText(root, "让我转账") != null);
    }
}
