/*
 * Factory that the banner adapter calls once for every page it instantiates.
 */
package com.jalroza.banner;

/**
 * 创建轮播页面的 ViewHolder，每一页调用一次
 */
public interface MZHolderCreator<VH extends MZViewHolder> {
    VH createViewHolder();
}
