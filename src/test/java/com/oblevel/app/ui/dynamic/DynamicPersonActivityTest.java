package com.oblevel.app.ui.dynamic;

import static app.rongim.ImTestSupport.findText;
import static app.rongim.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.oblevel.app.ui.data.HomePageData;
import com.ycxfg.dasdfde.R;

import app.base.core.http.json.JsonUtils;
import app.rongim.ImTestSupport;
import backend.BackendServer;
import backend.BackendState;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DynamicPersonActivityTest {
    private BackendServer backend;
    private ActivityController<DynamicPersonActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        backend.stop();
    }

    /** Started with 10001's home page as "data": 林小雨's moments are listed, and 10003's like counts on the backend. */
    @Test
    public void listsOneUsersMomentsAndLikes() throws Exception {
        backend = ImTestSupport.startBackend();
        BackendState.User me = ImTestSupport.login(backend, "10003");
        String page = ImTestSupport.postAs(backend, me, "GetHomePage", Map.of("toUid", "10001"));
        HomePageData data = JsonUtils.fromJson(JsonParser.parseString(page).getAsJsonObject().get("Data").toString(), HomePageData.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicPersonActivity.class).putExtra("data", data);
        controller = Robolectric.buildActivity(DynamicPersonActivity.class, intent).setup();
        DynamicPersonActivity screen = controller.get();
        waitFor(() -> screen.items.size() == 1);

        View root = screen.getWindow().getDecorView();
        assertNotNull(findText(root, "林小雨的动态"));
        assertNotNull(findText(root, "今天的西湖好美"));
        View row = screen.mRecyclerView.getLayoutManager().findViewByPosition(0);
        row.findViewById(R.id.iv_dianzan).performClick();
        waitFor(() -> "3".contentEquals(((TextView) screen.mRecyclerView.getLayoutManager().findViewByPosition(0)
                .findViewById(R.id.tv_dianzan)).getText()));
        assertEquals(3, backend.getState().moments.get(0).getAsJsonObject().getAsJsonArray("liked_by").size());
    }
}
