// 本文件是为本应用编写的 SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout) 替身(stand-in), 只含应用调用的成员。
package com.scwang.smartrefresh.layout.api;

import android.view.ViewGroup;

/**
 * 下拉刷新/上拉加载容器的接口, 监听回调中以此类型传回。
 */
public interface RefreshLayout {

    ViewGroup getLayout();

    boolean autoRefresh();
}
