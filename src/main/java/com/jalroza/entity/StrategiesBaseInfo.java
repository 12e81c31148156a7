/*
 * Holds one page of strategy list entries plus a total count, as plain fields with getters and
 * setters. The nested DataBean is one entry. It implements MultiItemEntity, so a
 * BaseRecyclerViewAdapterHelper multi-type adapter can choose each row's layout from getItemType.
 * That value comes only from itemType, which has to be set separately through setItemType.
 */
package com.jalroza.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jalroza.http.BaseInfo;

import java.util.List;

// 攻略列表
public class StrategiesBaseInfo extends BaseInfo {


    /**
     * Reported count of entries overall. Nothing ties it to the size of data, so it can differ
     * from the number of beans held.
     */
    private int total;
    /**
     * Null until setData is called, so callers must check it before iterating.
     */
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One strategy entry. Counters are ints and read 0 when never set. Strings and Objects read
     * null.
     */
    public static class DataBean implements MultiItemEntity {

        /**
         * Declared as Object, so callers must check its runtime type before casting or doing
         * arithmetic with it.
         */
        private Object numSuggestPlayDays;
        private int numFavoriteTimes;
        private int browseTimes;
        private String publisherId;
        private String iconUri;
        private int rn;
        /**
         * A long here, while VideoListBaseInfo keeps its publishTime as a String, so the two lists
         * cannot share time-formatting code without converting.
         */
        private long publishTime;
        private String contents;
        private String nickname;
        private int thumbUpTimes;
        private String coverVideoUri;
        /**
         * Separate from itemType: changing type never changes what getItemType reports, so it does
         * not affect layout selection.
         */
        private int type;
        private int numCoverVideos;
        private int numComments;
        private int id;
        private String coverImgUri;
        private String title;
        private int orderNo;
        private int numCoverImgs;
        /**
         * Drives the adapter's layout choice. It defaults to 0, so every bean without an explicit
         * setItemType call falls into the type-0 layout.
         */
        private int itemType;
        private int shareTimes;
        public Object getNumSuggestPlayDays() {
            return numSuggestPlayDays;
        }

        public void setNumSuggestPlayDays(Object numSuggestPlayDays) {
            this.numSuggestPlayDays = numSuggestPlayDays;
        }

        public int getNumFavoriteTimes() {
            return numFavoriteTimes;
        }

        public void setNumFavoriteTimes(int numFavoriteTimes) {
            this.numFavoriteTimes = numFavoriteTimes;
        }

        public int getBrowseTimes() {
            return browseTimes;
        }

        public void setBrowseTimes(int browseTimes) {
            this.browseTimes = browseTimes;
        }

        public String getPublisherId() {
            return publisherId;
        }

        public void setPublisherId(String publisherId) {
            this.publisherId = publisherId;
        }

        public String getIconUri() {
            return iconUri;
        }

        public void setIconUri(String iconUri) {
            this.iconUri = iconUri;
        }

        public int getRn() {
            return rn;
        }

        public void setRn(int rn) {
            this.rn = rn;
        }

        public long getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(long publishTime) {
            this.publishTime = publishTime;
        }

        public String getContents() {
            return contents;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getThumbUpTimes() {
            return thumbUpTimes;
        }

        public void setThumbUpTimes(int thumbUpTimes) {
            this.thumbUpTimes = thumbUpTimes;
        }

        public String getCoverVideoUri() {
            return coverVideoUri;
        }

        public void setCoverVideoUri(String coverVideoUri) {
            this.coverVideoUri = coverVideoUri;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getNumCoverVideos() {
            return numCoverVideos;
        }

        public void setNumCoverVideos(int numCoverVideos) {
            this.numCoverVideos = numCoverVideos;
        }

        public int getNumComments() {
            return numComments;
        }

        public void setNumComments(int numComments) {
            this.numComments = numComments;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCoverImgUri() {
            return coverImgUri;
        }

        public void setCoverImgUri(String coverImgUri) {
            this.coverImgUri = coverImgUri;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(int orderNo) {
            this.orderNo = orderNo;
        }

        public int getNumCoverImgs() {
            return numCoverImgs;
        }

        public void setNumCoverImgs(int numCoverImgs) {
            this.numCoverImgs = numCoverImgs;
        }

        public int getShareTimes() {
            return shareTimes;
        }

        public void setShareTimes(int shareTimes) {
            this.shareTimes = shareTimes;
        }

        /**
         * The only way itemType changes, so callers must set it before handing beans to a
         * multi-type adapter.
         */
        public void setItemType(int itemType) {
           this.itemType=itemType;
        }

        /**
         * The adapter calls this to pick a layout. It returns itemType as stored, without deriving
         * anything from type or other fields.
         */
        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
