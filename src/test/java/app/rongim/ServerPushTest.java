/*
 * Checks how the app handles the ServerPush message type for intimacy updates. In the first test,
 * a gift posted by 10004 makes the server push UpdateIntfavors to the logged-in 10003. The app
 * must then post an IntimacyEvent and update the cached user info of 10004. In the second test, a
 * message of the same type published by the chat peer 10004 itself must produce no event.
 * IntimacyListener collects events from the default EventBus; each test registers it and teardown
 * unregisters it.
 */
package app.rongim;

import static app.rongim.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.JsonUtils;
import com.garlenor.love.project.model.event.IntimacyEvent;

import backend.BackendServer;
import backend.BackendState;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.MessageStore;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerPushTest {
    private BackendServer backend;
    /**
     * A single listener per test instance collects the events; it must be unregistered after each
     * test because the default EventBus is shared across the process.
     */
    private final IntimacyListener listener = new IntimacyListener();

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(listener);
        backend.stop();
    }

    /** A gift from 10004 makes the server push "UpdateIntfavors" to 10003 with the pair's new intimacy. */
    @Test
    public void updateIntfavorsPushUpdatesTheUserAndPostsIntimacyEvent() throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, "10003");
        EventBus.getDefault().register(listener);
        // Loads 10004's user info first, so that the cache has an entry whose extra the push can
        // update.
        RongIMUtils.fetchUserInfo("10004");
        waitFor(() -> RongUserInfoManager.getInstance().getUserInfo("10004") != null);

        BackendState.User sender = ImTestSupport.otherDevice(backend, "10004");
        Map<String, String> params = new HashMap<>();
        params.put("to_uid", "10003");
        params.put("gift_id", "1");
        params.put("gift_cnt", "3");
        // Sends 3 of gift 1 to 10003 as 10004, with 10004's own token; the backend answers by
        // pushing the pair's new intimacy.
        ImTestSupport.postAs(backend, sender, "PreGiftPrivateMessage", params);

        waitFor(() -> !listener.events.isEmpty());
        assertEquals("10004", listener.events.get(0).getUserId());
        assertEquals(153, listener.events.get(0).getIntimacy());
        // The intimacy is stored in the user info's extra JSON under "favors", which matches the
        // event's value.
        assertEquals(153, JsonUtils.getInt(RongUserInfoManager.getInstance().getUserInfo("10004").getExtra(), "favors"));
    }

    /** A chat peer's message of the push type is no server push: 10004 cannot set the pair's intimacy. */
    @Test
    public void pushTypeFromAChatPeerIsIgnored() throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, "10003");
        EventBus.getDefault().register(listener);
        // What 10004's app delivers, sending 10003 a private message of that type.
        MessageStore.getInstance().publish("10004", "10003", Conversation.ConversationType.PRIVATE, "ServerPush",
                "{\"content\":\"{\\\"operation\\\":\\\"UpdateIntfavors\\\",\\\"value\\\":9999,\\\"dst_uid\\\":\\\"10004\\\"}\"}", false);
        // A single idle runs whatever delivery the publish posted, so an event, if one were sent,
        // would be recorded before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), listener.events);
    }

    public static class IntimacyListener {
        final List<IntimacyEvent> events = new ArrayList<>();

        @Subscribe
        public void onEvent(IntimacyEvent event) {
            events.add(event);
        }
    }
}
