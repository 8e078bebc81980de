/*
 * Robolectric tests of MainActivity's home tab against a local backend. Each test starts the
 * backend, logs in user 10001, sets up MainActivity and waits until a known recommended name has
 * rendered before it acts. The tests check three things: a feed row's chat button starts
 * ConversationActivity for that user and records the greeting; the accost dialog greets only the
 * ticked user and starts a countdown; and feed paging goes on after a failed load-more.
 * openHomeTab sets the backend and controller fields, and tearDown releases them.
 */
package com.oblevel.app.ui.home;

import static app.rongim.ImTestSupport.findText;
import static app.rongim.ImTestSupport.waitFor;
import static com.oblevel.app.ui.dynamic.DynamicPersonActivityTest.twoPagesFailingOnce;
import static app.rongim.ImTestSupport.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.garlenor.love.project.module.news.ConversationActivity;
import com.ycxfg.dasdfde.R;

import app.rongim.ImTestSupport;
import backend.BackendServer;
import backend.BackendState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    /**
     * Set by openHomeTab and used by tearDown, so every test must call openHomeTab before anything
     * can fail.
     */
    private BackendServer backend;
    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        backend.stop();
    }

    /**
     * Returns the decor view only once the first known name is on screen, so callers can look up
     * views that the backend's answers fill.
     */
    private View openHomeTab(String uid) throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, uid);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        View root = controller.get().getWindow().getDecorView();
        waitFor(() -> findText(root, "陈默") != null);
        return root;
    }

    /** A recommended user's chat button greets them (SayChatToUser) and opens the chat with them. */
    @Test
    public void chatButtonGreetsAndOpensConversation() throws Exception {
        // The feed's own list: the accost dialog over it lists the same names.
        View feed = openHomeTab("10001").findViewById(R.id.recyclerview);
        waitFor(() -> findText(feed, "陈默") != null);
        // The name's TextView sits somewhere inside its row, so parents are climbed until one
        // holds the iv_conversation button; that ancestor is taken as the row, whatever its
        // nesting depth.
        View row = (View) findText(feed, "陈默").getParent();
        while (row.findViewById(R.id.iv_conversation) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_conversation).performClick();

        // The conversation may start only after the greet call answers. The test therefore waits
        // for a started intent with peek before it consumes the intent with
        // getNextStartedActivity.
        waitFor(() -> shadowOf(controller.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("10002", next.getStringExtra("targetId"));
        // The backend records greetings as sender>target, so this entry means 10001 greeted 10002.
        assertTrue(backend.getState().greeted.contains("10001>10002"));
    }

    /** The accost dialog greets the users ticked in it; the hi button then counts down to the next. */
    @Test
    public void accostGreetsTickedUsersAndStartsCountdown() throws Exception {
        View root = openHomeTab("10001");
        waitFor(() -> root.findViewById(R.id.btn_sign) != null);
        // The dialog is located through its sign button: that button's parent is taken as the
        // dialog's content view.
        View dialog = (View) root.findViewById(R.id.btn_sign).getParent();
        ((View) findText(dialog, "苏晴").getParent()).performClick();
        dialog.findViewById(R.id.btn_sign).performClick();

        TextView countdown = root.findViewById(R.id.tv_cd_time);
        waitFor(() -> countdown.getVisibility() == View.VISIBLE);
        // Only the prefix is checked, so the seconds part of the countdown text is free to vary.
        assertTrue(countdown.getText().toString().startsWith("10:"));
        BackendState state = backend.getState();
        assertTrue(state.greeted.contains("10001>10003"));
        // Only the ticked user, 10003, was greeted; 10002, who is listed but unticked, was not.
        assertTrue(!state.greeted.contains("10001>10002"));
    }

    /** A failed load-more of the feed ends the footer's loading: the next one brings the second page. */
    @Test
    public void feedPagesOnAfterAFailedLoadMore() throws Exception {
        // FragmentManager.findFragment resolves the RecommendFragment that owns the feed's
        // RecyclerView, which gives access to its list and refresh layout.
        RecommendFragment feed = FragmentManager.findFragment(openHomeTab("10001").findViewById(R.id.recyclerview));
        // Replaces the GetRecommendList handler with one that pages by its lastIndex parameter.
        // The sizes below expect a first page of 10 items and a failed load-more, then a second
        // page that brings the total to 11.
        backend.user("GetRecommendList", twoPagesFailingOnce("lastIndex"));
        // The boolean picks refresh (false) or load-more (true), as the sizes 10 and then 11 show.
        pull(feed.mRefreshLayout, false, () -> feed.recommendList.size() == 10);
        pull(feed.mRefreshLayout, true, () -> feed.recommendList.size() == 11);
        assertEquals("网络不给力", ImTestSupport.latestToast());
    }
}
