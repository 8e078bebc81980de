/*
 * Outer class whose only member is the nested call row type.
 */
package com.garlenor.love.project.model.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CallRecordData {
    /**
     * One call: avatar, int chat type, int duration, nickname and a long hang_time; every field is
     * public and also has a getter.
     */
    public static class UserCallListBean implements MultiItemEntity {
        public String avatar;
        public int chat_type;
        public int duration_time;
        public String nickname;
        public long hang_time;

        public String getAvatar() {
            return avatar;
        }

        public int getChat_type() {
            return chat_type;
        }

        public int getDuration_time() {
            return duration_time;
        }

        public String getNickname() {
            return nickname;
        }

        public long getHang_time() {
            return hang_time;
        }

        @Override
        public int getItemType() {
            // The fixed item type 31 lets a multi-type list pick this row's layout.
            return 31;
        }
    }
}
