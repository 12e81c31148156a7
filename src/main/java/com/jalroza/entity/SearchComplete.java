/*
 * Autocomplete response. Each entry in data pairs the typed prefix with its suggested words, so
 * suggestions can be matched to the prefix they were made for.
 */
package com.jalroza.entity;

import java.util.List;

/**
 * 搜索联想词（searcher/getAutoCompleteKeywords.htm）
 */
public class SearchComplete {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * 输入的前缀
         */
        private String code;
        /**
         * 该前缀的联想词
         */
        private List<String> rows;

        public String getCode() {
            return code;
        }

        public List<String> getRows() {
            return rows;
        }
    }
}
