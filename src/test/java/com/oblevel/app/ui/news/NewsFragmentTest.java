package com.oblevel.app.ui.news;

import static app.rongim.ImTestSupport.findText;
import static app.rongim.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.garlenor.love.project.model.event.MessageListRefresh;
import com.garlenor.love.project.module.news.CloseFriendFragment;
import com.garlenor.love.project.module.news.FriendFragment;
import com.garlenor.love.project.module.news.LoverListFragment;
import com.oblevel.app.TestActivity;
import com.oblevel.app.ui.data.FriendData;
import com.ycxfg.dasdfde.R;

import app.rongim.ImTestSupport;
import backend.BackendServer;
import backend.BackendState;

import java.util.HashMap;
import java.util.Map;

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

    /** uid's messages tab, switched to 好友 (FriendFragment). */
    private FriendFragment openFriends(String uid) throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, uid);
        controller = Robolectric.buildActivity(TestActivity.class).setup();
        NewsFragment news = new NewsFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, news).commitNow();
        news.getView().findViewById(R.id.tab_friend).performClick();
        return child(news, FriendFragment.class);
    }

    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        findText(parent.getView(), "");
        return type.cast(parent.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().orElse(null));
    }

    /** 苏晴 (10003): close friends, the closest first (陈默 1314℃, then 王一帆); her lover 陈默, for 20 days. */
    @Test
    public void friendsTabListsCloseFriendsAndLovers() throws Exception {
        FriendFragment friends = openFriends("10003");
        CloseFriendFragment close = child(friends, CloseFriendFragment.class);
        waitFor(() -> close.friendList.size() == 2);
        assertEquals("陈默", ((FriendData.FriendListData) close.friendList.get(0)).getName());
        assertEquals("王一帆", ((FriendData.FriendListData) close.friendList.get(1)).getName());

        friends.tabLover.performClick();
        LoverListFragment lovers = child(friends, LoverListFragment.class);
        waitFor(() -> findText(lovers.getView(), "陈默") != null);
        assertEquals(1, friends.mViewPager.getCurrentItem());
        assertEquals("和ta成为情侣已经20天", ((TextView) lovers.getView().findViewById(R.id.tv_lover_time)).getText().toString());
    }

    /** 林小雨 (10001) has no lover: the lovers tab says so, and its button goes back to the chats. */
    @Test
    public void emptyLoversTabLeadsBackToChats() throws Exception {
        FriendFragment friends = openFriends("10001");
        friends.tabLover.performClick();
        LoverListFragment lovers = child(friends, LoverListFragment.class);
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

        backend.getState().loverSince.remove(BackendState.pair("10002", "10003"));
        EventBus.getDefault().post(new MessageListRefresh());
        waitFor(() -> findText(lovers.getView(), "苏晴") == null);
    }
}
