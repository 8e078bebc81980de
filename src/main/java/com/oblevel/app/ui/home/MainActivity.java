/*
 * Hosts four tab pages in one container and keeps a badge of unread IM messages. showTab builds
 * each page lazily through createTab, hides the old page and shows or adds the new one in a single
 * transaction, then recolours the four tab icons and labels. The unread badge is recomputed by
 * refreshUnreadCount after the IM connection succeeds, on every received message and on each
 * resume, by summing unread counts over private and system conversations. The receive listener is
 * added in initView and removed in onDestroy, and back presses go through a double-press exit.
 */
package com.oblevel.app.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.base.core.config.ActivityConfig;
import app.base.core.ui.BaseActivity;
import app.rongim.RongIMUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.oblevel.app.ui.dynamic.DiscoveryFragment;
import com.oblevel.app.ui.mine.MineFragment;
import com.oblevel.app.ui.news.NewsFragment;
import com.ycxfg.dasdfde.R;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * The screen after login: the home, moments, messages and mine tabs, with the unread count.
 */
public class MainActivity extends BaseActivity {
    /**
     * Milliseconds allowed between two back presses for the second one to exit.
     */
    private static final long EXIT_INTERVAL = 2000;

    public ImageView ivNews;
    public ImageView ivMine;
    public TextView tvNews;
    public TextView tvMine;
    public ImageView ivCity;
    public TextView tvCity;
    public RelativeLayout rlUnread;
    public TextView tvUnreadCount;
    public RelativeLayout relRoot;
    public ImageView ivMineRedDot;
    public LinearLayout llHome;
    public LinearLayout llCity;
    public TextView tvHome;
    public ImageView ivHome;

    /**
     * One slot per tab index 0 to 3, filled lazily; a null slot means that page has not been
     * created.
     */
    private final Fragment[] tabs = new Fragment[4];
    /**
     * Starts at -1, so the first showTab has nothing to hide.
     */
    private int currentTab = -1;
    /**
     * Time of the last back press that showed the hint; it starts at 0, so the first press can
     * only show the hint.
     */
    private long lastBackTime;

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void updateActivityConfig(ActivityConfig config) {
        config.setShowTitleBar(false);
    }

    @Override
    public void initView() {
        // Tab 0 is shown first, which also sets currentTab so the next switch hides it.
        showTab(0);
        // The IM session of the token the login saved.
        RongIMUtils.connect(RongIMUtils.getToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String userId) {
                // The badge is first filled once the IM connection is up.
                refreshUnreadCount();
            }

            // A failed connect is ignored: the badge keeps its last value and nothing here
            // retries.
            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
            }
        });
        // Must be the same instance removed in onDestroy, or the client keeps referring to this
        // activity after it is gone.
        RongIMClient.addOnReceiveMessageListener(receiveListener);
    }

    /**
     * Held in a field so that the add and the remove receive the same object.
     */
    private final RongIMClient.OnReceiveMessageWrapperListener receiveListener = new RongIMClient.OnReceiveMessageWrapperListener() {
        @Override
        public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
            // Each incoming message triggers a full recount rather than an increment, so the badge
            // always matches the stored counts.
            refreshUnreadCount();
            return false;
        }
    };

    @Override
    protected void onDestroy() {
        RongIMClient.removeOnReceiveMessageListener(receiveListener);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recounted on every return to this screen, so messages read elsewhere in the meantime are
        // reflected.
        refreshUnreadCount();
    }

    /**
     * Maps the four tab bar ids to indices 0 to 3; this order must match createTab and the icons
     * and texts arrays in showTab, and any other id does nothing.
     */
    public void onClickViewed(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                showTab(0);
                break;
            case R.id.ll_city:
                showTab(1);
                break;
            case R.id.rl_news:
                showTab(2);
                break;
            case R.id.rl_mine:
                showTab(3);
                break;
            default:
        }
    }

    /**
     * A tab's page is made the first time it is chosen and kept; the others are hidden.
     */
    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Guards the case of a slot that was never filled, which has nothing to hide.
        if (currentTab >= 0 && tabs[currentTab] != null) {
            transaction.hide(tabs[currentTab]);
        }
        // First visit creates and adds the page; later visits only show it, so each page keeps its
        // state across switches.
        if (tabs[index] == null) {
            tabs[index] = createTab(index);
            // A slot left null is not added and stays null, so creation is tried again on the next
            // visit.
            if (tabs[index] != null) {
                transaction.add(R.id.main_tab_content, tabs[index]);
            }
        } else {
            transaction.show(tabs[index]);
        }
        // Lets the switch go through even after the activity's state has been saved, at the cost
        // that this change may be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
        // Set after the commit so the next call hides this page.
        currentTab = index;
        // Index i of both arrays is tab i; for example, showTab(2) selects only the news icon and
        // colours its label color_CA75FF, the other three labels color_9D9D9D.
        ImageView[] icons = {ivHome, ivCity, ivNews, ivMine};
        TextView[] texts = {tvHome, tvCity, tvNews, tvMine};
        for (int i = 0; i < icons.length; i++) {
            icons[i].setSelected(i == index);
            texts[i].setTextColor(ColorUtils.getColor(i == index ? R.color.color_CA75FF : R.color.color_9D9D9D));
        }
    }

    /**
     * Each tab's page joins here as it comes into the build.
     */
    private Fragment createTab(int index) {
        // Called only from showTab when a slot is empty, so each page is built once and then
        // reused.
        switch (index) {
            case 0:
                return new HomeFragment();
            case 1:
                return new DiscoveryFragment();
            case 2:
                return new NewsFragment();
            case 3:
                return new MineFragment();
            default:
                return null;
        }
    }

    private void refreshUnreadCount() {
        // Only PRIVATE and SYSTEM conversations count toward the badge; other types are left out.
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // A null list counts as zero unread, which hides the badge.
                int unread = 0;
                if (conversations != null) {
                    for (Conversation conversation : conversations) {
                        unread += conversation.getUnreadMessageCount();
                    }
                }
                // Hidden at zero; for example 3 and 120 unread sum to 123 and show as 99+, while
                // 42 shows as 42.
                rlUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
                tvUnreadCount.setText(unread > 99 ? "99+" : String.valueOf(unread));
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.SYSTEM);
    }

    @Override
    public void onBackPressed() {
        // The default back handling is never called, so back never simply finishes this activity.
        handleBackPress();
    }

    /**
     * A second back within two seconds leaves the app.
     */
    public void handleBackPress() {
        // Example: presses at 10000 and 11500 ms differ by 1500, under 2000, so everything closes;
        // presses at 10000 and 12500 differ by 2500, so the second only resets the clock and shows
        // the hint again.
        long now = System.currentTimeMillis();
        if (now - lastBackTime < EXIT_INTERVAL) {
            // Closes every open activity of the app, not just this one.
            ActivityUtils.finishAllActivities();
        } else {
            lastBackTime = now;
            ToastUtils.showShort("再按一次退出");
        }
    }
}
