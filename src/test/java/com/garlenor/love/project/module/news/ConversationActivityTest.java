/*
 * Covers the one-to-one chat screen and the screens it opens, each against a local test backend:
 * sending text, the intimacy levels page, quick words, the report tip in the system conversation,
 * and a failing user-info call. Every activity is started through open, which records its
 * controller so tearDown destroys them all before stopping the backend. openChat starts the
 * backend and logs in only when the test has not done so. It then opens the chat and waits until
 * the other user's info and the conversation view are ready.
 */
package com.garlenor.love.project.module.news;

import static app.rongim.ImTestSupport.findText;
import static app.rongim.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oblevel.app.TestActivity;
import com.oblevel.app.ui.home.RecommendFragment;
import com.oblevel.app.ui.news.WordsActivity;
import com.ycxfg.dasdfde.R;

import app.data.session.DaoSessionManager;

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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {
    private BackendServer backend;
    /**
     * Holds the controller of every activity started through open, in order; tearDown destroys
     * each one, and one test reaches the first by index 0.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.destroy();
        }
        backend.stop();
    }

    /**
     * setup() takes the activity through create, start and resume; the controller is kept so
     * tearDown can destroy it.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        return controller.get();
    }

    /** uid logs in and opens the chat with other. */
    private ConversationActivity openChat(String uid, String other) throws Exception {
        if (backend == null) { // a test that logged in first
            backend = ImTestSupport.startBackend();
            ImTestSupport.login(backend, uid);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                .putExtra("targetId", other)
                .putExtra("ConversationType", "private");
        ConversationActivity activity = open(ConversationActivity.class, intent);
        // otherUserInfo comes from the user-info call, so waiting for it means the other user's
        // data has loaded before the test acts.
        waitFor(() -> activity.otherUserInfo != null && activity.conversationFragment.getView() != null);
        return activity;
    }

    @Test
    public void sentTextShowsInConversationAndReachesTheOtherUser() throws Exception {
        ConversationActivity activity = openChat("10001", "10002");

        EditText input = activity.findViewById(io.rong.imkit.R.id.rc_stub_input);
        input.setText("周末一起看电影吗？");
        activity.findViewById(io.rong.imkit.R.id.rc_stub_send).performClick();
        // The sent text appears in the message list once the send goes through.
        waitFor(() -> findText(activity.getWindow().getDecorView(), "周末一起看电影吗？") != null);
        assertNotNull(findText(activity.getWindow().getDecorView(), "周末一起看电影吗？"));

        List<Message> received = new ArrayList<>();
        // Only text messages from 10001 are collected, so other traffic on the IM server is
        // ignored.
        RongIMClient.addOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() {
            @Override
            public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
                if (message.getContent() instanceof TextMessage && "10001".equals(message.getSenderUserId())) {
                    received.add(message);
                }
                return false;
            }
        });
        // Connecting as 10002 on another device delivers that user's pending messages to the
        // listener.
        ImTestSupport.connect(ImTestSupport.otherDevice(backend, "10002"));
        // the IM server keeps earlier tests' messages too
        waitFor(() -> received.stream().anyMatch(m -> "周末一起看电影吗？".equals(((TextMessage) m.getContent()).getContent())));
    }

    /** 苏晴 (10003) and 王一帆 (10004) are at 150℃: the heart's dialog opens the levels page at LV.2, level 3 next. */
    @Test
    public void heartOpensIntimacyLevels() throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, "10003");
        // A host activity with the recommend fragment is opened first; the wait for three rows in
        // the intimacy-level table makes sure the level config is stored before the levels page is
        // opened.
        TestActivity home = open(TestActivity.class, null);
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RecommendFragment()).commitNow();
        waitFor(() -> DaoSessionManager.getInstance().getDaoSession().getSysFavorsDataDao().count() == 3);

        // The heart opens a dialog whose tip image starts the levels screen; Robolectric only
        // records that intent, so it is launched by hand through open.
        openChat("10003", "10004").ivHeartConver.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_tip).performClick();
        LevelInformationActivity levels = open(LevelInformationActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("亲密度级别 LV.2", ((TextView) levels.findViewById(R.id.tv_level)).getText().toString());
        RecyclerView list = levels.findViewById(R.id.mRecyclerView);
        findText(list, "");
        // Row 1 carries the current-level label and row 2 the next-level label.
        assertEquals("当前解锁", ((TextView) list.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_le)).getText().toString());
        assertEquals("下一等级", ((TextView) list.getLayoutManager().findViewByPosition(2).findViewById(R.id.tv_le)).getText().toString());
    }

    /** 林小雨's quick words offer her two approved words; a tapped one is sent in the chat. */
    @Test
    public void quickWordIsSent() throws Exception {
        ConversationActivity activity = openChat("10001", "10002");
        activity.findViewById(io.rong.imkit.R.id.rc_stub_more_words).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        RecyclerView words = ShadowDialog.getLatestDialog().findViewById(io.rong.callkit.R.id.recycler_view);
        // Only approved words are offered, two for this user.
        assertEquals(2, words.getAdapter().getItemCount());
        View row = findText(words, "晚安，好梦");
        // Climbs from the matched text view to the row that is a direct child of the list, and the
        // click is made on that row.
        while (row.getParent() != words) {
            row = (View) row.getParent();
        }
        row.performClick();
        waitFor(() -> findText(activity.getWindow().getDecorView(), "晚安，好梦") != null);
    }

    /** The quick words' edit screen lists the word under review too, with no send arrow. */
    @Test
    public void unreviewedWordHasNoSend() throws Exception {
        ConversationActivity activity = openChat("10001", "10002");
        activity.findViewById(io.rong.imkit.R.id.rc_stub_more_words).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.constraint_layout_edit).performClick();
        WordsActivity edit = open(WordsActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The parent of each word's text view holds that word's send and status icons.
        View reviewing = (View) findText(edit.getWindow().getDecorView(), "我们视频聊聊吧").getParent();
        // The unreviewed word's arrow is INVISIBLE rather than GONE, and it shows a status icon
        // instead.
        assertEquals(View.INVISIBLE, reviewing.findViewById(R.id.iv_send).getVisibility());
        assertEquals(View.VISIBLE, reviewing.findViewById(R.id.iv_status).getVisibility());
        View approved = (View) findText(edit.getWindow().getDecorView(), "晚安，好梦").getParent();
        assertEquals(View.VISIBLE, approved.findViewById(R.id.iv_send).getVisibility());
    }

    /** 10001 reports 10002: 10002's 官方通知 gets the tip, whose tap opens the report against them. */
    @Test
    public void reportTipOpensTheReportAgainstMe() throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, "10002");
        Map<String, String> report = new HashMap<>();
        // 10001 files the report from another device, while 10002 is the user logged in on this
        // screen.
        report.put("report_type", "骚扰谩骂");
        report.put("report_dstUid", "10002");
        report.put("report_content", "说话难听");
        report.put("report_image", "https://img.example.com/r.jpg");
        ImTestSupport.postAs(backend, ImTestSupport.otherDevice(backend, "10001"), "CommitReportData", report);
        // The system conversation is opened with targetId system and ConversationType system.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                .putExtra("targetId", "system")
                .putExtra("ConversationType", "system");
        View root = open(ConversationActivity.class, intent).getWindow().getDecorView();
        waitFor(() -> findText(root, "有用户举报了你，点击查看详情") != null);

        findText(root, "有用户举报了你，点击查看详情").performClick();
        // The tap only queues the intent, and opening it through open runs the detail screen,
        // which is expected to show the report text.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OtherReportDetailActivity.class.getName(), opened.getComponent().getClassName());
        OtherReportDetailActivity detail = open(OtherReportDetailActivity.class, opened);
        waitFor(() -> findText(detail.getWindow().getDecorView(), "说话难听") != null);
    }

    /**
     * 10001 opens the chat with 10002 while GetOtherUserInfo fails: the error is shown and the chat
     * still opens; a later notice asking for the lover space finds no user info and opens nothing.
     */
    @Test
    public void chatOpensWhenTheOtherUsersInfoFails() throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, "10001");
        // Every GetOtherUserInfo call now fails with CODE_ERROR and this message, which the screen
        // is expected to show as a toast.
        backend.user("GetOtherUserInfo", call -> {
            throw new BackendServer.ApiError(BackendServer.CODE_ERROR, "网络不给力");
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class)
                .putExtra("targetId", "10002")
                .putExtra("ConversationType", "private");
        ConversationActivity activity = open(ConversationActivity.class, intent);
        // otherUserInfo cannot arrive while the handler throws, so this waits on the conversation
        // view alone instead of using openChat.
        waitFor(() -> activity.conversationFragment != null && activity.conversationFragment.getView() != null);
        assertEquals("网络不给力", ImTestSupport.latestToast());

        // Redelivers the chat intent, now with to_open_lover_space, to the same activity, which is
        // the first controller in the list.
        controllers.get(0).newIntent(new Intent(intent).putExtra("to_open_lover_space", true));
        // With no user info loaded, no lover-space dialog is created.
        assertNull(activity.loverSpaceDialog);
    }
}
