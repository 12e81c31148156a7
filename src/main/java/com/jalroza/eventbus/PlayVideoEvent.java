/*
 * Event-bus message carrying one list position, fixed at construction.
 */
package com.jalroza.eventbus;

/**
 * 播放视频的事件：pos 为列表中的位置
 */
public class PlayVideoEvent {
    private int pos;

    public PlayVideoEvent(int pos) {
        this.pos = pos;
    }

    public int getPos() {
        return pos;
    }
}
