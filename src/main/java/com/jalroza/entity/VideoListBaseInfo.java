/*
 * Holds one page of video or media list entries plus a total count. Each entry is a DataBean of
 * plain fields with getters and setters. Unlike StrategiesBaseInfo, the page does not extend
 * BaseInfo, and its DataBean is not a MultiItemEntity, so it carries no per-row layout type.
 */
package com.jalroza.entity;

import java.util.List;

public class VideoListBaseInfo {

    /**
     * Reported overall count. Nothing checks it against data.size().
     */
    private int total;
    /**
     * Null until setData is called.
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
     * One media entry. Int fields read 0 and reference fields read null when never set.
     */
    public static class DataBean {

        private int multimediaItemId;
        private int mediaId;
        private String snrpublisherNickname;
        private int rn;
        /**
         * Kept as a String rather than a number, so any comparison or sorting by time needs
         * parsing first.
         */
        private String publishTime;
        private String spotName;
        /**
         * A separate field from uri, so a preview and the main media can point to different
         * resources.
         */
        private String previewUri;
        private int playTimes;
        /**
         * Typed as Object, so its runtime type must be checked before use.
         */
        private Object desp;
        private String publisherIconUri;
        private String uri;
        /**
         * Plain int with no validation: any value set is returned unchanged, so interpreting it is
         * left entirely to readers.
         */
        private int mediaType;
        private int fromType;

        public int getMultimediaItemId() {
            return multimediaItemId;
        }

        public void setMultimediaItemId(int multimediaItemId) {
            this.multimediaItemId = multimediaItemId;
        }

        public int getMediaId() {
            return mediaId;
        }

        public void setMediaId(int mediaId) {
            this.mediaId = mediaId;
        }

        public String getSnrpublisherNickname() {
            return snrpublisherNickname;
        }

        public void setSnrpublisherNickname(String snrpublisherNickname) {
            this.snrpublisherNickname = snrpublisherNickname;
        }

        public int getRn() {
            return rn;
        }

        public void setRn(int rn) {
            this.rn = rn;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getSpotName() {
            return spotName;
        }

        public void setSpotName(String spotName) {
            this.spotName = spotName;
        }

        public int getPlayTimes() {
            return playTimes;
        }

        public void setPlayTimes(int playTimes) {
            this.playTimes = playTimes;
        }

        public Object getDesp() {
            return desp;
        }

        public void setDesp(Object desp) {
            this.desp = desp;
        }

        public String getPublisherIconUri() {
            return publisherIconUri;
        }

        public void setPublisherIconUri(String publisherIconUri) {
            this.publisherIconUri = publisherIconUri;
        }

        public String getUri() {
            return uri;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        public int getMediaType() {
            return mediaType;
        }

        public void setMediaType(int mediaType) {
            this.mediaType = mediaType;
        }

        public int getFromType() {
            return fromType;
        }

        public void setFromType(int fromType) {
            this.fromType = fromType;
        }

        public String getPreviewUri() {
            return previewUri;
        }

        public void setPreviewUri(String previewUri) {
            this.previewUri = previewUri;
        }
    }
}
