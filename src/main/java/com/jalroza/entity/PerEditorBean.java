/*
 * Carries the updated nickname and icon URI inside a nested DataBean; nothing here sets either
 * field, so getData and both getters return null unless filled from outside.
 */
package com.jalroza.entity;

/**
 * 修改昵称头像后的用户信息（user/update_iconUri_nickname.htm）
 */
public class PerEditorBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String iconUri;

        public String getNickname() {
            return nickname;
        }

        public String getIconUri() {
            return iconUri;
        }
    }
}
