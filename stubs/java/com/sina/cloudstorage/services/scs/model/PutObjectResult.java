// Stand-in for Sina cloud storage (com.sina.cloudstorage) written for this app: what a put
// leaves behind (the stored copy and its MD5).
package com.sina.cloudstorage.services.scs.model;

import java.io.File;

public class PutObjectResult {

    private final File storedFile;
    private final String contentMd5;

    public PutObjectResult(File storedFile, String contentMd5) {
        this.storedFile = storedFile;
        this.contentMd5 = contentMd5;
    }

    public File getStoredFile() {
        return storedFile;
    }

    public String getContentMd5() {
        return contentMd5;
    }
}
