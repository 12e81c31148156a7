/*
 * Event-bus message holding an app package name, fixed when the event is created.
 */
package com.jalroza.eventbus;

/**
 * 打开AR应用的事件：packName 为要打开的应用包名
 */
public class JumpAREvent {
    private String packName;

    public JumpAREvent(String packName) {
        this.packName = packName;
    }

    public String getPackName() {
        return packName;
    }
}
