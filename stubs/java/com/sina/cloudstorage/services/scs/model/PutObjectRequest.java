// Stand-in for Sina cloud storage (com.sina.cloudstorage) written for this app: one file to put
// under a bucket and key, with its progress listener.
package com.sina.cloudstorage.services.scs.model;

import com.sina.cloudstorage.event.ProgressListener;

import java.io.File;

public class PutObjectRequest {

    private final String bucketName;
    private final String key;
    private final File file;
    private ProgressListener generalProgressListener;

    public PutObjectRequest(String bucketName, String key, File file) {
        this.bucketName = bucketName;
        this.key = key;
        this.file = file;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getKey() {
        return key;
    }

    public File getFile() {
        return file;
    }

    public void setGeneralProgressListener(ProgressListener listener) {
        this.generalProgressListener = listener;
    }

    public ProgressListener getGeneralProgressListener() {
        return generalProgressListener;
    }
}
