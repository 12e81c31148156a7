package com.jalroza.eventbus;

/**
 * 错误页点击重试的事件
 */
public class ErrorRefreshEvent {
    private boolean refresh;

    public ErrorRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
