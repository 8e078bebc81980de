package com.garlenor.love.project.module.provide;

import com.blankj.utilcode.util.JsonUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPStaticUtils;

import io.rong.imkit.config.DataProcessorFilter;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

/**
 * Leaves strangers' chats out of the conversation list while the system config's
 * sys_strange_uncheck is 1: a private chat with a user of no intimacy (favors 0 in the cached
 * user's extra) who has not been released from the stranger state (strange_release).
 */
public class StrangeDataProcessorFilter implements DataProcessorFilter<Conversation> {

    @Override
    public boolean isFiltered(Conversation conversation) {
        if (SPStaticUtils.getInt("sys_strange_uncheck") != 1 || conversation.getConversationType() != Conversation.ConversationType.PRIVATE) {
            return false;
        }
        UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
        if (userInfo == null || ObjectUtils.isEmpty(userInfo.getExtra())) {
            return false;
        }
        return JsonUtils.getInt(userInfo.getExtra(), "favors", 0) <= 0 && !JsonUtils.getBoolean(userInfo.getExtra(), "strange_release", false);
    }
}
