/*
 * Wraps a list of UserOftenWordsBean entries, each a content text with an int status, read through
 * plain getters.
 */
package com.oblevel.app.ui.data;

import java.util.List;

public class UserOftenWordsData {
    public List<UserOftenWordsBean> list;

    public List<UserOftenWordsBean> getList() {
        return list;
    }

    public static class UserOftenWordsBean {
        public String content;
        public int status;

        public String getContent() {
            return content;
        }

        public int getStatus() {
            return status;
        }
    }
}
