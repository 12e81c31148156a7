package com.jalroza.eventbus;

/**
 * 发布/登录状态变化的事件：1 点评，3 游记，4 用户变化，5 标签
 */
public class PublishEvent {
    private int pos;

    public PublishEvent(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }
}
