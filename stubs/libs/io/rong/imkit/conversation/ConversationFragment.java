/*
 * Each IMCenter data change reloads the whole list from MessageStore and scrolls to the last row.
 * Clearing the unread count notifies observers again, so refresh runs twice; the second pass finds
 * nothing to clear and stops.
 */
package io.rong.imkit.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imkit.IMCenter;
import io.rong.imkit.R;
import io.rong.imkit.event.ClickMoreWordsEvent;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.MessageStore;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for the app-customised IMKit's io.rong.imkit.conversation.ConversationFragment (the SDK
 * is not served by any registry): the messages of the conversation named by the hosting
 * activity's "targetId" and "ConversationType" extras, reloaded from the in-process store when it
 * changes (opening it clears the conversation's unread count), and, except in system
 * conversations, a text input, quick words (initOftenWords) and a "more" entry that posts
 * ClickMoreWordsEvent. The send button and a tapped quick word go to sendMsg, which subclasses
 * override to send.
 */
public class ConversationFragment extends Fragment {
    protected MessageListAdapter mAdapter;
    private final Runnable dataObserver = this::refresh;
    private Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
    private String targetId;
    private RecyclerView messageList;
    private RecyclerView wordsList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.rc_stub_conversation, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Intent intent = requireActivity().getIntent();
        targetId = intent.getStringExtra("targetId");
        String type = intent.getStringExtra("ConversationType");
        if (type != null) {
            // valueOf throws IllegalArgumentException for any extra that is not a ConversationType
            // name, so only "private" and "system", as RouteUtils writes them, open this view.
            conversationType = Conversation.ConversationType.valueOf(type.toUpperCase(Locale.US));
        }
        mAdapter = new MessageListAdapter(conversationType, targetId);
        messageList = view.findViewById(R.id.rc_stub_message_list);
        messageList.setLayoutManager(new LinearLayoutManager(getContext()));
        messageList.setAdapter(mAdapter);
        wordsList = view.findViewById(R.id.rc_stub_words);
        wordsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

        EditText input = view.findViewById(R.id.rc_stub_input);
        view.findViewById(R.id.rc_stub_send).setOnClickListener(v -> {
            String text = input.getText().toString();
            if (TextUtils.isEmpty(text.trim())) {
                return;
            }
            input.setText("");
            sendMsg(text);
        });
        view.findViewById(R.id.rc_stub_more_words).setOnClickListener(v -> EventBus.getDefault().post(new ClickMoreWordsEvent()));
        if (conversationType == Conversation.ConversationType.SYSTEM) {
            view.findViewById(R.id.rc_stub_input_bar).setVisibility(View.GONE);
        }
        IMCenter.getInstance().addDataObserver(dataObserver);
        refresh();
    }

    @Override
    public void onDestroyView() {
        IMCenter.getInstance().removeDataObserver(dataObserver);
        super.onDestroyView();
    }

    private void refresh() {
        String userId = RongIMClient.getInstance().getCurrentUserId();
        mAdapter.setMessages(MessageStore.getInstance().getMessages(userId, conversationType, targetId));
        messageList.scrollToPosition(mAdapter.getItemCount() - 1);
        if (MessageStore.getInstance().clearUnread(userId, conversationType, targetId)) {
            IMCenter.getInstance().notifyDataChanged();
        }
    }

    public void initOftenWords(List<String> words) {
        wordsList.setAdapter(new RecyclerView.Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView word = new TextView(parent.getContext());
                word.setPadding(16, 16, 16, 16);
                return new ViewHolder(parent.getContext(), word);
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                String word = words.get(position);
                ((TextView) holder.itemView).setText(word);
                holder.itemView.setOnClickListener(v -> sendMsg(word));
            }

            @Override
            public int getItemCount() {
                return words.size();
            }
        });
    }

    /**
     * The base does nothing with the text. The send button has already cleared the input by then,
     * so without an override the typed message is dropped.
     */
    public void sendMsg(String text) {
    }
}
