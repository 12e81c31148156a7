// 本文件是为本应用编写的 SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout) 替身(stand-in), 只含应用调用的成员。
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * 加载更多底部: 加载进行中或没有更多数据时显示在内容下方。
 */
public interface RefreshFooter {

    View getView();

    /** 上拉中, percent 为上拉距离与底部高度之比 */
    void onPulling(float percent);

    /** 开始加载 */
    void onLoadMoreStart(RefreshLayout layout);

    /** 加载结束 */
    void onLoadMoreFinish(RefreshLayout layout, boolean success);

    /** 设置是否已没有更多数据 */
    void setNoMoreData(boolean noMoreData);
}
