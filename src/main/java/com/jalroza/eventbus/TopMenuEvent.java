/*
 * Event carrying the top-menu FuncItemsBean that was clicked. Subscribers read it back with
 * getMenu, and it can be swapped with setMenu.
 */
package com.jalroza.eventbus;

import com.jalroza.entity.GlobalHomeBaseInfo;

// 顶部菜单点击事件
public class TopMenuEvent {
    /**
     * Shares the sender's bean instance rather than holding a separate one.
     */
    private GlobalHomeBaseInfo.DataBean.FuncItemsBean mMenu;

    public TopMenuEvent(GlobalHomeBaseInfo.DataBean.FuncItemsBean menu) {
        mMenu = menu;
    }

    public GlobalHomeBaseInfo.DataBean.FuncItemsBean getMenu() {
        return mMenu;
    }

    public void setMenu(GlobalHomeBaseInfo.DataBean.FuncItemsBean menu) {
        mMenu = menu;
    }
}
