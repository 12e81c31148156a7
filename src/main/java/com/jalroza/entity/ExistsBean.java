/*
 * Answer to the username check: isIsExists reads true when the name is already registered.
 */
package com.jalroza.entity;

/**
 * 用户名是否已注册（user/check_exists.htm）
 */
public class ExistsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean isExists;

        public boolean isIsExists() {
            return isExists;
        }
    }
}
