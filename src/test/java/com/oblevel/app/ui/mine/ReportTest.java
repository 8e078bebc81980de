/*
 * Covers reporting a user and both sides of an existing report, using the test backend's seeded
 * reports. open builds an activity with at most one extra and records its controller for tearDown.
 * report reads a stored report by its 1-based id, and save taps submit and waits for a given
 * toast. The first test walks the report form through its two refusals, feeds a picked image
 * through the picture selector's result listener and finds the report in the report center. The
 * other two act on a seeded report from the reporter's side and from the reported user's side,
 * then check the backend's stored fields.
 */
package com.oblevel.app.ui.mine;

import static app.rongim.ImTestSupport.findText;
import static app.rongim.ImTestSupport.latestToast;
import static app.rongim.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.garlenor.love.project.module.mine.MyReportDetailActivity;
import com.garlenor.love.project.module.mine.OtherReportDetailActivity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.ycxfg.dasdfde.R;

import app.rongim.ImTestSupport;
import backend.BackendServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Reporting a user, and the two sides of a report afterwards. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private BackendServer backend;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.destroy();
        }
        backend.stop();
    }

    /**
     * An Integer value goes in as an int extra and any other non-null value is cast to String, so
     * another type throws ClassCastException. A null value adds no extra and leaves key unused.
     */
    private <T extends Activity> T open(Class<T> type, String key, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        if (value instanceof Integer) {
            intent.putExtra(key, (Integer) value);
        } else if (value != null) {
            intent.putExtra(key, (String) value);
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    private static JsonObject report(BackendServer backend, int id) {
        // Ids count from 1 while the backend list is 0-based, so id 2 is element 1. This relies on
        // the seeded reports being stored in id order.
        return backend.getState().userReports.get(id - 1).getAsJsonObject();
    }

    private static void save(ReportActivity screen, String toast) {
        screen.findViewById(R.id.tv_save).performClick();
        // Polls until the newest toast has the expected text, so an older toast with other text
        // does not end the wait.
        waitFor(() -> ShadowToast.getLatestToast() != null && toast.equals(latestToast()));
    }

    /**
     * 10001 reports 10004: without a reason, then without a screenshot, the report is refused;
     * with a screenshot picked and uploaded it is sent and shows in her report center.
     */
    @Test
    public void reportNeedsReasonAndScreenshotThenReachesTheReportCenter() throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, "10001");
        ReportActivity screen = open(ReportActivity.class, "USER_ID", "10004");
        save(screen, "请填写举报理由");
        screen.mEtContent.setText("一直发广告链接给我");
        save(screen, "请至少上传一张截图证明");

        // Granted on the shadow application before the image cell is tapped, so no permission
        // request stands between the tap and the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        findText(screen.rvImg, "");
        // Tapping the first cell's image opens the picker, which is what sets the
        // PictureSelectionConfig.listener called below.
        screen.rvImg.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv).performClick();
        // A real file with a few bytes on disk gives the upload step something to read. The media
        // entry below names its path and sets its mime type explicitly.
        File shot = File.createTempFile("shot", ".jpg");
        Files.write(shot.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        LocalMedia picked = new LocalMedia();
        picked.setPath(shot.getAbsolutePath());
        picked.setMimeType("image/jpeg");
        // What the picker hands back to a screen that asked by callback, once the user has chosen.
        PictureSelectionConfig.listener.onResult(List.of(picked));
        // The adapter's list reaches two entries once the picked image has been added.
        waitFor(() -> screen.imgsAdapter.getData().size() == 2);

        screen.findViewById(R.id.tv_save).performClick();
        // A successful submit finishes the screen, and the toast is then checked as the latest one
        // shown.
        waitFor(screen::isFinishing);
        assertEquals("举报成功,等待官方核实处理", latestToast());
        // Opened with no extra, the report center loads the logged-in user's own reports.
        View center = open(ReportCenterActivity.class, null, null).getWindow().getDecorView();
        waitFor(() -> findText(center, "一直发广告链接给我") != null);
    }

    /** 苏晴 (10003) withdraws her report on 10002: it is closed. */
    @Test
    public void revokingMyReportClosesIt() throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, "10003");
        // Report 2 is the seeded report filed by 10003.
        MyReportDetailActivity detail = open(MyReportDetailActivity.class, "report_id", 2);
        View root = detail.getWindow().getDecorView();
        waitFor(() -> findText(root, "让我转账") != null);
        detail.findViewById(R.id.imgRevoke).performClick();
        // In this dialog, tv_cancel is the button that carries the revoke through.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancel).performClick();

        waitFor(() -> findText(root, "举报关闭") != null);
        // The backend's stored status must change along with the page text.
        assertEquals(3, report(backend, 2).get("status").getAsInt());
    }

    /** 王一帆 (10004), reported by 10002, asks for the report to be withdrawn, once. */
    @Test
    public void reportedUserAsksToWithdraw() throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, "10004");
        // Report 1 is the seeded report naming 10004.
        OtherReportDetailActivity detail = open(OtherReportDetailActivity.class, "report_id", 1);
        View root = detail.getWindow().getDecorView();
        waitFor(() -> findText(root, "一直发广告链接") != null);
        detail.findViewById(R.id.imgRevoke).performClick();

        waitFor(() -> findText(root, "已申请撤回举报，请等待对方回复") != null);
        // After the one tap, the backend record's appeal_state must read 1.
        assertEquals(1, report(backend, 1).get("appeal_state").getAsInt());
    }
}
