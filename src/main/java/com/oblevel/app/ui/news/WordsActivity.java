/*
 * The word list arrives as a sticky EventBus event. The subscriber removes the event and puts the
 * list in the adapter. Tapping a row's edit icon copies its text into the box and remembers its
 * position. Saving sends that position, or -1 for a new word, together with the text. On success
 * the server's returned list replaces the adapter's data, and the box and edit position are reset.
 */
package com.oblevel.app.ui.news;

import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.oblevel.app.ui.data.UserOftenWordsData;
import com.oblevel.app.ui.news.adapter.UserWordsAdapter;
import com.ycxfg.dasdfde.R;

import app.base.core.http.ApiClient;
import app.base.core.http.post.HttpPostRequest;
import app.base.core.ui.BaseActivity;
import app.net.callback.ProgressHttpCallback;
import app.rongim.RequestParamsUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 常用语: the user's quick words for chats, handed over as a sticky list; a word is added, or a
 * refused one edited, and the server's new list shown.
 */
public class WordsActivity extends BaseActivity {

    /**
     * The adapter starts with null data. It is filled only by setNewData, from the sticky event or
     * a successful save.
     */
    private final UserWordsAdapter adapter = new UserWordsAdapter(null);
    private EditText editWord;
    /**
     * The word being edited; -1 while adding.
     */
    private int editIndex = -1;

    @Override
    public int getLayout() {
        return R.layout.activity_words;
    }

    /**
     * Because the event is sticky, a list posted before this screen subscribed is still delivered.
     * Removing it stops a later subscriber from getting the same list again. EventBus matches by
     * the posted object's class, so any List posted is delivered here, whatever its element type.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(List<UserOftenWordsData.UserOftenWordsBean> words) {
        EventBus.getDefault().removeStickyEvent(words);
        adapter.setNewData(words);
    }

    @Override
    public void initView() {
        setCenterTitle("常用语");
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        editWord = findViewById(R.id.edit_word);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            if (view.getId() == R.id.iv_edit) {
                // Edits stay on this position until a save succeeds. Tapping another row's edit
                // icon moves to that row and replaces the text in the box.
                editIndex = position;
                editWord.setText(adapter.getData().get(position).getContent());
            }
        });
        findViewById(R.id.tv_save).setOnClickListener(v -> saveWord());
    }

    private void saveWord() {
        String content = editWord.getText().toString().trim();
        // Empty or whitespace-only input stops here with a toast, and no request is sent.
        if (ObjectUtils.isEmpty(content)) {
            ToastUtils.showShort("常用语不能为空");
            return;
        }
        Map<String, String> params = RequestParamsUtils.getBaseParams(this);
        // The index is sent as text: "-1" while adding, or "2" when editing the third row.
        params.put("index", String.valueOf(editIndex));
        params.put("content", content);
        params.put("sig", RequestParamsUtils.sign(params, "SetUserOftenWords"));
        HttpPostRequest request = ApiClient.post("SetUserOftenWords");
        request.params(params);
        request.bindLifecycle(bindUntilDestroy());
        request.execute(new ProgressHttpCallback<UserOftenWordsData>(this) {
            @Override
            public void onHttpSuccess(UserOftenWordsData data) {
                // These are reset only on success. After an error the text and index stay, so the
                // user can try again.
                editIndex = -1;
                editWord.setText("");
                adapter.setNewData(data.getList());
            }

            @Override
            public void onHttpError(String code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }
}
