/*
 * Holds two child fragments in one container and switches between them by show and hide, so each
 * keeps its state across tab changes. Index 0 is the conversation list and index 1 the friends
 * page, and both the shown page and the tab styling follow that index. On a MessageListRefresh
 * event it reaches into FriendFragment's own child fragments and reloads any LoverListFragment
 * among them.
 */
package com.oblevel.app.ui.news;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.ColorUtils;
import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.model.event.MessageListRefresh;
import com.garlenor.love.project.module.news.FriendFragment;
import com.garlenor.love.project.module.news.LoverListFragment;

import app.base.core.ui.BaseFragment;

import io.rong.imkit.conversationlist.ConversationListFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The messages tab: the conversation list ("消息") and the friends lists ("好友", FriendFragment).
 */
public class NewsFragment extends BaseFragment {
    private TextView tabMessage;
    private TextView tabFriend;
    private Fragment conversationListFragment;
    private Fragment friendFragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void initView() {
        tabMessage = getView().findViewById(R.id.tab_message);
        tabFriend = getView().findViewById(R.id.tab_friend);
        conversationListFragment = new ConversationListFragment();
        friendFragment = FriendFragment.newInstance();
        // Both fragments are added in one transaction and the friends page is hidden at once. The
        // conversation list is therefore the first page seen, and neither fragment is recreated
        // when tabs change.
        getChildFragmentManager().beginTransaction()
                .add(R.id.fl_news_container, conversationListFragment)
                .add(R.id.fl_news_container, friendFragment)
                .hide(friendFragment)
                .commit();
        tabMessage.setOnClickListener(v -> selectTab(0));
        tabFriend.setOnClickListener(v -> selectTab(1));
        // The tab styles are set to match the starting show state directly, without a second
        // transaction through selectTab.
        styleTab(tabMessage, true);
        styleTab(tabFriend, false);
    }

    /**
     * Back to the conversation list.
     */
    public void resetTab() {
        selectTab(0);
    }

    /**
     * A couple dissolved (LoverSpaceFragment): the friends tab's lovers list loads again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(MessageListRefresh event) {
        // Only LoverListFragment pages that FriendFragment's child manager already holds are
        // reloaded. If none exist yet, the event does nothing.
        for (Fragment page : friendFragment.getChildFragmentManager().getFragments()) {
            if (page instanceof LoverListFragment) {
                ((LoverListFragment) page).requestFriends(false);
            }
        }
    }

    private void selectTab(int position) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (position == 0) {
            transaction.show(conversationListFragment).hide(friendFragment);
        } else {
            transaction.show(friendFragment).hide(conversationListFragment);
        }
        // commitAllowingStateLoss lets a tab switch go through even after the host's state is
        // saved, where commit would throw. A switch made then may be lost when the state is
        // restored.
        transaction.commitAllowingStateLoss();
        styleTab(tabMessage, position == 0);
        styleTab(tabFriend, position == 1);
    }

    private static void styleTab(TextView tab, boolean selected) {
        // The selected tab gets color_1A1A1A and bold text. The other gets color_9D9D9D and normal
        // weight.
        tab.setTextColor(ColorUtils.getColor(selected ? R.color.color_1A1A1A : R.color.color_9D9D9D));
        tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
    }
}
