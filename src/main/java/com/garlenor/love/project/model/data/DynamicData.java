/*
 * A plain holder for one wall entry: its photo list, text, a time, a like count and a like flag,
 * each a public field with a getter that returns it unchanged.
 */
package com.garlenor.love.project.model.data;

import java.util.List;

public class DynamicData {
    public static class DynamicWallList {
        public List<String> photo_list;
        public String details;
        public long option_time;
        public int like_num;
        public boolean is_like;

        public List<String> getPhoto_list() {
            return photo_list;
        }

        public String getDetails() {
            return details;
        }

        public long getOption_time() {
            return option_time;
        }

        public int getLike_num() {
            return like_num;
        }

        /**
         * Named isIs_like after the field is_like, by the bean rule for boolean getters.
         */
        public boolean isIs_like() {
            return is_like;
        }
    }
}
