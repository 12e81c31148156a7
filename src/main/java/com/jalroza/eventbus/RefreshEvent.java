/*
 * Event-bus message whose target string, fixed at construction, selects the kind of refresh.
 */
package com.jalroza.eventbus;

/**
 * 刷新事件：空字符串表示区域变化；否则为当前页签标题，删除该页签的选中项
 */
public class RefreshEvent {
    private String target;

    public RefreshEvent(String target) {
        this.target = target;
    }

    public String getTarget() {
        return target;
    }
}
