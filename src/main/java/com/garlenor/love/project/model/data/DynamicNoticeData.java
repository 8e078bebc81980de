/*
 * Holds a list of notices for a multi-type list adapter; each notice carries another user's id,
 * avatar and name, a time, and an image and text, read back through plain getters.
 */
package com.garlenor.love.project.model.data;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class DynamicNoticeData {
    public List<NotificationListBean> list;

    public List<NotificationListBean> getList() {
        return list;
    }

    public static class NotificationListBean implements MultiItemEntity {
        public String f_uid;
        public String f_headUrl;
        public String f_name;
        public int like_time;
        public String m_image;
        public String m_text;

        public String getF_uid() {
            return f_uid;
        }

        public String getF_headUrl() {
            return f_headUrl;
        }

        public String getF_name() {
            return f_name;
        }

        public int getLike_time() {
            return like_time;
        }

        public String getM_image() {
            return m_image;
        }

        public String getM_text() {
            return m_text;
        }

        @Override
        public int getItemType() {
            // Every notice answers view type 23, so a multi-type adapter shows all of them with
            // the layout it registered for 23.
            return 23;
        }
    }
}
