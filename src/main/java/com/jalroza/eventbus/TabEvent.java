/*
 * The constructor stores only the tab title and drops the state argument.
 */
package com.jalroza.eventbus;

/**
 * 首页页签事件：tab 为页签标题；state（2000 创建 / 2001 添加）订阅者不读取
 */
public class TabEvent {
    private String tab;

    public TabEvent(String tab, int state) {
        this.tab = tab;
    }

    public String getTab() {
        return tab;
    }
}
