/*
 * Event-bus message with one flag, fixed at construction and read through isDelete.
 */
package com.jalroza.eventbus;

/**
 * 删除完成的事件（我的发布/收藏页删除后通知文档中心退出编辑）
 */
public class DeleteEvent {
    private boolean delete;

    public DeleteEvent(boolean delete) {
        this.delete = delete;
    }

    public boolean isDelete() {
        return delete;
    }
}
