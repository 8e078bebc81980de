/*
 * Robolectric tests of the messages tab: each test starts the backend, logs in as one uid,
 * attaches a NewsFragment to a TestActivity and waits for the views or lists that its child
 * fragments fill from backend replies. openFriends and child walk from NewsFragment down to
 * FriendFragment and then to its close-friend or lover child. pages installs a paged endpoint that
 * fails once on page 2, so load-more retries and refreshes can be checked. Each test sets backend
 * and controller, directly or through openFriends, and tearDown destroys the activity before
 * stopping the backend.
 */
package com.oblevel.app.ui.news;

import static app.rongim.ImTestSupport.findText;
import static app.rongim.ImTestSupport.pull;
import static app.rongim.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garlenor.love.project.model.event.MessageListRefresh;
import com.garlenor.love.project.module.news.CloseFriendFragment;
import com.garlenor.love.project.module.news.FriendFragment;
import com.garlenor.love.project.module.news.LoverListFragment;
import com.oblevel.app.TestActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.oblevel.app.ui.data.FriendData;
import com.ycxfg.dasdfde.R;

import app.rongim.ImTestSupport;
import backend.BackendServer;
import backend.BackendState;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
    /**
     * Set inside each test, because the login uid has to be chosen before the activity is built.
     */
    private BackendServer backend;
    private ActivityController<TestActivity> controller;

    @After
    public void tearDown() {
        // The activity is destroyed first, while the backend is still running.
        controller.destroy();
        backend.stop();
    }

    /** 10001 greets 10003 (SayChatToUser); 10003's messages tab lists the chat with 1 unread. */
    @Test
    public void listsConversationWithUnreadCount() throws Exception {
        // The greeting is sent from a second device logged in as 10001 before the fragment exists,
        // so the list has to show it on its first load.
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
        // The conversation list fills asynchronously, so waitFor polls until the sender's name
        // appears.
        waitFor(() -> findText(root, "林小雨") != null);

        // The name's grandparent is taken as the row, so the preview text and unread badge are
        // looked up only inside that one conversation and not anywhere on the screen.
        ViewGroup row = (ViewGroup) findText(root, "林小雨").getParent().getParent();
        assertNotNull(findText(row, "嗨，看了你的资料，想认识一下~"));
        // The badge is the IM kit's unread stub view; a single greeting gives the text "1".
        assertEquals("1", ((TextView) row.findViewById(io.rong.imkit.R.id.rc_stub_conversation_unread)).getText().toString());
    }

    /** uid's messages tab, switched to 好友 (FriendFragment). */
    private FriendFragment openFriends(String uid) throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, uid);
        controller = Robolectric.buildActivity(TestActivity.class).setup();
        NewsFragment news = new NewsFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
        // Clicking the friend tab adds FriendFragment as a child fragment, which child() then
        // picks out of the child fragment manager.
        news.getView().findViewById(R.id.tab_friend).performClick();
        return child(news, FriendFragment.class);
    }

    /**
     * Returns the first attached child fragment of the given type, or null when none is attached;
     * callers use the result at once, so the fragment has to be added by the time this runs.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        findText(parent.getView(), "");
        // Class.cast passes null through, so a missing fragment shows up as a null result rather
        // than as a cast error.
        return type.cast(parent.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().orElse(null));
    }

    /** 苏晴 (10003): close friends, the closest first (陈默 1314℃, then 王一帆); her lover 陈默, for 20 days. */
    @Test
    public void friendsTabListsCloseFriendsAndLovers() throws Exception {
        FriendFragment friends = openFriends("10003");
        CloseFriendFragment close = child(friends, CloseFriendFragment.class);
        // Rows 0 and 1 are compared for order, so the wait is on the exact count of two.
        waitFor(() -> close.friendList.size() == 2);
        assertEquals("陈默", ((FriendData.FriendListData) close.friendList.get(0)).getName());
        assertEquals("王一帆", ((FriendData.FriendListData) close.friendList.get(1)).getName());

        friends.tabLover.performClick();
        LoverListFragment lovers = child(friends, LoverListFragment.class);
        waitFor(() -> findText(lovers.getView(), "陈默") != null);
        // The lover page is page index 1 of FriendFragment's pager.
        assertEquals(1, friends.mViewPager.getCurrentItem());
        assertEquals("和ta成为情侣已经20天", ((TextView) lovers.getView().findViewById(R.id.tv_lover_time)).getText().toString());
    }

    /** 林小雨 (10001) has no lover: the lovers tab says so, and its button goes back to the chats. */
    @Test
    public void emptyLoversTabLeadsBackToChats() throws Exception {
        FriendFragment friends = openFriends("10001");
        friends.tabLover.performClick();
        LoverListFragment lovers = child(friends, LoverListFragment.class);
        // The empty-state text shows for a uid with no lover; its toChat button is expected to
        // hide FriendFragment, which waitFor checks through isHidden.
        waitFor(() -> findText(lovers.getView(), "暂未开通情侣空间") != null);
        lovers.getView().findViewById(R.id.toChat).performClick();
        waitFor(friends::isHidden);
    }

    /** 陈默 (10002) and 苏晴 are lovers; once the couple is dissolved (MessageListRefresh) the 情侣 list drops her. */
    @Test
    public void dissolvedCoupleLeavesTheLoversList() throws Exception {
        FriendFragment friends = openFriends("10002");
        friends.tabLover.performClick();
        LoverListFragment lovers = child(friends, LoverListFragment.class);
        waitFor(() -> findText(lovers.getView(), "苏晴") != null);

        // Changing the backend state alone leaves the screen as it is; the test relies on the
        // MessageListRefresh post to make the lover list reload and drop the row.
        backend.getState().loverSince.remove(BackendState.pair("10002", "10003"));
        EventBus.getDefault().post(new MessageListRefresh());
        waitFor(() -> findText(lovers.getView(), "苏晴") == null);
    }

    /**
     * The close friends list pages on: a failed load-more can be tried again, and after a
     * pull-to-refresh the next load-more brings page 2 again (甲, then 乙).
     */
    @Test
    public void closeFriendsPageOnAfterAFailureAndARefresh() throws Exception {
        FriendFragment friends = openFriends("10003");
        // A fresh AtomicBoolean gives this endpoint its own single failure on page 2.
        backend.user("GetFriendList", pages(new AtomicBoolean(), "甲"));
        CloseFriendFragment close = child(friends, CloseFriendFragment.class);
        // A refresh comes first, so page 1 is served by the replaced endpoint whatever the
        // automatic first load returned.
        pull(close.mRefreshLayout, false, () -> close.friendList.size() == 1 && "甲".equals(name(close.friendList, 0)));
        // The first load-more meets the single page-2 failure, and the list reaches 2 rows only
        // once page 2 is asked for again. The refresh then cuts the list back to page 1's one row.
        // The next load-more has to request page 2 again, not page 3, for the last row to be 乙
        // rather than 丙.
        pull(close.mRefreshLayout, true, () -> close.friendList.size() == 2);
        pull(close.mRefreshLayout, false, () -> close.friendList.size() == 1);
        pull(close.mRefreshLayout, true, () -> close.friendList.size() == 2);
        assertEquals("乙", name(close.friendList, 1));
    }

    /**
     * 32 lovers on a page, several together since the same moment, are listed oldest first; load-more
     * pages on after a failure and after a pull-to-refresh.
     */
    @Test
    public void loversPageOnAfterAFailureAndARefresh() throws Exception {
        FriendFragment friends = openFriends("10003");
        // 32 names make page 1 exactly 32 rows.
        String[] first = new String[32];
        for (int i = 0; i < first.length; i++) {
            first[i] = "情侣" + i;
        }
        backend.user("GetFriendListForLover", pages(new AtomicBoolean(), first));
        friends.tabLover.performClick();
        LoverListFragment lovers = child(friends, LoverListFragment.class);
        pull(lovers.mRefreshLayout, false, () -> lovers.friendList.size() == 32);
        for (int i = 1; i < 32; i++) {
            // pages gives rows lover_time offsets 0, 1, 2, 0, 1, 2 and so on, so the raw page is
            // unsorted; the list must come out ascending, and equal times are allowed through the
            // <= check.
            assertTrue(((FriendData.FriendListData) lovers.friendList.get(i - 1)).getLover_time()
                    <= ((FriendData.FriendListData) lovers.friendList.get(i)).getLover_time());
        }
        // Page 2 adds its single row, giving 33.
        pull(lovers.mRefreshLayout, true, () -> lovers.friendList.size() == 33);
        pull(lovers.mRefreshLayout, false, () -> lovers.friendList.size() == 32);
        pull(lovers.mRefreshLayout, true, () -> lovers.friendList.size() == 33);
        assertEquals("乙", name(lovers.friendList, 32));
    }

    /** Page 1 lists first, page 2 乙 (failing once), later pages 丙; lover times repeat every three rows. */
    private static BackendServer.Endpoint pages(AtomicBoolean failed, String... first) {
        // Each call reads the page parameter; a row's uid is "2" + page + row index, so page 1 row
        // 0 is 210 and page 2's only row is 220.
        return call -> {
            String page = call.param("page");
            // compareAndSet flips the shared flag only on the first page-2 call, so exactly one
            // request throws and later page-2 calls succeed.
            if (page.equals("2") && failed.compareAndSet(false, true)) {
                throw new BackendServer.ApiError(BackendServer.CODE_ERROR, "网络不给力");
            }
            // Every page past 2 returns 丙, so a list that kept counting pages after a refresh
            // would end with 丙 instead of 乙.
            String[] names = page.equals("1") ? first : new String[]{page.equals("2") ? "乙" : "丙"};
            JsonArray list = new JsonArray();
            for (int i = 0; i < names.length; i++) {
                JsonObject row = new JsonObject();
                row.addProperty("uid", "2" + page + i);
                row.addProperty("name", names[i]);
                row.addProperty("lover_time", 1600000000L + i % 3);
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return data;
        };
    }

    /**
     * Every row read here is assumed to be FriendListData; any other entity type fails the cast.
     */
    private static String name(List<MultiItemEntity> list, int position) {
        return ((FriendData.FriendListData) list.get(position)).getName();
    }
}
