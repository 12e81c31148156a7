/*
 * One page of activity on the user's own posts. Total is the count across all pages, and data
 * holds the entries for this page. Each entry's type and dataType codes say which kind of post it
 * concerns and whether the activity was a like or a comment.
 */
package com.jalroza.entity;

import java.util.List;

/**
 * 提到我的：我发布的攻略/游记/点评收到的评论和点赞（分页）
 */
public class MessageAboutMeBaseInfo {
    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 1 攻略，2 游记，其他 点评
         */
        private int type;
        /**
         * 1 点赞，其他 评论
         */
        private int dataType;
        /**
         * Id of the post the activity refers to. Read it together with type to know which kind of
         * post it is.
         */
        private int snrId;
        private String title;
        private String comment;
        private String commentNickname;
        private String commentIconUri;
        private long publishTime;

        public int getType() {
            return type;
        }

        public int getDataType() {
            return dataType;
        }

        public int getSnrId() {
            return snrId;
        }

        public String getTitle() {
            return title;
        }

        public String getComment() {
            return comment;
        }

        public String getCommentNickname() {
            return commentNickname;
        }

        public String getCommentIconUri() {
            return commentIconUri;
        }

        public long getPublishTime() {
            return publishTime;
        }
    }
}
