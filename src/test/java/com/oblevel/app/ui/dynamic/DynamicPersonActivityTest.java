/*
 * Checks the screen listing one user's moments, started with that user's home page data, against a
 * local test backend. openMoments logs 10003 in, fetches 10001's home page from the backend,
 * passes it as the "data" extra and waits for the single listed moment. twoPagesFailingOnce builds
 * a replacement moments endpoint for testing paging after a failed load-more; the caller names the
 * cursor parameter.
 */
package com.oblevel.app.ui.dynamic;

import static app.rongim.ImTestSupport.findText;
import static app.rongim.ImTestSupport.waitFor;
import static app.rongim.ImTestSupport.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblevel.app.ui.data.HomePageData;
import com.ycxfg.dasdfde.R;

import app.base.core.http.json.JsonUtils;
import app.rongim.ImTestSupport;
import backend.BackendServer;
import backend.BackendState;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DynamicPersonActivityTest {
    /**
     * Started inside openMoments.
     */
    private BackendServer backend;
    private ActivityController<DynamicPersonActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        backend.stop();
    }

    /** 10003 opens 10001's moments (started with her home page as "data"). */
    private DynamicPersonActivity openMoments() throws Exception {
        backend = ImTestSupport.startBackend();
        BackendState.User me = ImTestSupport.login(backend, "10003");
        // 10001's home page as 10003 sees it.
        String page = ImTestSupport.postAs(backend, me, "GetHomePage", Map.of("toUid", "10001"));
        // "Data" is turned back into JSON text and parsed into HomePageData with the app's JSON
        // helper.
        HomePageData data = JsonUtils.fromJson(JsonParser.parseString(page).getAsJsonObject().get("Data").toString(), HomePageData.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicPersonActivity.class).putExtra("data", data);
        controller = Robolectric.buildActivity(DynamicPersonActivity.class, intent).setup();
        DynamicPersonActivity screen = controller.get();
        // Returns once the list holds one item.
        waitFor(() -> screen.items.size() == 1);
        return screen;
    }

    /** 林小雨's moments are listed, and 10003's like counts on the backend. */
    @Test
    public void listsOneUsersMomentsAndLikes() throws Exception {
        DynamicPersonActivity screen = openMoments();
        View root = screen.getWindow().getDecorView();
        assertNotNull(findText(root, "林小雨的动态"));
        assertNotNull(findText(root, "今天的西湖好美"));
        View row = screen.mRecyclerView.getLayoutManager().findViewByPosition(0);
        row.findViewById(R.id.iv_dianzan).performClick();
        // Waits for the row's count to read 3, looking the row up again on each poll.
        waitFor(() -> "3".contentEquals(((TextView) screen.mRecyclerView.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.tv_dianzan)).getText()));
        // The backend's first moment now has three likers.
        assertEquals(3, backend.getState().moments.get(0).getAsJsonObject().getAsJsonArray("liked_by").size());
    }

    /** A failed load-more ends the footer's loading: the next load-more brings the second page. */
    @Test
    public void loadMorePagesOnAfterAFailure() throws Exception {
        DynamicPersonActivity screen = openMoments();
        // Replaces the moments endpoint with the two-page list paged by "last_index".
        backend.user("GetHomeMoments", twoPagesFailingOnce("last_index"));
        // A refresh with cursor 0 brings rows 0 to 9.
        pull(screen.mRefreshLayout, false, () -> screen.items.size() == 10);
        // The first load-more fails with "网络不给力"; the wait ends once row 10 is listed.
        pull(screen.mRefreshLayout, true, () -> screen.items.size() == 11);
        // The failure's message was the last toast.
        assertEquals("网络不给力", ImTestSupport.latestToast());
    }

    /**
     * A list paged by a cursor (param, as last_index or lastIndex): ten rows from 0 with nextIndex
     * 10, then the last row, failing the first time. Row i has m_id and text i, uid and name 2000i.
     */
    public static BackendServer.Endpoint twoPagesFailingOnce(String param) {
        // Shared by every call to the returned endpoint; compareAndSet lets exactly one non-first
        // call fail, even if calls overlap.
        AtomicBoolean failed = new AtomicBoolean();
        return call -> {
            // Any cursor other than "0" counts as the second page; its value is not read further.
            boolean first = call.param(param).equals("0");
            if (!first && failed.compareAndSet(false, true)) {
                throw new BackendServer.ApiError(BackendServer.CODE_ERROR, "网络不给力");
            }
            JsonArray list = new JsonArray();
            // First page: i runs from 0 to 9; second page: only i = 10.
            for (int i = first ? 0 : 10; i < (first ? 10 : 11); i++) {
                JsonObject row = new JsonObject();
                row.addProperty("m_id", i);
                row.addProperty("text", "" + i);
                // Row 3 gets uid and name "20003"; row 10 gets "200010".
                row.addProperty("uid", "2000" + i);
                row.addProperty("name", "2000" + i);
                list.add(row);
            }
            JsonObject data = new JsonObject();
            // The first page hands back 10 as the next cursor; the last page answers 0.
            data.addProperty("nextIndex", first ? 10 : 0);
            data.add("list", list);
            return data;
        };
    }
}
