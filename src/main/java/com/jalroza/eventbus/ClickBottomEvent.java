/*
 * Event-bus message carrying the bottom-tab index to switch to, fixed at construction.
 */
package com.jalroza.eventbus;

/**
 * 点击底部导航的事件：position 为要切换到的底部标签
 */
public class ClickBottomEvent {
    private int position;

    public ClickBottomEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
