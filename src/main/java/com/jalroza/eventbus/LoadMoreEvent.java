/*
 * Event reporting a load-more outcome as one of four states. The state is given at construction
 * and can be replaced with setState.
 */
package com.jalroza.eventbus;

public class LoadMoreEvent {

    /**
     * Receivers switch on these four values, so adding one means updating every handler.
     */
    public enum state {
        /**
         * 没有更多数据
         */
        End,
        /**
         * 加载完成
         */
        Complete,
        /**
         * 加载失败
         */
        Fail,
        /**
         * 重置
         */
        Reset
    }

    /**
     * Null if constructed or set with null, so switch statements on getState would throw.
     */
    private LoadMoreEvent.state mState;

    public LoadMoreEvent(state mState) {
        this.mState = mState;
    }

    public state getState() {
        return mState;
    }

    public void setState(state state) {
        mState = state;
    }
}
