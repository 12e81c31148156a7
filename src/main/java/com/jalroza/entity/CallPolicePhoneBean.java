/*
 * Holds the service and complaint hotline numbers from the complaint/alarm response; nothing here
 * assigns the fields, so each stays null unless a parser fills it.
 */
package com.jalroza.entity;

/**
 * 景区报警/投诉电话（app/getComplaintAlarm.htm）
 */
public class CallPolicePhoneBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 旅游服务热线
         */
        private String serviceHotline;
        /**
         * 投诉电话
         */
        private String complaintsHotline;

        public String getServiceHotline() {
            return serviceHotline;
        }

        public String getComplaintsHotline() {
            return complaintsHotline;
        }
    }
}
