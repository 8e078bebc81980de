/*
 * Extends the IM kit's conversation screen for a private chat with one user. newInstance packs the
 * uid and a serializable OtherUserInfoData into the arguments. onViewCreated unpacks them, adds a
 * profile header above the message list for ordinary user ids, and then fills the quick-reply
 * words from ChatHelper's shared list or fetches them. Tapping the header or a moment image opens
 * that user's profile. sendMsg also sends the text through IMCenter as a private message after the
 * superclass has handled it.
 */
package app.lover.space;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ObjectUtils;
import com.ycxfg.dasdfde.R;
import com.garlenor.love.project.model.data.QuickShortWord;
import com.garlenor.love.project.module.news.adapter.HeadPicAdapter;
import com.oblevel.app.ui.data.OtherUserInfoData;

import app.core.base.util.HttpClient;
import app.base.core.http.ApiClient;
import app.net.callback.HttpCallback;
import app.base.core.http.post.HttpPostRequest;
import lib.base.core.http.request.HttpRequest;
import app.rongim.ChatHelper;
import app.rongim.NumberFormatUtils;
import app.rongim.RequestParamsUtils;

import io.rong.imkit.IMCenter;
import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;
import java.util.Map;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class UserChatFragment extends ConversationFragment {

    public String userId;
    public RelativeLayout headLayout;
    public ImageView headImage, genderImage, vipImage;
    public TextView ageText, introText;
    public RecyclerView momentsList;
    public OtherUserInfoData userInfo;


    public static String getUserId(UserChatFragment fragment) {

        // Static accessor that returns the uid read from the arguments in onViewCreated, which is
        // null before then.
        return fragment.userId;
    }

    public static UserChatFragment newInstance(String uid, OtherUserInfoData otherUserInfoData) {
        UserChatFragment userChatFragment = new UserChatFragment();
        Bundle bundle = new Bundle();
        bundle.putString("USER_ID", uid);
        bundle.putSerializable("data", otherUserInfoData);
        userChatFragment.setArguments(bundle);
        return userChatFragment;
    }

    public final void initHeaderView() {
        // Inflated with no parent, so the layout's root params are not applied at inflation; the
        // view is then added as a header of mAdapter.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_msg_list_head, null);
        headLayout = headerView.findViewById(R.id.relative_layout);
        headImage = headerView.findViewById(R.id.iv_head);
        genderImage = headerView.findViewById(R.id.iv_gender);
        ageText = headerView.findViewById(R.id.tv_age);
        vipImage = headerView.findViewById(R.id.iv_vip);
        introText = headerView.findViewById(R.id.tv_intro);
        momentsList = headerView.findViewById(R.id.recyclerview);

        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the profile of the chat partner's userId, not of the user described by the
                // sex lookup below.
                ChatHelper.openUserProfile(getContext(), userId);
            }
        });
        // mAdapter comes from ConversationFragment, and onViewCreated calls this method only when
        // mAdapter is non-null.
        mAdapter.addHeaderView(headerView);
        headLayout.setVisibility(View.VISIBLE);
        HttpClient.loadImage(getContext(), userInfo.getHeadUrl(), headImage);
        // The VIP badge is shown only for vip_state 1, and any other value hides it.
        vipImage.setVisibility(userInfo.getVip_state() == 1 ? View.VISIBLE : View.GONE);
        // The sex comes from NumberFormatUtils.getUserInfo(), not from userInfo: "1" picks the
        // female icon and any other value picks the male one.
        String sex = NumberFormatUtils.getUserInfo().getSex();
        genderImage.setImageResource(sex.equals("1") ? R.drawable.ic_gender_female : R.drawable.ic_gender_male);
        // Builds a line such as age 25, height "170", status 2 giving "25岁 | 170cm | 已婚"; a height
        // of "0" is left out.
        String ageStr = userInfo.getAge() + "岁";
        if (!userInfo.getHeight().equals("0")) {
            ageStr += " | " + userInfo.getHeight() + "cm";
        }
        // A status other than 1 to 3, empty or missing included, adds nothing.
        switch (String.valueOf(userInfo.getMaritalStatus())) {
            case "1":
                ageStr += " | 未婚";
                break;
            case "2":
                ageStr += " | 已婚";
                break;
            case "3":
                ageStr += " | 离异";
                break;
            default:
                break;
        }
        ageText.setText(ageStr);
        // Shows a fixed placeholder sentence when the description is null or empty.
        introText.setText(ObjectUtils.isNotEmpty(userInfo.getDesc()) ? userInfo.getDesc() : "此人很懒，什么都没留下...");
        List<String> momentImages = RequestParamsUtils.parseImages(userInfo.getMoments_images());
        // An empty image list hides the moments row; otherwise a horizontal list shows the images,
        // and a tap on any of them opens the profile.
        if (momentImages.size() > 0) {
            momentsList.setHasFixedSize(true);
            momentsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            HeadPicAdapter adapter = new HeadPicAdapter(momentImages);
            momentsList.setAdapter(adapter);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    ChatHelper.openUserProfile(getContext(), userId);
                }
            });
        } else {
            momentsList.setVisibility(View.GONE);
        }
    }

    public final void loadShortcutWords() {
        Map<String, String> map = RequestParamsUtils.createParams(getContext());
        // The sig covers only the base params from createParams, since this request adds no fields
        // of its own and sets no request tag.
        map.put("sig", RequestParamsUtils.createSig(map, "GetUserShortcutWord"));
        HttpRequest httpPostRequest = ApiClient.createRequest("GetUserShortcutWord");
        httpPostRequest.setParams(map);
        ((HttpPostRequest) httpPostRequest).execute(new HttpCallback<QuickShortWord>() {
            @Override
            public void onHttpSuccess(QuickShortWord quickShortWord) {
                // An empty or missing list leaves the quick words unset, and errors are ignored,
                // so a failed load simply shows none.
                if (ObjectUtils.isNotEmpty(quickShortWord.getList()))
                    initOftenWords(quickShortWord.getList());
            }

            @Override
            public void onHttpError(String code, String msg) {

            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any exception while reading the arguments or building the header is swallowed, so the
        // quick-word setup below still runs.
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                this.userId = bundle.getString("USER_ID");
                this.userInfo=(OtherUserInfoData)bundle.getSerializable("data");
                // The header is skipped for a null uid, for "system" in any letter case, and for
                // "100000".
                if (this.userId != null && !this.userId.equalsIgnoreCase("system") && !this.userId.equals("100000")) {
                    if(mAdapter!=null && getContext()!=null){
                        initHeaderView();
                    }
                }
            }
        } catch (Exception e) {
        }
        // The fetched list goes to initOftenWords without being written into
        // ChatHelper.shortcutWords here, so this cache is only read.
        if (ChatHelper.shortcutWords.isEmpty()) {
            loadShortcutWords();
        } else {
            initOftenWords(ChatHelper.shortcutWords);
        }
    }


    @Override
    public void sendMsg(String text) {
        super.sendMsg(text);
        TextMessage textMessage = TextMessage.obtain(text);
        // Builds a private-conversation message to the userId taken from the arguments.
        Message message = Message.obtain(userId, Conversation.ConversationType.PRIVATE, textMessage);
        // Sent with null callbacks, so success and failure of this send are not observed.
        IMCenter.getInstance().sendMessage(message, null, null, null);
    }
}
