/*
 * The constructor argument is discarded, so the event carries no data.
 */
package com.jalroza.eventbus;

/**
 * 错误页点击重试的事件（订阅者只关心事件本身，不读取refresh）
 */
public class ErrorRefreshEvent {

    public ErrorRefreshEvent(boolean refresh) {
    }
}
