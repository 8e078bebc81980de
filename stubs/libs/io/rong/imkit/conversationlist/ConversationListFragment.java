/*
 * Unlike the SDK's fragment, which also shows each conversation's portrait and latest time and
 * offers long-press actions, this stub shows only the name, summary and unread count, and rebuilds
 * the whole list on every change.
 */
package io.rong.imkit.conversationlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.IMCenter;
import io.rong.imkit.R;
import io.rong.imkit.config.DataProcessor;
import io.rong.imkit.config.DataProcessorFilter;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for RongCloud IMKit's io.rong.imkit.conversationlist.ConversationListFragment (the SDK
 * is not served by any registry): the current user's conversations from the in-process store,
 * latest first, passed through the configured DataProcessor and DataProcessorFilter; each row
 * shows the user's name, the latest message's summary and the unread count, and opens the
 * conversation. It reloads when the store or the user cache changes.
 */
public class ConversationListFragment extends Fragment {
    private final List<Conversation> conversations = new ArrayList<>();
    private final Runnable dataObserver = this::refresh;
    private RecyclerView.Adapter<ViewHolder> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rc_stub_conversation_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView list = view.findViewById(R.id.rc_stub_conversation_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecyclerView.Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return ViewHolder.createViewHolder(parent.getContext(), parent, R.layout.rc_stub_item_conversation);
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                Conversation conversation = conversations.get(position);
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
                ((TextView) holder.getView(R.id.rc_stub_conversation_title)).setText(userInfo != null ? userInfo.getName() : conversation.getTargetId());
                ((TextView) holder.getView(R.id.rc_stub_conversation_summary)).setText(RongConfigCenter.conversationConfig().getMessageSummary(holder.getContext(), conversation.getLatestMessage()));
                TextView unread = holder.getView(R.id.rc_stub_conversation_unread);
                unread.setText(String.valueOf(conversation.getUnreadMessageCount()));
                unread.setVisibility(conversation.getUnreadMessageCount() > 0 ? View.VISIBLE : View.GONE);
                holder.itemView.setOnClickListener(v -> RouteUtils.routeToConversationActivity(holder.getContext(), conversation.getConversationType(), conversation.getTargetId(), null));
            }

            @Override
            public int getItemCount() {
                return conversations.size();
            }
        };
        list.setAdapter(adapter);
        IMCenter.getInstance().addDataObserver(dataObserver);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        IMCenter.getInstance().removeDataObserver(dataObserver);
        super.onDestroyView();
    }

    private void refresh() {
        DataProcessor<Conversation> processor = RongConfigCenter.conversationListConfig().getDataProcessor();
        DataProcessorFilter<Conversation> filter = RongConfigCenter.conversationListConfig().getDataProcessorFilter();
        RongIMClient.getInstance().getConversationList(new RongIMClient.SyncCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> list) {
                conversations.clear();
                for (Conversation conversation : processor == null ? list : processor.filtered(list)) {
                    if (filter == null || !filter.isFiltered(conversation)) {
                        conversations.add(conversation);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            // Errors are dropped here, but the stub's getConversationList only ever calls
            // onSuccess, so this body never runs.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        }, processor == null ? new Conversation.ConversationType[0] : processor.supportedTypes());
    }
}
