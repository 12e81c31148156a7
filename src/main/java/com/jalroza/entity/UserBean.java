/*
 * Login response. Data holds the user's id, nickname, avatar URI and phone number. The id here is
 * a String, unlike the int ids in the other beans.
 */
package com.jalroza.entity;

/**
 * 登录用户信息（user/login.htm）
 */
public class UserBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String nickname;
        private String iconUri;
        private String phoneNo;

        public String getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getIconUri() {
            return iconUri;
        }

        public String getPhoneNo() {
            return phoneNo;
        }
    }
}
