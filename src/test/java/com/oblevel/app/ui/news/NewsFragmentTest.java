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

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
    private BackendServer backend;

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** 10002 greets 10003 (SayChatToUser); 10003's messages tab lists the chat with 1 unread. */
    @Test
    public void listsConversationWithUnreadCount() throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, "10003");
        BackendState.User sender = backend.getState().users.get("10002");
        backend.getState().startSession(sender);
        Map<String, String> params = new HashMap<>();
        params.put("toUid", "10003");
        ImTestSupport.postAs(backend, sender, "SayChatToUser", params);

        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewsFragment()).commitNow();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> findText(root, "陈默") != null);

        ViewGroup row = (ViewGroup) findText(root, "陈默").getParent().getParent();
        assertNotNull(findText(row, "你好，我是陈默，很高兴认识你"));
        assertEquals("1", ((TextView) row.findViewById(io.rong.imkit.R.id.rc_stub_conversation_unread)).getText().toString());
    }
}
