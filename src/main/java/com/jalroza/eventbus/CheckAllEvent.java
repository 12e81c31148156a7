/*
 * Event carrying one check-all flag, set by the constructor and changeable afterwards through
 * setCheckAll.
 */
package com.jalroza.eventbus;

public class CheckAllEvent {

    private boolean isCheckAll;

    public CheckAllEvent(boolean isCheckAll) {
        this.isCheckAll = isCheckAll;
    }

    public boolean isCheckAll() {
        return isCheckAll;
    }

    public void setCheckAll(boolean checkAll) {
        isCheckAll = checkAll;
    }
}
