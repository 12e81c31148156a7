/*
 * Read-only holder whose single DataBean exposes four ints: a status plus bus, begin station and
 * end station ids, each 0 until filled.
 */
package com.jalroza.entity;

/**
 * 用户最近一次叫观光车的状态（iAppFcdTBCSP/getLastCall.htm）
 */
public class GuideLastCall {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * There are no setters or constructors, so non-default values can only reach these private
     * fields through direct field access.
     */
    public static class DataBean {
        /**
         * 1 表示有正在进行的叫车
         */
        private int status;
        private int busId;
        private int beginStationId;
        private int endStationId;

        public int getStatus() {
            return status;
        }

        public int getBusId() {
            return busId;
        }

        public int getBeginStationId() {
            return beginStationId;
        }

        public int getEndStationId() {
            return endStationId;
        }
    }
}
