/*
 * Search-word list used for both history words and hot words. Each entry wraps one word, and its
 * setter lets entries also be built locally.
 */
package com.jalroza.entity;

import java.util.List;

/**
 * 历史搜索词、热门搜索词（searcher/getHistoricKeywords.htm、getHottestKeywords.htm）
 */
public class SearchHistoric {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String word;

        public String getWord() {
            return word;
        }

        public void setWord(String word) {
            this.word = word;
        }
    }
}
