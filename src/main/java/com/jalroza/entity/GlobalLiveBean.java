/*
 * Plain data tree with a total count and one DataBean. That DataBean bundles a single FstSA entry,
 * a single site and a list of recSA entries. Each level only stores the values passed to its
 * setters and returns them unchanged, with no validation or derivation. No class here declares
 * toString, so printing any of these objects gives Object's default class-name-and-hash form.
 * Unset object and list fields are null, and unset ints are 0.
 */
package com.jalroza.entity;

import java.util.List;

/**
 * Stored as given and not tied to the length of recSA or any other list.
 */
public class GlobalLiveBean {
    private int total;
    private DataBean data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Keeps the passed DataBean by reference, so later changes made through that reference are
     * visible here as well.
     */
    public void setData(DataBean dataBean) {
        this.data = dataBean;
    }

    /**
     * Holds three independent parts. Any of them may be null, and nothing requires the FstSA
     * entry, the site or the recSA entries to refer to one another.
     */
    public static class DataBean {
        /**
         * The field name starts with a capital F, while its accessors are getFstSA and setFstSA.
         * Any code that reaches this field by name must use the spelling exactly as written.
         */
        private FstSABean FstSA;
        private SiteBean site;
        /**
         * Held by reference and returned as is, with no copying, filtering or ordering.
         */
        private List<RecSABean> recSA;

        public SiteBean getSite() {
            return site;
        }

        public void setSite(SiteBean site) {
            this.site = site;
        }

        public FstSABean getFstSA() {
            return FstSA;
        }

        public void setFstSA(FstSABean featuredSpotBean) {
            this.FstSA = featuredSpotBean;
        }

        public List<RecSABean> getRecSA() {
            return recSA;
        }

        public void setRecSA(List<RecSABean> recSA) {
            this.recSA = recSA;
        }

        /**
         * One entry of recSA. refId and resType are plain ints, so values that were never set read
         * as 0. Nothing here checks refId against the spotId or site id elsewhere in the tree.
         */
        public static class RecSABean {
            private String itemName;
            private String coverImgUri;
            private int refId;
            private String recommendation;
            private int resType;

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getCoverImgUri() {
                return coverImgUri;
            }

            public void setCoverImgUri(String coverImgUri) {
                this.coverImgUri = coverImgUri;
            }

            public int getRefId() {
                return refId;
            }

            public void setRefId(int refId) {
                this.refId = refId;
            }

            public String getRecommendation() {
                return recommendation;
            }

            public void setRecommendation(String recommendation) {
                this.recommendation = recommendation;
            }

            public int getResType() {
                return resType;
            }

            public void setResType(int resType) {
                this.resType = resType;
            }
        }

        /**
         * Detail record for the FstSA slot. Its tags list holds TagsBean entries that each repeat
         * a spotId.
         */
        public static class FstSABean {
            private String coverImgUri;
            /**
             * Typed Object, so the runtime type must be checked before use. It is null until set.
             */
            private Object feePolicyOutline;
            private String spotName;
            private int numFavoriteTimes;
            /**
             * Kept as free text; no ranking or comparison of grades happens here.
             */
            private String grade;
            private int spotId;
            private int type;
            private String introduction;
            private List<TagsBean> tags;
            /**
             * Stored as an int rather than a boolean, so it can hold any value; this code gives no
             * meaning to particular numbers.
             */
            private int isFavoriteAlready;

            public int getIsFavoriteAlready() {
                return isFavoriteAlready;
            }

            public void setIsFavoriteAlready(int isFavoriteAlready) {
                this.isFavoriteAlready = isFavoriteAlready;
            }

            public String getCoverImgUri() {
                return coverImgUri;
            }

            public void setCoverImgUri(String coverImgUri) {
                this.coverImgUri = coverImgUri;
            }

            public Object getFeePolicyOutline() {
                return feePolicyOutline;
            }

            public void setFeePolicyOutline(Object feePolicyOutline) {
                this.feePolicyOutline = feePolicyOutline;
            }

            public String getSpotName() {
                return spotName;
            }

            public void setSpotName(String spotName) {
                this.spotName = spotName;
            }

            public int getNumFavoriteTimes() {
                return numFavoriteTimes;
            }

            public void setNumFavoriteTimes(int numFavoriteTimes) {
                this.numFavoriteTimes = numFavoriteTimes;
            }

            public String getGrade() {
                return grade;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public int getSpotId() {
                return spotId;
            }

            public void setSpotId(int spotId) {
                this.spotId = spotId;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public List<TagsBean> getTags() {
                return tags;
            }

            public void setTags(List<TagsBean> tags) {
                this.tags = tags;
            }

            /**
             * Each tag carries its own spotId. Nothing enforces that it equals the spotId of the
             * FstSABean that holds the list.
             */
            public static class TagsBean {
                private int spotId;
                private String featureTag;

                public int getSpotId() {
                    return spotId;
                }

                public void setSpotId(int spotId) {
                    this.spotId = spotId;
                }

                public String getFeatureTag() {
                    return featureTag;
                }

                public void setFeatureTag(String featureTag) {
                    this.featureTag = featureTag;
                }
            }
        }

        /**
         * Site record. The accessors for pId and pName are spelled getpId, setpId, getpName and
         * setpName, with a lowercase p after get and set.
         */
        public static class SiteBean {

            private String audioName;
            /**
             * Typed Object, unlike the String audioName and audioUri, so callers must check its
             * runtime type before reading a length from it.
             */
            private Object audioTimeLength;
            private String audioUri;
            private int cameraInternalId;
            private String coverImgUri;
            private int id;
            private String intro;
            /**
             * Kept as an opaque string; nothing here parses or checks it.
             */
            private String liveCode;
            private String name;
            /**
             * Stored as given. Nothing here increments it when the site is viewed.
             */
            private int numViewTimes;
            private String pId;
            private String pName;

            public String getpId() {
                return pId;
            }

            public void setpId(String pId) {
                this.pId = pId;
            }

            public String getLiveCode() {
                return liveCode;
            }

            public void setLiveCode(String liveCode) {
                this.liveCode = liveCode;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public String getpName() {
                return pName;
            }

            public void setpName(String pName) {
                this.pName = pName;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getCameraInternalId() {
                return cameraInternalId;
            }

            public void setCameraInternalId(int cameraInternalId) {
                this.cameraInternalId = cameraInternalId;
            }

            public int getNumViewTimes() {
                return numViewTimes;
            }

            public void setNumViewTimes(int numViewTimes) {
                this.numViewTimes = numViewTimes;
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

            public String getAudioName() {
                return audioName;
            }

            public void setAudioName(String audioName) {
                this.audioName = audioName;
            }

            public Object getAudioTimeLength() {
                return audioTimeLength;
            }

            public void setAudioTimeLength(Object audioTimeLength) {
                this.audioTimeLength = audioTimeLength;
            }

            public String getAudioUri() {
                return audioUri;
            }

            public void setAudioUri(String audioUri) {
                this.audioUri = audioUri;
            }
        }
    }


}
