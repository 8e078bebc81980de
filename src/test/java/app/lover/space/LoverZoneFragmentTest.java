/*
 * Tests the lover-space sheet that user 10002 opens from the chat with 10003, against a backend
 * server running in the same process. Each test starts the backend, logs in and opens the chat,
 * then either uses openSheetTab to tap the lover-zone icon and pick a tab, or builds the fragment
 * directly. The tests then check the page views and the backend's pair records, keyed by PAIR.
 * Dates come from LocalDate.now(), so the calendar and clock-in checks follow the real current
 * day.
 */
package app.lover.space;

import static app.rongim.ImTestSupport.findText;
import static app.rongim.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.garlenor.love.project.module.news.ConversationActivity;
import com.garlenor.love.project.widget.MyTabItem;
import com.ycxfg.dasdfde.R;

import app.rongim.ImTestSupport;
import app.ui.dialog.GiftDialogFragment;
import app.ui.dialog.WrapperDialogFragment;
import backend.BackendServer;
import backend.BackendState;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** 陈默 (10002) and 苏晴 (10003) have an open lover space (seed.json "lover"); 10002 opens it from their chat. */
@RunWith(RobolectricTestRunner.class)
public class LoverZoneFragmentTest {
    /**
     * Key for this couple in the backend's per-pair maps (loverClockIns, loverSince), built once
     * with BackendState.pair so it matches the backend's own key.
     */
    private static final String PAIR = BackendState.pair("10002", "10003");
    private BackendServer backend;
    private ActivityController<ConversationActivity> controller;

    /**
     * Every test sets controller and backend before its first assertion, so both are non-null
     * here; the activity is destroyed before the server stops.
     */
    @After
    public void tearDown() {
        controller.destroy();
        backend.stop();
    }

