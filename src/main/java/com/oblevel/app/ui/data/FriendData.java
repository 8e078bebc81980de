/*
 * Wraps a list of FriendListData rows, each holding a friend's uid, name, avatar, age, favors,
 * online and status flags, sex and lover_time. Each row picks its own multi-type adapter item type
 * from lover_time, so one list class serves both listings and the adapter chooses the layout per
 * row.
 */
package com.oblevel.app.ui.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class FriendData {
    public List<FriendListData> list;

    public List<FriendListData> getList() {
        return list;
    }

    public static class FriendListData implements MultiItemEntity {
        public String uid;
        public String name;
        public String headUrl;
        /**
         * Age is kept as text here while sex is an int, so it needs parsing before any numeric
         * use.
         */
        public String age;
        public int favors;
        public String desc;
        public int online;
        public int humanStatus;
        public int sex;
        /**
         * Left at 0 when absent, which makes getItemType return 21; any positive value returns 56,
         * so a lover row must carry a nonzero time.
         */
        public long lover_time;

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public String getAge() {
            return age;
        }

        public int getFavors() {
            return favors;
        }

        public String getDesc() {
            return desc;
        }

        public int getOnline() {
            return online;
        }

        public int getHumanStatus() {
            return humanStatus;
        }

        public int getSex() {
            return sex;
        }

        public long getLover_time() {
            return lover_time;
        }

        /**
         * GetFriendListForLover rows carry lover_time (the second the two became lovers) and list
         * as lover rows (56); GetFriendList rows have none and list as intimacy rows (21).
         */
        @Override
        public int getItemType() {
            return lover_time > 0 ? 56 : 21;
        }
    }
}
