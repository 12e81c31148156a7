/*
 * Event carrying the Item_WAH that was clicked, passing the item object itself to subscribers. The
 * item can be replaced afterwards through setmItem.
 */
package com.jalroza.eventbus;

import com.jalroza.entity.GlobalHomeBaseInfo;

// 主题点击事件
public class ThemeClickEvent {
    /**
     * Shares the sender's instance, so changes a receiver makes are visible to the sender.
     */
    private GlobalHomeBaseInfo.DataBean.Item_WAH mItem;

    public ThemeClickEvent(GlobalHomeBaseInfo.DataBean.Item_WAH item_wah) {
        mItem = item_wah;
    }

    public GlobalHomeBaseInfo.DataBean.Item_WAH getmItem() {
        return mItem;
    }

    public void setmItem(GlobalHomeBaseInfo.DataBean.Item_WAH mItem) {
        this.mItem = mItem;
    }
}
