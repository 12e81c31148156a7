// 本文件是为本应用编写的 BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base) 替身(stand-in), 只含应用调用的成员。
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 多类型适配器: 每个数据项的 getItemType() 经 addItemType 登记的布局创建条目。
 */
public abstract class BaseMultiItemQuickAdapter<T extends MultiItemEntity, K extends BaseViewHolder>
        extends BaseQuickAdapter<T, K> {

    private final SparseIntArray mLayouts = new SparseIntArray();

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(data);
    }

    protected void addItemType(int type, int layoutResId) {
        mLayouts.put(type, layoutResId);
    }

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        return item != null ? item.getItemType() : 0;
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        int index = mLayouts.indexOfKey(viewType);
        // An unregistered type throws IllegalArgumentException here. BaseRecyclerViewAdapterHelper
        // instead looks up a not-found layout id and fails only when it inflates it.
        if (index < 0) {
            throw new IllegalArgumentException("未登记的条目类型: " + viewType);
        }
        return createBaseViewHolder(parent, mLayouts.valueAt(index));
    }
}
