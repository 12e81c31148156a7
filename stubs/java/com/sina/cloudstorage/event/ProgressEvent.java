// Stand-in for Sina cloud storage (com.sina.cloudstorage) written for this app: one progress
// report of a transfer (bytes moved since the last report and an event code).
package com.sina.cloudstorage.event;

public class ProgressEvent {

    /** 传输中（仅字节数） */
    public static final int PREPARING_EVENT_CODE = 0;
    public static final int STARTED_EVENT_CODE = 1;
    public static final int COMPLETED_EVENT_CODE = 4;
    public static final int FAILED_EVENT_CODE = 8;

    private final long bytesTransferred;
    private final int eventCode;

    public ProgressEvent(int eventCode, long bytesTransferred) {
        this.eventCode = eventCode;
        this.bytesTransferred = bytesTransferred;
    }

    public long getBytesTransferred() {
        return bytesTransferred;
    }

    public int getEventCode() {
        return eventCode;
    }
}
