/*
 * One page of reviews for a spot, with total counting all pages. Each entry implements
 * MultiItemEntity, so a multi-type list adapter picks the entry's layout from getItemType, which
 * counts the comma-separated cover images.
 */
package com.jalroza.entity;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 景点的点评（main/getAppSNRBySpotId.htm，type=3）
 */
public class RemarkpacketBaseInfo {
    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements MultiItemEntity {
        private int id;
        /**
         * 3 点评
         */
        private int type;
        private String title;
        private String nickname;
        private String iconUri;
        private long publishTime;
        private String contents;
        /**
         * 封面，多张用逗号分隔
         */
        private String coverImgUri;
        private int numShareTimes;
        private int browseTimes;
        private int thumbUpTimes;
        private int numComments;

        public int getId() {
            return id;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getNickname() {
            return nickname;
        }

        public String getIconUri() {
            return iconUri;
        }

        public long getPublishTime() {
            return publishTime;
        }

        public String getContents() {
            return contents;
        }

        public String getCoverImgUri() {
            return coverImgUri;
        }

        public int getNumShareTimes() {
            return numShareTimes;
        }

        public int getBrowseTimes() {
            return browseTimes;
        }

        public int getThumbUpTimes() {
            return thumbUpTimes;
        }

        public int getNumComments() {
            return numComments;
        }

        /**
         * 条目类型由封面图片张数决定（最多 3）：1 张或没有图为 1，2 张为 2，3 张及以上为 3
         */
        @Override
        public int getItemType() {
            // A null or empty cover string means there are no images, and that case gets the
            // single-image layout.
            if (TextUtils.isEmpty(coverImgUri)) {
                return 1;
            }
            int count = 0;
            // Blank pieces are skipped, so "a,,b" counts two images, not three.
            for (String uri : coverImgUri.split(",")) {
                if (!TextUtils.isEmpty(uri)) {
                    count++;
                }
            }
            // The count is clamped to 1..3. Five images give min(5,3)=3. A string of only commas
            // splits to no pieces and gives count 0, which is raised to 1.
            return Math.max(1, Math.min(count, 3));
        }
    }
}
