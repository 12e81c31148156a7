/*
 * Event-bus message whose single flag, set at construction, carries the new edit state.
 */
package com.jalroza.eventbus;

/**
 * 编辑状态切换的事件：true 进入编辑，false 退出编辑
 */
public class EditEvent {
    private boolean edit;

    public EditEvent(boolean edit) {
        this.edit = edit;
    }

    public boolean isEdit() {
        return edit;
    }
}
