/*
 * Event-bus message holding one page URL, set once in the constructor.
 */
package com.jalroza.eventbus;

/**
 * 打开H5页面的事件：url 为页面地址
 */
public class JumpH5Event {
    private String url;

    public JumpH5Event(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
