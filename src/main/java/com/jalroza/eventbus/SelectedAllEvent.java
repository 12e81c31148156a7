/*
 * Event carrying one select-all flag, fixed by the constructor and changeable afterwards through
 * setAll.
 */
package com.jalroza.eventbus;

public class SelectedAllEvent {
    private boolean isAll;

    public SelectedAllEvent(boolean isAll) {
        this.isAll = isAll;
    }

    public boolean isAll() {
        return isAll;
    }

    public void setAll(boolean all) {
        isAll = all;
    }
}
