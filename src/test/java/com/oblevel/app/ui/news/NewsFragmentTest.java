package com.oblevel.app.ui.news;

import static app.rongim.ImTestSupport.findText;
import static app.rongim.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblevel.app.TestActivity;

import app.rongim.ImTestSupport;
import backend.BackendServer;
import backend.BackendState;

import java.util.HashMap;
import java.util.Map;

import com.garlenor.love.project.model.event.MessageListRefresh;
import com.ycxfg.dasdfde.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
    private BackendServer backend;
    private ActivityController<TestActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        backend.stop();
    }

    /** 10001 greets 10003 (SayChatToUser); 10003's messages tab lists the chat with 1 unread. */
    @Test
    public void listsConversationWithUnreadCount() throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, "10003");
        BackendState.User sender = ImTestSupport.otherDevice(backend, "10001");
        Map<String, String> params = new HashMap<>();
        params.put("toUid", "10003");
        ImTestSupport.postAs(backend, sender, "SayChatToUser", params);

        controller = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity activity = controller.get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewsFragment()).commitNow();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> findText(root, "林小雨") != null);

        ViewGroup row = (ViewGroup) findText(root, "林小雨").getParent().getParent();
        assertNotNull(findText(row, "嗨，看了你的资料，想认识一下~"));
        assertEquals("1", ((TextView) row.findViewById(io.rong.imkit.R.id.rc_stub_conversation_unread)).getText().toString());
    }

    /** 陈默 (10002) and 苏晴 are lovers; once the couple is dissolved (MessageListRefresh) the 情侣 list drops her. */
    @Test
    public void dissolvedCoupleLeavesTheLoversList() throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, "10002");
        controller = Robolectric.buildActivity(TestActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewsFragment()).commitNow();
        View root = controller.get().getWindow().getDecorView();
        root.findViewById(R.id.tab_friend).performClick();
        root.findViewById(R.id.tab_lover).performClick();
        waitFor(() -> findText(root, "和ta成为情侣已经20天") != null);

        backend.getState().loverSince.remove(BackendState.pair("10002", "10003"));
        EventBus.getDefault().post(new MessageListRefresh());
        waitFor(() -> findText(root, "和ta成为情侣已经20天") == null);
    }
}
