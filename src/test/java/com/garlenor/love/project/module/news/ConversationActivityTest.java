package com.garlenor.love.project.module.news;

import static app.rongim.ImTestSupport.findText;
import static app.rongim.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;

import app.rongim.ImTestSupport;
import backend.BackendServer;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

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
}
