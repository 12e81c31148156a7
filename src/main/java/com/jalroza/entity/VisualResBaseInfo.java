/*
 * Display resources for the scenic-area home page. Each entry inherits its media fields from
 * VisualType and adds a BizTag that says where it is shown. The wrapper's toString prints the
 * list. Each entry prints itself through its own toString, which also appends the VisualType part
 * through super.toString().
 */
package com.jalroza.entity;

import com.jalroza.banner.VisualType;
import com.jalroza.global.BizTag;

import java.util.List;

/**
 * 景区首页的展示资源（visualResItem/getResItems_ByBizTags.htm）
 */
public class VisualResBaseInfo {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    @Override
    public String toString() {
        return "VisualResBaseInfo{" + "data=" + data + '}';
    }

    /**
     * 一个展示资源（图片或视频，见 VisualType）
     */
    public static class DataBean extends VisualType {
        /**
         * 用途：轮播、广告、直播
         */
        private BizTag bizTag;

        public BizTag getBizTag() {
            return bizTag;
        }

        @Override
        public String toString() {
            return "DataBean{" + "bizTag=" + bizTag + ", " + super.toString() + '}';
        }
    }
}
