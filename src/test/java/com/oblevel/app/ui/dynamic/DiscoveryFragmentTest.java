/*
 * Runs the discovery screen's fragments in Robolectric against a local test backend. showDiscovery
 * adds a DiscoveryFragment to a TestActivity, tab() finds the DynamicFragment child for a tab
 * position, and firstRow() reads the first laid-out row of that tab's list. Tests post or like
 * moments on the backend as other users, then check list order, the collapsed text and the picture
 * viewer, like counts, the notice dot and notice list, and paging after a failed load. Every
 * activity built goes into controllers, which tearDown destroys before stopping the backend.
 */
package com.oblevel.app.ui.dynamic;

import static app.rongim.ImTestSupport.findText;
import static app.rongim.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.garlenor.love.project.module.common.ShowImageActivity;
import com.garlenor.love.project.widget.ExpandableTextView;

import com.oblevel.app.TestActivity;
import com.oblevel.app.ui.data.DynamicData;
import com.ycxfg.dasdfde.R;

import app.rongim.ImTestSupport;
import backend.BackendServer;
import backend.BackendState;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryFragmentTest {
    /**
     * Started by each test itself.
     */
    private BackendServer backend;
    /**
     * Every activity a test builds, so tearDown can destroy them all.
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
     * commitNow attaches the fragment synchronously, so its view exists when this returns.
     */
    private DiscoveryFragment showDiscovery() {
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        controllers.add(controller);
        DiscoveryFragment discovery = new DiscoveryFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, discovery).commitNow();
        return discovery;
    }

    /**
     * Returns null until the tab's fragment exists, so callers first wait for a non-null result.
     */
    private static DynamicFragment tab(DiscoveryFragment discovery, int position) {
        // Child fragments of the discovery fragment, matched by tabPosition rather than by list
        // order.
        for (Fragment f : discovery.getChildFragmentManager().getFragments()) {
            if (f instanceof DynamicFragment && ((DynamicFragment) f).tabPosition == position) {
                return (DynamicFragment) f;
            }
        }
        return null;
    }

    /** The first row of the tab's list, laid out. */
    private static View firstRow(DynamicFragment tab) {
        // The search for an empty string is made only for its effect on the list; its result is
        // unused.
        findText(tab.mRecyclerView, "");
        // Null if row 0 is not laid out.
        return tab.mRecyclerView.getLayoutManager().findViewByPosition(0);
    }

    /**
     * 10002's new moment in the newest tab: its 5 lines show as 3 with 全文, which expands them;
     * its second picture opens the viewer there, among both.
     */
    @Test
    public void longMomentExpandsAndItsPictureOpensTheViewer() throws Exception {
        backend = ImTestSupport.startBackend();
        // Reading as 10003 while 10002 publishes from another device.
        ImTestSupport.login(backend, "10003");
        Map<String, String> params = new HashMap<>();
        // Five lines, more than the three shown when collapsed.
        params.put("text", "一\n二\n三\n四\n五");
        // Two picture URLs, comma separated.
        params.put("images", "https://img.example.com/m/5a.jpg,https://img.example.com/m/5b.jpg");
        ImTestSupport.postAs(backend, ImTestSupport.otherDevice(backend, "10002"), "PublishMoments", params);
        DiscoveryFragment discovery = showDiscovery();
        // The newest tab's button; its fragment has tab position 2.
        discovery.getView().findViewById(R.id.iv_tab_latest).performClick();
        // Waits until that tab exists and has loaded five items.
        waitFor(() -> tab(discovery, 2) != null && tab(discovery, 2).items.size() == 5);
        View row = firstRow(tab(discovery, 2));
        ExpandableTextView text = row.findViewById(R.id.expand_tv);
        waitFor(() -> {
            // Each poll advances the main looper by 20 ms, so the text view's delayed work runs
            // before the toggle is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return text.toggleView.getVisibility() == View.VISIBLE;
        });
        assertEquals("全文", text.toggleView.getText().toString());
        // Collapsed: three lines.
        assertEquals(3, text.contentView.getMaxLines());
        text.toggleView.performClick();
        assertEquals("收起", text.toggleView.getText().toString());
        // Expanded: no line limit.
        assertEquals(Integer.MAX_VALUE, text.contentView.getMaxLines());

        RecyclerView pictures = row.findViewById(R.id.recyclerview);
        // The picture at adapter position 1, the second of the two.
        pictures.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_pic).performClick();
        // Robolectric records the started activity's intent instead of running it.
        Intent viewer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer opens at the tapped picture, index 1, with both URLs.
        assertEquals(1, viewer.getIntExtra("position", 0));
        assertEquals(2, viewer.getStringArrayListExtra("picUrls").size());
    }

    /** The hot tab lists the seeded moments, most liked first; a tapped like counts on the backend. */
    @Test
    public void hotTabListsSeededMomentsAndLikes() throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, "10003");
        DiscoveryFragment discovery = showDiscovery();
        // Tab position 1 needs no click; waits for its four items.
        waitFor(() -> tab(discovery, 1) != null && tab(discovery, 1).items.size() == 4);

        DynamicFragment hot = tab(discovery, 1);
        List<String> ids = new ArrayList<>();
        for (Object item : hot.items) {
            ids.add(((DynamicData.DynamicListBean) item).getM_id());
        }
        // Moments by id in the order the hot tab lists them.
        assertEquals(List.of("1", "4", "2", "3"), ids);

        View row = firstRow(hot);
        assertNotNull(findText(row, "林小雨"));
        // Row 0 shows 2 likes before 10003's.
        assertEquals("2", ((TextView) row.findViewById(R.id.tv_dianzan)).getText().toString());
        row.findViewById(R.id.iv_dianzan).performClick();
        // The row is looked up again on each poll, since the list may rebind it after the like.
        waitFor(() -> "3".contentEquals(((TextView) firstRow(hot).findViewById(R.id.tv_dianzan)).getText()));
        // The backend's first moment now has three likers.
        assertEquals(3, backend.getState().moments.get(0).getAsJsonObject().getAsJsonArray("liked_by").size());
    }

    /** 10003 likes 10001's moment: 10001's moments tab shows the notice dot and the notice lists 苏晴. */
    @Test
    public void likeReachesAuthorNoticeList() throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, "10001");
        // 10003's session comes from a second device and is used only to like.
        BackendState.User liker = ImTestSupport.otherDevice(backend, "10003");
        Map<String, String> params = new HashMap<>();
        params.put("moments_id", "1");
        // The like is sent through the backend before the screen opens.
        ImTestSupport.postAs(backend, liker, "LikeMoments", params);

        DiscoveryFragment discovery = showDiscovery();
        // Waits for the unread dot to show.
        waitFor(() -> discovery.viewUnread.getVisibility() == View.VISIBLE);
        discovery.getView().findViewById(R.id.iv_dynamic_notice).performClick();
        // The notice activity is built by hand from the recorded intent.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<DynamicNoticeActivity> notice = Robolectric.buildActivity(DynamicNoticeActivity.class, intent).setup();
        controllers.add(notice);
        View root = notice.get().getWindow().getDecorView();
        waitFor(() -> findText(root, "苏晴") != null);
        // Opening the list reset 10001's notice dot on the backend.
        assertEquals(0, backend.getState().users.get("10001").profile.get("moments_notice_dot").getAsInt());
    }

    /**
     * A failed load-more of 10001's notices ends its loading and skips no page: the next one asks
     * for page 2 again.
     */
    @Test
    public void failedNoticeLoadMoreAsksForTheSamePageAgain() throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, "10001");
        // Built with no intent.
        ActivityController<DynamicNoticeActivity> notice = Robolectric.buildActivity(DynamicNoticeActivity.class).setup();
        controllers.add(notice);
        // The first page holds two notices.
        waitFor(() -> notice.get().items.size() == 2);
        List<String> pages = new CopyOnWriteArrayList<>();
        // From here every notice request records its page parameter and then fails.
        backend.user("GetMonentsPushNoticeList", call -> {
            pages.add(call.param("page"));
            throw new BackendServer.ApiError(BackendServer.CODE_ERROR, "网络繁忙");
        });
        // A load-more pull; waits until one request was made.
        ImTestSupport.pull(notice.get().mRefreshLayout, true, () -> pages.size() == 1);
        ImTestSupport.pull(notice.get().mRefreshLayout, true, () -> pages.size() == 2);
        // Both requests asked for page 2, so the failure did not advance the page.
        assertEquals(List.of("2", "2"), pages);
    }
}
