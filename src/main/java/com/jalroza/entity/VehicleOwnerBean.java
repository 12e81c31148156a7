/*
 * Notices for the current area. Data wraps a list whose entries reuse
 * MessageNoticeBaseInfo.DataBean.
 */
package com.jalroza.entity;

import java.util.List;

/**
 * 所在地区的通知（facadeAN/getNotices.htm）
 */
public class VehicleOwnerBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MessageNoticeBaseInfo.DataBean> notices;

        public List<MessageNoticeBaseInfo.DataBean> getNotices() {
            return notices;
        }
    }
}
