// 本文件是为本应用编写的 SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout) 替身(stand-in), 只含应用调用的成员。
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/**
 * 刷新头部: 刷新进行中显示在内容上方。
 */
public interface RefreshHeader {

    View getView();

    /** 下拉中, percent 为下拉距离与头部高度之比 */
    void onPulling(float percent);

    /** 开始刷新 */
    void onRefreshStart(RefreshLayout layout);

    /** 刷新结束 */
    void onRefreshFinish(RefreshLayout layout, boolean success);
}
