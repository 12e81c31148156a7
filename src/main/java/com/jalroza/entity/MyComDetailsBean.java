/*
 * Holds the detail of one complaint as a count plus a single DataBean, unlike the list-based beans
 * beside it, and that DataBean in turn owns a list of EvidencesBean entries. All three classes are
 * plain field holders whose getters return exactly what the matching setter last stored, with no
 * parsing, checks or copying. Values that were never set read as Java defaults: null for
 * references, 0 for int and 0.0 for double.
 */
package com.jalroza.entity;

import java.util.List;

/**
 * 功能：我的投诉详情Bean
 */

public class MyComDetailsBean {

    /**
     * Stored on its own: with data being one object, nothing here relates this count to it.
     */
    private int total;
    /**
     * A single record that is null until setData runs, so callers must null-check before reading
     * its fields.
     */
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

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so it holds no link to the enclosing bean and can be built and passed around
     * alone.
     */
    public static class DataBean {

        private String addrOthers;
        /**
         * Kept as a String exactly as set; no date parsing or format check happens here.
         */
        private String createTime;
        /**
         * Object-typed, like the other occurTime fields and submitTime, so any value can be stored
         * and readers must check its runtime type before casting.
         */
        private Object occurTimeFromH;
        private String contents;
        /**
         * A plain int, so an unset value cannot be told apart from an explicit 0.
         */
        private int locationCoordinateType;
        private Object submitTime;
        private Object occurTimeFromM;
        private int id;
        private String complainedObjInfo;
        private Object complainantIconUri;
        private Object complainedObjType;
        private Object occurTimeUntilM;
        private String complainantName;
        /**
         * Primitive doubles default to 0.0, so a missing position cannot be told apart from a real
         * 0.0 coordinate.
         */
        private double longitude;
        private double latitude;
        private Object occurTimeUntilH;
        private String complainantId;
        private String contactPhoneNo1;
        /**
         * Null until setEvidences runs. The getter hands back the same list reference, so edits
         * made through it change this record.
         */
        private List<EvidencesBean> evidences;

        public String getAddrOthers() {
            return addrOthers;
        }

        public void setAddrOthers(String addrOthers) {
            this.addrOthers = addrOthers;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public Object getOccurTimeFromH() {
            return occurTimeFromH;
        }

        public void setOccurTimeFromH(Object occurTimeFromH) {
            this.occurTimeFromH = occurTimeFromH;
        }

        public String getContents() {
            return contents;
        }

        public void setContents(String contents) {
            this.contents = contents;
        }

        public int getLocationCoordinateType() {
            return locationCoordinateType;
        }

        public void setLocationCoordinateType(int locationCoordinateType) {
            this.locationCoordinateType = locationCoordinateType;
        }

        public Object getSubmitTime() {
            return submitTime;
        }

        public void setSubmitTime(Object submitTime) {
            this.submitTime = submitTime;
        }

        public Object getOccurTimeFromM() {
            return occurTimeFromM;
        }

        public void setOccurTimeFromM(Object occurTimeFromM) {
            this.occurTimeFromM = occurTimeFromM;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getComplainedObjInfo() {
            return complainedObjInfo;
        }

        public void setComplainedObjInfo(String complainedObjInfo) {
            this.complainedObjInfo = complainedObjInfo;
        }

        public Object getComplainantIconUri() {
            return complainantIconUri;
        }

        public void setComplainantIconUri(Object complainantIconUri) {
            this.complainantIconUri = complainantIconUri;
        }

        public Object getComplainedObjType() {
            return complainedObjType;
        }

        public void setComplainedObjType(Object complainedObjType) {
            this.complainedObjType = complainedObjType;
        }

        public Object getOccurTimeUntilM() {
            return occurTimeUntilM;
        }

        public void setOccurTimeUntilM(Object occurTimeUntilM) {
            this.occurTimeUntilM = occurTimeUntilM;
        }

        public String getComplainantName() {
            return complainantName;
        }

        public void setComplainantName(String complainantName) {
            this.complainantName = complainantName;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public Object getOccurTimeUntilH() {
            return occurTimeUntilH;
        }

        public void setOccurTimeUntilH(Object occurTimeUntilH) {
            this.occurTimeUntilH = occurTimeUntilH;
        }

        public String getComplainantId() {
            return complainantId;
        }

        public void setComplainantId(String complainantId) {
            this.complainantId = complainantId;
        }

        public String getContactPhoneNo1() {
            return contactPhoneNo1;
        }

        public void setContactPhoneNo1(String contactPhoneNo1) {
            this.contactPhoneNo1 = contactPhoneNo1;
        }

        public List<EvidencesBean> getEvidences() {
            return evidences;
        }

        public void setEvidences(List<EvidencesBean> evidences) {
            this.evidences = evidences;
        }

        /**
         * Static nested under DataBean. Each entry carries its own complaintId as a plain int, and
         * nothing here checks that it matches the id of the DataBean whose list holds it.
         */
        public static class EvidencesBean {

            /**
             * A String stored as given, with no URI parsing or validation.
             */
            private String contentUri;
            private int complaintId;
            /**
             * Unset reads 0, the same as an explicit 0, since no other default is assigned.
             */
            private int type;

            public String getContentUri() {
                return contentUri;
            }

            public void setContentUri(String contentUri) {
                this.contentUri = contentUri;
            }

            public int getComplaintId() {
                return complaintId;
            }

            public void setComplaintId(int complaintId) {
                this.complaintId = complaintId;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }
    }
}
