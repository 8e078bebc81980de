/*
 * Outer class whose only member is the nested coin log row type.
 */
package com.garlenor.love.project.model.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CoinLogsData {
    /**
     * One log entry; the coin amounts and both times are held as strings, so they are kept as
     * text, not as numbers.
     */
    public static class CoinsLogsBean implements MultiItemEntity {
        public String info;
        public String created_at;
        public String time_at;
        public String effect_coins;
        public String coins;

        public String getInfo() {
            return info;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getTime_at() {
            return time_at;
        }

        public String getEffect_coins() {
            return effect_coins;
        }

        public String getCoins() {
            return coins;
        }

        @Override
        public int getItemType() {
            // The fixed item type 16 picks this row's layout in a multi-type list.
            return 16;
        }
    }
}
