/*
 * EventBus message naming a fragment to open, optionally with a result code. The two constructors
 * differ only in whether resultCode is supplied.
 */
package com.jalroza.eventbus;

import com.jalroza.base.MySupportFragment;

public class JumpFragmentEvent {

    /**
     * 跳转 Fragment
     */
    private MySupportFragment fragment;
    /**
     * 返回数据时使用
     */
    private int resultCode = -1;

    /**
     * Leaves resultCode at -1, so receivers can tell that no result code was given.
     */
    public JumpFragmentEvent(MySupportFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Any int is accepted, including -1, which then looks the same as the one-argument form.
     */
    public JumpFragmentEvent(MySupportFragment fragment, int resultCode) {
        this.fragment = fragment;
        this.resultCode = resultCode;
    }

    public MySupportFragment getFragment() {
        return fragment;
    }

    public void setFragment(MySupportFragment fragment) {
        this.fragment = fragment;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
