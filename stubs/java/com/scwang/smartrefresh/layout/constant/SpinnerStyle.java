// 本文件是为本应用编写的 SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout) 替身(stand-in), 只含应用调用的成员。
package com.scwang.smartrefresh.layout.constant;

/**
 * 头部/底部视图相对内容的摆放方式 (替身中都放在内容上方/下方, 不区分)。
 */
public enum SpinnerStyle {
    FixedBehind
}
