package com.garlenor.love.project.module.news;

import static app.rongim.ImTestSupport.findText;
import static app.rongim.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import app.rongim.ImTestSupport;
import com.garlenor.love.project.module.mine.OtherReportDetailActivity;
import backend.BackendServer;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
    private BackendServer backend;
    private ActivityController<ConversationActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        backend.stop();
    }

    @Test
    public void sentTextShowsInConversationAndReachesTheOtherUser() throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, "10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                .putExtra("targetId", "10002")
                .putExtra("ConversationType", "private");
        controller = Robolectric.buildActivity(ConversationActivity.class, intent).setup();
        ConversationActivity activity = controller.get();
        waitFor(() -> activity.conversationFragment != null && activity.conversationFragment.getView() != null);

        EditText input = activity.findViewById(io.rong.imkit.R.id.rc_stub_input);
        input.setText("周末一起看电影吗？");
        activity.findViewById(io.rong.imkit.R.id.rc_stub_send).performClick();
        waitFor(() -> findText(activity.getWindow().getDecorView(), "周末一起看电影吗？") != null);
        assertNotNull(findText(activity.getWindow().getDecorView(), "周末一起看电影吗？"));

        List<Message> received = new ArrayList<>();
        RongIMClient.addOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() {
            @Override
            public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
                if (message.getContent() instanceof TextMessage && "10001".equals(message.getSenderUserId())) {
                    received.add(message);
                }
                return false;
            }
        });
        ImTestSupport.connect(ImTestSupport.otherDevice(backend, "10002"));
        waitFor(() -> !received.isEmpty());
        assertEquals("周末一起看电影吗？", ((TextMessage) received.get(0).getContent()).getContent());
    }

    /** 10001 reports 10002: 10002's 官方通知 gets the tip, whose tap opens the report against them. */
    @Test
    public void reportTipOpensTheReportAgainstMe() throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, "10002");
        Map<String, String> report = new HashMap<>();
        report.put("report_type", "骚扰谩骂");
        report.put("report_dstUid", "10002");
        report.put("report_content", "说话难听");
        report.put("report_image", "https://img.example.com/r.jpg");
        ImTestSupport.postAs(backend, ImTestSupport.otherDevice(backend, "10001"), "CommitReportData", report);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                .putExtra("targetId", "system")
                .putExtra("ConversationType", "system");
        controller = Robolectric.buildActivity(ConversationActivity.class, intent).setup();
        View root = controller.get().getWindow().getDecorView();
        waitFor(() -> findText(root, "有用户举报了你，点击查看详情") != null);

        findText(root, "有用户举报了你，点击查看详情").performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OtherReportDetailActivity.class.getName(), opened.getComponent().getClassName());
        OtherReportDetailActivity detail = Robolectric.buildActivity(OtherReportDetailActivity.class, opened).setup().get();
        waitFor(() -> findText(detail.getWindow().getDecorView(), "说话难听") != null);
    }
}
