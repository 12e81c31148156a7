// 本文件是为本应用编写的 BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base) 替身(stand-in), 只含应用调用的成员。
package com.chad.library.adapter.base.entity;

/**
 * 多类型列表的数据项: 返回它的条目类型, BaseMultiItemQuickAdapter 据此选择布局。
 */
public interface MultiItemEntity {
    int getItemType();
}
