/*
 * Runs the user search screen against the test backend: the keyword is typed into mEtContent and
 * the button with id tv_cancel starts the search. One test checks the single match and the follow
 * toggle, which must flip both the label and the backend's follow list. The other replaces the
 * backend's SearchUserData handler so that the page returned depends on the keyword and
 * last_index.
 */
package com.garlenor.love.project.module.home;

import static app.rongim.ImTestSupport.findText;
import static app.rongim.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.google.gson.JsonParser;

import com.ycxfg.dasdfde.R;

import app.rongim.ImTestSupport;
import backend.BackendServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private BackendServer backend;
    private ActivityController<SearchActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        backend.stop();
    }

    /** 10001 searches "苏": only 苏晴 is listed; her like toggle follows her, and a second tap unfollows. */
    @Test
    public void keywordListsMatchingUsersAndLikeToggles() throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, "10001");
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity search = controller.get();
        search.mEtContent.setText("苏");
        shadowOf(search).setCurrentFocus(search.mEtContent); // the field tapped, as a user types in it
        search.findViewById(R.id.tv_cancel).performClick();
        waitFor(() -> findText(search.mRecyclerView, "苏晴") != null);
        // items holds exactly one match for this keyword.
        assertEquals(1, search.items.size());

        TextView like = search.mRecyclerView.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_concern);
        assertEquals("喜欢", like.getText().toString());
        like.performClick();
        // The label flips first; the follow is then polled in the backend state separately,
        // because the request may finish after the UI changes.
        waitFor(() -> "已喜欢".contentEquals(like.getText()));
        waitFor(() -> backend.getState().users.get("10001").follows.contains("10003"));
        like.performClick();
        waitFor(() -> "喜欢".contentEquals(like.getText()));
        waitFor(() -> !backend.getState().users.get("10001").follows.contains("10003"));
    }

    /** "苏" finds one page; "小" then finds two, and loading more brings the second page's 小雪. */
    @Test
    public void aNewSearchPagesAgainAfterAOnePageSearch() throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, "10001");
        // For 小 with last_index 0 the handler returns one row with next_index 1, announcing a
        // second page. For 小 with any other index it returns the second-page row with next_index
        // 0, and for 苏 a single row with next_index 0.
        backend.user("SearchUserData", call -> {
            boolean more = call.param("search_data").equals("小") && call.param("last_index").equals("0");
            String name = call.param("search_data").equals("苏") ? "苏晴" : more ? "小美" : "小雪";
            return JsonParser.parseString("{\"next_index\":" + (more ? 1 : 0) + ",\"list\":[{\"uid\":\"20001\",\"name\":\""
                    + name + "\"}]}");
        });
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity search = controller.get();
        shadowOf(search).setCurrentFocus(search.mEtContent);
        search.mEtContent.setText("苏");
        search.findViewById(R.id.tv_cancel).performClick();
        waitFor(() -> findText(search.mRecyclerView, "苏晴") != null);
        // This second search must reset paging to index 0; a search that kept the earlier index
        // would get the second-page row, and the wait for the first-page name would never end.
        search.mEtContent.setText("小");
        search.findViewById(R.id.tv_cancel).performClick();
        waitFor(() -> findText(search.mRecyclerView, "小美") != null);

        // Pulling up loads more, and the handler answers a non-zero last_index with the second
        // page.
        ImTestSupport.pull(search.mRefreshLayout, true, () -> findText(search.mRecyclerView, "小雪") != null);
        // Rows from both pages are kept.
        assertEquals(2, search.items.size());
    }
}
