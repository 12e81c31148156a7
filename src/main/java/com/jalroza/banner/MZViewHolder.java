package com.jalroza.banner;

import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * 轮播的一页：createView 创建页面（data 为这一页的数据），onBind 绑定第 position 条数据
 */
public interface MZViewHolder<T> {

    View createView(Context context, T data);

    void onBind(Context context, int position, List<T> datas);
}