    /** The lover-zone icon opens the sheet; its tab "打卡" shows the clock-in page. */
    private View openSheetTab(int tab) throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, "10002");
        controller = ImTestSupport.openChat("10003");
        ConversationActivity activity = controller.get();
        // Waits until the chat has the other user's info from the backend before the lover-zone
        // icon is tapped.
        waitFor(() -> activity.otherUserInfo != null);
        activity.imgLoverZone.performClick();
        // The sheet is a dialog fragment whose dialog and tabs appear only after the main looper
        // runs its transaction, so the wait covers both the dialog and its last tab (tab3).
        waitFor(() -> activity.loverSpaceDialog.getDialog() != null && activity.loverSpaceDialog.getDialog().findViewById(R.id.tab3) != null);
        // Tabs and pages live in the dialog's own window, so lookups go through its decor view,
        // not the activity.
        View sheet = activity.loverSpaceDialog.getDialog().getWindow().getDecorView();
        sheet.findViewById(tab).performClick();
        return sheet;
    }

    /** The pill tab tapped, 勋章, takes the selected style (white) from 任务 and turns to its page. */
    @Test
    public void tappedTabIsTheSelectedOne() throws Exception {
        View sheet = openSheetTab(R.id.tab2);
        MyTabItem medals = sheet.findViewById(R.id.tab2);
        MyTabItem tasks = sheet.findViewById(R.id.tab1);
        assertEquals(Color.WHITE, medals.tvName.getCurrentTextColor());
        // The tab that is not selected keeps the colour #B20F95.
        assertEquals(Color.parseColor("#B20F95"), tasks.tvName.getCurrentTextColor());
        // The medals page is page index 1 of the pager: tab1 maps to page 0, tab2 to page 1.
        assertEquals(1, ((ViewPager) sheet.findViewById(R.id.viewPager)).getCurrentItem());
    }

    /** 苏晴 clocked in today already; 陈默's clock-in completes the day and the pair's intimacy rises by 2. */
    @Test
    public void clockingInMarksTodayForThePair() throws Exception {
        View sheet = openSheetTab(R.id.tab3);
        Button daka = sheet.findViewById(R.id.btn_daka);
        // The button reads 立即打卡 only once the clock-in page has loaded today's state, so the click
        // waits for that text.
        waitFor(() -> daka.getText().toString().equals("立即打卡"));
        daka.performClick();

        waitFor(() -> daka.getText().toString().equals("已打卡"));
        assertFalse(daka.isEnabled());
        // Today's entry for the pair must now hold both uids; the partner's entry came from the
        // seed.
        assertEquals(new HashSet<>(Arrays.asList("10002", "10003")), backend.getState().loverClockIns.get(PAIR).get(LocalDate.now()));
        // With the rise of 2 that completing the day brings, the pair's intimacy goes from 1314 to
        // 1316.
        assertEquals(1316, backend.getState().favorsOf("10002", "10003"));
        TextView streak = sheet.findViewById(R.id.tvTitle);
        waitFor(() -> streak.getText().toString().equals("连续签到  6 天"));
    }

    /** The clock-in calendar numbers every day: today, clocked in by 苏晴 alone, with the check; an unsigned day too. */
    @Test
    public void calendarShowsEveryDay() throws Exception {
        View sheet = openSheetTab(R.id.tab3);
        RecyclerView days = sheet.findViewById(R.id.myCarendar).findViewById(io.rong.callkit.R.id.recycler_view);
        LocalDate today = LocalDate.now();
        // Picks a day other than today: the last day of the month, or day 1 when today is the last
        // day. For example, on the 30th of a 31-day month it is 31, and on the 31st it is 1.
        int unsigned = today.getDayOfMonth() == today.lengthOfMonth() ? 1 : today.lengthOfMonth();
        waitFor(() -> day(days, today.getDayOfMonth()).findViewById(R.id.img_sign).isShown());

        // A signed day shows its number in tv_day1 and an unsigned day in tv_day, so each check
        // reads the view that the row's state makes visible.
        assertEquals(String.valueOf(today.getDayOfMonth()), shownText(day(days, today.getDayOfMonth()), R.id.tv_day1));
        assertEquals(String.valueOf(unsigned), shownText(day(days, unsigned), R.id.tv_day));
    }

    /**
     * Returns the calendar row for a day of the month, with adapter position day - 1. This means
     * position 0 holds day 1.
     */
    private static View day(RecyclerView days, int day) {
        View root = days.getRootView();
        // The whole window is measured and laid out at 1080x1920 so the RecyclerView has a size
        // and binds rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        days.scrollToPosition(day - 1);
        // scrollToPosition only takes effect on the next layout pass, so a second layout is needed
        // before the view holder for that position exists.
        root.layout(0, 0, 1080, 1920);
        return days.findViewHolderForAdapterPosition(day - 1).itemView;
    }

    private static String shownText(View row, int id) {
        TextView text = row.findViewById(id);
        // Fails if the view is hidden, so the day number counts only when it is actually shown.
        assertTrue(text.isShown());
        return text.getText().toString();
    }

    /** The clock-in page the system rebuilds (after a rotation) still shows the pair's streak. */
    @Test
    public void recreatedClockInPageKeepsThePartner() throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, "10002");
        controller = ImTestSupport.openChat("10003");
        // Adds the clock-in page directly, for partner 10003 with a streak of 5, under the tag
        // "sign" so it can be found again after recreation.
        controller.get().getSupportFragmentManager().beginTransaction().add(LoverSignFragment.FACTORY.create("10003", 5), "sign").commitNow();
        controller.recreate();
        // After recreate the fragment manager restores the page under the same tag; the title can
        // only show 5 if the page's arguments survived.
        View page = controller.get().getSupportFragmentManager().findFragmentByTag("sign").getView();
        waitFor(() -> ((TextView) page.findViewById(R.id.tvTitle)).getText().toString().equals("连续签到  5 天"));
    }

    /** The sheet rebuilt with its chat (after a rotation) holds one lover zone: its tasks page still asks for the pair, and 关闭 closes it. */
    @Test
    public void recreatedSheetHoldsOneZoneForThePartner() throws Exception {
        openSheetTab(R.id.tab1);
        controller.recreate();
        // Takes the first restored WrapperDialogFragment, the rebuilt lover-space sheet.
        WrapperDialogFragment sheet = (WrapperDialogFragment) controller.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof WrapperDialogFragment).findFirst().get();
        waitFor(() -> sheet.getDialog() != null && findText(sheet.getDialog().getWindow().getDecorView(), "亲密度达到1314℃") != null);
        // Only one child page means the restored sheet did not add a second zone on top of the
        // saved one.
        assertEquals(1, sheet.getChildFragmentManager().getFragments().size());
        sheet.getDialog().findViewById(R.id.imgClose).performClick();
        waitFor(() -> !sheet.isAdded());
    }

    /** The medals page's 解除情侣关系 asks first; 解除 ends the lover space. */
    @Test
    public void dissolvingTheCoupleEndsTheLoverSpace() throws Exception {
        View sheet = openSheetTab(R.id.tab2);
        // Keeps the sheet's dialog so that the next wait can tell when a newer dialog, the
        // confirmation, has appeared.
        Dialog sheetDialog = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.btn_unbind).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != sheetDialog);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation shows the day count kept for the pair, 21 with the seeded data.
        assertEquals("21", ((TextView) confirm.findViewById(R.id.tv_day)).getText().toString());
        // In this confirmation, the click on tv_cancel is the one the test expects to lead to the
        // pair being dissolved, which the waits below confirm.
        confirm.findViewById(io.rong.callkit.R.id.tv_cancel).performClick();

        waitFor(() -> !backend.getState().loverSince.containsKey(PAIR));
        // The chat hides its lover-zone icon once the relation has ended.
        waitFor(() -> controller.get().imgLoverZone.getVisibility() == View.GONE);
        assertEquals("您已成功解除情侣关系！", ImTestSupport.latestToast());
    }

    /** The tasks page: today's gift task shows done; the 1314℃ task's picture opens the gift dialog. */
    @Test
    public void tasksShowProgressAndOpenTheGiftDialog() throws Exception {
        View sheet = openSheetTab(R.id.tab1);
        waitFor(() -> findText(sheet, "亲密度达到1314℃") != null);
        assertNotNull(findText(sheet, "已完成"));
        View task = findText(sheet, "亲密度达到1314℃");
        // Climbs from the task's title to the nearest ancestor that holds the task picture, which
        // is that task's row.
        while (task.findViewById(R.id.imgTask) == null) {
            task = (View) task.getParent();
        }
        task.findViewById(R.id.imgTask).performClick();
        // The gift dialog is added to the activity's fragment manager, not to the sheet's.
        waitFor(() -> controller.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof GiftDialogFragment));
    }
}
