// 本文件是为本应用编写的 SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout) 替身(stand-in), 只含应用调用的成员。
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** 开始刷新时回调 */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
