/*
 * A list of named configuration entries fetched by tag; each value is kept as a raw string that
 * callers convert themselves.
 */
package com.jalroza.entity;

import java.util.List;

/**
 * 配置项（configItem/getConfigItemsByTag.htm）
 */
public class ConfigBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String valueInString;

        public String getName() {
            return name;
        }

        public String getValueInString() {
            return valueInString;
        }
    }
}
