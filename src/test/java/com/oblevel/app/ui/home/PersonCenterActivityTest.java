/*
 * Robolectric tests of a user's profile screen, PersonCenterActivity, reached the way a user gets
 * there: log in as 10001, search for a name in SearchActivity and tap the first result. Each
 * screen is built from the intent the previous screen started. Every controller goes into a list
 * that tearDown destroys before it stops the backend. The tests check the basic-info fields, the
 * banner's picture viewer, the greet button, and the moments tab's listing and its paging after a
 * failed load-more.
 */
package com.oblevel.app.ui.home;

import static app.rongim.ImTestSupport.findText;
import static app.rongim.ImTestSupport.waitFor;
import static com.oblevel.app.ui.dynamic.DynamicPersonActivityTest.twoPagesFailingOnce;
import static app.rongim.ImTestSupport.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.garlenor.love.project.module.common.ShowImageActivity;
import com.garlenor.love.project.module.home.SearchActivity;
import com.ycxfg.dasdfde.R;

import app.rongim.ImTestSupport;
import backend.BackendServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PersonCenterActivityTest {
    private BackendServer backend;
    /**
     * Holds every controller a test builds, including the search and viewer screens, so tearDown
     * can destroy them all.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            controller.destroy();
        }
        backend.stop();
    }

    /** 10001 finds 陈默 by search and taps his row: his profile opens. */
    private PersonCenterActivity openProfile() throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, "10001");
        ActivityController<SearchActivity> search = Robolectric.buildActivity(SearchActivity.class).setup();
        controllers.add(search);
        search.get().mEtContent.setText("陈默");
        // Focus is put on the query field before the tv_cancel click that runs the search flow;
        // the results wait below follows that click.
        shadowOf(search.get()).setCurrentFocus(search.get().mEtContent);
        search.get().findViewById(R.id.tv_cancel).performClick();
        waitFor(() -> findText(search.get().mRecyclerView, "陈默") != null);
        // Position 0 is the row the wait above found. Tapping it starts the profile through the
        // application, whose next intent is consumed just below.
        search.get().mRecyclerView.getLayoutManager().findViewByPosition(0).performClick();

        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        backend.latencyMillis = 100; // as over a phone's network: the tabs are laid out before GetHomePage answers
        ActivityController<PersonCenterActivity> controller = Robolectric.buildActivity(PersonCenterActivity.class, intent).setup();
        // Latency goes back to 0 straight after setup, so the test's later calls get immediate
        // answers.
        backend.latencyMillis = 0;
        controllers.add(controller);
        View root = controller.get().getWindow().getDecorView();
        // The ID line appears only once GetHomePage has answered for 10002, so no test acts on a
        // half-filled profile.
        waitFor(() -> findText(root, "ID：10002") != null);
        return controller.get();
    }

    /** The basic-info tab shows the fields GetHomePage gave, in words. */
    @Test
    public void basicInfoTabShowsProfileFields() throws Exception {
        View root = openProfile().getWindow().getDecorView();
        // Each expected string doubles as the assertion message, so a failure names the missing
        // field.
        for (String text : new String[]{"性别：男", "身高：178cm", "婚姻状态：未婚", "真人已认证", "实名未认证", "手机已认证"}) {
            assertNotNull(text, findText(root, text));
        }
    }

    /** The banner's second picture opens the viewer there, "2/3"; a swipe to the last counts "3/3". */
    @Test
    public void bannerPictureOpensViewerAtItsPosition() throws Exception {
        PersonCenterActivity profile = openProfile();
        // The banner's first child is taken as its pager, and child index 1 as the second picture.
        // The viewer's 2/3 counter and current item 1 confirm this.
        ViewGroup pager = (ViewGroup) profile.mBGABanner.getChildAt(0);
        pager.getChildAt(1).performClick();

        // The viewer is built from the intent the banner click started, so it opens at the
        // position that click passed.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<ShowImageActivity> viewer = Robolectric.buildActivity(ShowImageActivity.class, intent).setup();
        controllers.add(viewer);
        assertEquals("2/3", viewer.get().tvCount.getText().toString());
        assertEquals(1, viewer.get().mViewPager.getCurrentItem());
        // Item 2 is the last of three pictures; the counter reads 3/3 straight after the page
        // change.
        viewer.get().mViewPager.setCurrentItem(2);
        assertEquals("3/3", viewer.get().tvCount.getText().toString());
        viewer.get().ivBack.performClick();
        // The back button finishes the viewer, and the test waits until isFinishing is true.
        waitFor(viewer.get()::isFinishing);
    }

    /** J8: the bottom bar's 搭讪 greets the user (SayChatToUser). */
    @Test
    public void greetButtonGreets() throws Exception {
        View dashan = openProfile().findViewById(R.id.constraint_layout_dashan);
        // isShown is true only when the bar and all of its ancestors are visible.
        assertTrue(dashan.isShown());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a tap, not a repeat (isFastClick)
        dashan.performClick();

        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("搭讪成功", ImTestSupport.latestToast());
        // hasGreeted takes the sender first and the target second.
        assertTrue(backend.getState().hasGreeted("10001", "10002"));
    }

    /** J10: the Ta的动态 tab lists the user's moments. */
    @Test
    public void momentsTabListsTheUsersMoments() throws Exception {
        PersonCenterActivity profile = openProfile();
        profile.findViewById(R.id.tv_dynamic).performClick();

        waitFor(() -> findText(profile.getWindow().getDecorView(), "第一次做红烧肉，成功了！") != null);
        // The tv_dynamic click also moves the pager, to index 1.
        assertEquals(1, profile.mViewPager.getCurrentItem());
    }

    /** A failed load-more of the Ta的动态 tab ends the footer's loading: the next one brings the second page. */
    @Test
    public void momentsTabPagesOnAfterAFailedLoadMore() throws Exception {
        PersonCenterActivity profile = openProfile();
        profile.findViewById(R.id.tv_dynamic).performClick();
        // The moments fragment is found by type among the activity's fragments. The get() throws
        // if none is present, so the tab must be selected first.
        PersonDynamicFragment moments = (PersonDynamicFragment) profile.getSupportFragmentManager().getFragments().stream()
                .filter(PersonDynamicFragment.class::isInstance).findFirst().get();
        // This endpoint pages by last_index rather than the feed's lastIndex. The expected sizes
        // are 10 after refresh and 11 after load-more, as in the home feed test.
        backend.user("GetHomeMoments", twoPagesFailingOnce("last_index"));
        pull(moments.mRefreshLayout, false, () -> moments.dynamics.size() == 10);
        pull(moments.mRefreshLayout, true, () -> moments.dynamics.size() == 11);
        // The failed load-more leaves its network-error toast as the latest toast shown.
        assertEquals("网络不给力", ImTestSupport.latestToast());
    }
}
