package com.oblevel.app.ui.news;

import androidx.fragment.app.Fragment;

import com.ycxfg.dasdfde.R;

import app.base.core.ui.BaseFragment;

import io.rong.imkit.conversationlist.ConversationListFragment;

/**
 * The messages tab: the conversation list.
 */
public class NewsFragment extends BaseFragment {
    private Fragment conversationListFragment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public void initView() {
        conversationListFragment = new ConversationListFragment();
        getChildFragmentManager().beginTransaction()
                .add(R.id.fl_news_container, conversationListFragment)
                .commit();
    }

    /**
     * Back to the conversation list.
     */
    public void resetTab() {
        getChildFragmentManager().beginTransaction()
                .show(conversationListFragment)
                .commitAllowingStateLoss();
    }
}
