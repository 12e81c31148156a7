// Stand-in for Sina cloud storage (com.sina.cloudstorage) written for this app: receives the
// progress reports of a transfer.
package com.sina.cloudstorage.event;

public interface ProgressListener {

    void progressChanged(ProgressEvent progressEvent);
}
