package com.jalroza.eventbus;

/**
 * 首页页签事件：tab 为页签标题，state 为 2000 创建 / 2001 添加
 */
public class TabEvent {
    private String tab;
    private int state;

    public TabEvent(String tab, int state) {
        this.tab = tab;
        this.state = state;
    }

    public String getTab() {
        return tab;
    }
}
