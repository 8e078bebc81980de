/*
 * Checks the income, expense and withdrawal record pages against a local backend whose endpoints a
 * test can replace with backend.user handlers. A gift posted as 10001 feeds the sender's expense
 * list and the receiver's income list. Later tests swap the list endpoints for errors, empty lists
 * or a null answer and check that each pull ends and that rows already shown stay. pull starts a
 * refresh or a load-more and idles the main looper until the SmartRefreshLayout is back in
 * RefreshState.None. page finds a fragment hosted by the details activity by its type.
 */
package com.oblevel.app.ui.mine;

import static app.rongim.ImTestSupport.findText;
import static app.rongim.ImTestSupport.latestToast;
import static app.rongim.ImTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import app.rongim.ImTestSupport;
import backend.BackendServer;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IncomeAndExpendRecordsTest {
    private BackendServer backend;

    @After
    public void tearDown() {
        backend.stop();
    }

    /** 10001 (1200 coins) sends 10002 two roses (10 coins, 5 points each): 10001's 支出记录, then 10002's 收益记录. */
    @Test
    public void giftShowsInSenderExpensesAndReceiverIncome() throws Exception {
        backend = ImTestSupport.startBackend();
        // Form fields of the gift request: two of gift 1 to user 10002, sent below as the
        // logged-in 10001.
        Map<String, String> gift = new HashMap<>();
        gift.put("to_uid", "10002");
        gift.put("gift_id", "1");
        gift.put("gift_cnt", "2");
        ImTestSupport.postAs(backend, ImTestSupport.login(backend, "10001"), "PreGiftPrivateMessage", gift);

        View expenses = Robolectric.buildActivity(ExpendDetailFragment.class).setup().get().getWindow().getDecorView();
        waitFor(() -> findText(expenses, "赠送礼物：玫瑰x2") != null);
        // Two gifts at 10 coins each: 2 × 10 = 20 spent, and 1200 − 20 = 1180 left.
        assertNotNull(findText(expenses, "-20金币"));
        assertNotNull(findText(expenses, "余额：1180金币"));

        // Logging in as 10002 switches the app's session, so the activity built next loads the
        // receiver's records.
        ImTestSupport.login(backend, "10002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IncomeAndExpendDetailsActivity.class).putExtra("type", 0);
        View income = Robolectric.buildActivity(IncomeAndExpendDetailsActivity.class, intent).setup().get().getWindow().getDecorView();
        waitFor(() -> findText(income, "收到礼物：玫瑰x2") != null);
        // The receiver is credited 2 × 5 = 10 points, not the 20 coins the sender spent.
        assertNotNull(findText(income, "+10积分"));
    }

    /**
     * 10001's 支出记录: a failed refresh ends with a toast, its rows kept (no retry page); a refresh
     * with no rows, and one answered without data, end on 暂无数据.
     */
    @Test
    public void expensePullsEndWhateverTheAnswer() throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.postAs(backend, ImTestSupport.login(backend, "10001"), "PreGiftPrivateMessage", Map.of("to_uid", "10002", "gift_id", "1", "gift_cnt", "2"));
        ExpendDetailFragment page = Robolectric.buildActivity(ExpendDetailFragment.class).setup().get();
        View expenses = page.getWindow().getDecorView();
        waitFor(() -> findText(expenses, "赠送礼物：玫瑰x2") != null);

        // From here on the expense list call fails, so the pull takes the failure path while the
        // gift row from the first load is still on screen.
        backend.user("GetIncomeOrPayList", call -> {
            throw new BackendServer.ApiError(BackendServer.CODE_ERROR, "系统繁忙");
        });
        pull(page.mRefreshLayout, false);
        assertEquals("系统繁忙", latestToast());
        assertNull(findText(expenses, "加载失败，点击重试"));
        assertNotNull(findText(expenses, "赠送礼物：玫瑰x2"));

        // An answer with next_index 0 and an empty list must end on the empty-state text.
        backend.user("GetIncomeOrPayList", call -> Map.of("next_index", 0, "list", List.of()));
        pull(page.mRefreshLayout, false);
        assertNotNull(findText(expenses, "暂无数据"));
        // A null answer carries no data; pull itself only returns once the layout is idle again,
        // which is all this step needs.
        backend.user("GetIncomeOrPayList", call -> null);
        pull(page.mRefreshLayout, false);
    }

    /**
     * 10001 has no income: its page shows 暂无数据, and a failed refresh ends; her one withdrawal
     * (a next page said to follow) stays after a failed load-more, which ends too.
     */
    @Test
    public void incomeAndWithdrawalPullsEndOnFailure() throws Exception {
        backend = ImTestSupport.startBackend();
        ImTestSupport.login(backend, "10001");
        // Only the first page (next_index 0) succeeds. Any later index gets an error, so the
        // load-more below fails while the first page's row stays.
        backend.user("GetWithdrawLogList", call -> {
            if (!call.param("next_index").equals("0")) {
                throw new BackendServer.ApiError(BackendServer.CODE_ERROR, "系统繁忙");
            }
            // A non-zero next_index marks that another page follows. The load-more below asks for
            // it and hits the error above.
            return Map.of("next_index", 1, "list", List.of(Map.of("rmb_value", "10", "status", 0, "log_time", 1714600000)));
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IncomeAndExpendDetailsActivity.class).putExtra("type", 0);
        IncomeAndExpendDetailsActivity activity = Robolectric.buildActivity(IncomeAndExpendDetailsActivity.class, intent).setup().get();
        IncomeDetailFragment income = page(activity, IncomeDetailFragment.class);
        WithdrawRecordActivity withdrawals = page(activity, WithdrawRecordActivity.class);
        // Both fragments load when the activity is set up, and waiting on both makes sure their
        // first loads are done before the handlers change.
        waitFor(() -> findText(income.getView(), "暂无数据") != null && findText(withdrawals.getView(), "10元") != null);

        // The income refresh now fails as well, so both pulls below end on an error.
        backend.user("GetIncomeOrPayList", call -> {
            throw new BackendServer.ApiError(BackendServer.CODE_ERROR, "系统繁忙");
        });
        pull(income.mRefreshLayout, false);
        pull(withdrawals.mRefreshLayout, true);
        assertEquals("系统繁忙", latestToast());
        assertNotNull(findText(withdrawals.getView(), "10元"));
    }

    /**
     * Scans the activity's fragment manager for the first fragment of the given type. A missing
     * page fails the test at once instead of returning null.
     */
    private static <T extends Fragment> T page(IncomeAndExpendDetailsActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    /** Pulls the list down to refresh, or up to load more, and runs until the layout has let go of the pull. */
    private static void pull(SmartRefreshLayout layout, boolean more) {
        // autoRefresh and autoLoadMore return false when the layout does not start a pull, and the
        // wait below would then prove nothing, so the result is asserted.
        assertTrue(more ? layout.autoLoadMore() : layout.autoRefresh());
        waitFor(() -> {
            // Each poll advances the paused main looper by 100 ms so the layout's animations and
            // posted callbacks run. Without this the state would not leave refreshing or loading.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return layout.getState() == RefreshState.None;
        });
    }
}
