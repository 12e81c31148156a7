/*
 * Holds one page of complaint summaries as an int count and a list of DataBean rows, with paired
 * getters and setters and no logic. Each row carries one evidenceType and evidenceUri pair instead
 * of the evidences list the detail bean holds, so a row holds at most one evidence item. Unset
 * fields read as null or 0.
 */
package com.jalroza.entity;

import java.util.List;

/**
 * 功能：我的投诉列表实体
 */
public class MyComListBean {

    /**
     * Independent of data's size: nothing here ties the two together, and it reads 0 until set.
     */
    private int total;
    /**
     * Null until setData runs. The getter returns this same reference, and the setter stores the
     * caller's list without copying.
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
     * Static nested, so rows can be created without an enclosing MyComListBean instance.
     */
    public static class DataBean {

        /**
         * Object-typed, as are complainedObjType, the occurTime fields and submitTime, so readers
         * must check the runtime type before casting.
         */
        private Object complainantIconUri;
        private String complainantId;
        private String complainantName;
        /**
         * Stored as a String exactly as given, with no format or length check.
         */
        private String complainedObjInfo;
        private Object complainedObjType;
        private String contents;
        /**
         * A single int and String rather than a list; when unset they read 0 and null.
         */
        private int evidenceType;
        private String evidenceUri;
        /**
         * A plain int id; because primitives default to 0, a row built without setId reads 0.
         */
        private int id;
        private Object occurTimeFromH;
        private Object occurTimeFromM;
        private Object occurTimeUntilH;
        private Object occurTimeUntilM;
        private Object submitTime;
        /**
         * A String kept exactly as set, with no date parsing here.
         */
        private String createTime;
        /**
         * A plain int with no derivation in this class; it reads 0 until setRn runs.
         */
        private int rn;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getRn() {
            return rn;
        }

        public void setRn(int rn) {
            this.rn = rn;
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

        public String getEvidenceUri() {
            return evidenceUri;
        }

        public void setEvidenceUri(String evidenceUri) {
            this.evidenceUri = evidenceUri;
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

        public int getEvidenceType() {
            return evidenceType;
        }

        public void setEvidenceType(int evidenceType) {
            this.evidenceType = evidenceType;
        }

        public String getComplainantId() {
            return complainantId;
        }

        public void setComplainantId(String complainantId) {
            this.complainantId = complainantId;
        }

        public Object getOccurTimeUntilH() {
            return occurTimeUntilH;
        }

        public void setOccurTimeUntilH(Object occurTimeUntilH) {
            this.occurTimeUntilH = occurTimeUntilH;
        }
    }
}
