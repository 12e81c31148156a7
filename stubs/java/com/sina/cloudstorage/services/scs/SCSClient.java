// Stand-in for Sina cloud storage (com.sina.cloudstorage) written for this app: instead of the
// remote store, putObject copies the file to <scs.dir>/<bucket>/<key> on this machine
// (system property scs.dir, default java.io.tmpdir/scs), reporting the bytes copied and then
// COMPLETED, or FAILED when the file can't be read or written, through the request's listener.
package com.sina.cloudstorage.services.scs;

import com.sina.cloudstorage.auth.AWSCredentials;
import com.sina.cloudstorage.event.ProgressEvent;
import com.sina.cloudstorage.event.ProgressListener;
import com.sina.cloudstorage.services.scs.model.PutObjectRequest;
import com.sina.cloudstorage.services.scs.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SCSClient implements SCS {

    private static final int BUFFER_SIZE = 8 * 1024;

    /**
     * The credentials are ignored here; the real SCSClient uses them to sign each request it sends
     * to the storage service.
     */
    public SCSClient(AWSCredentials credentials) {
    }

    /** 本地存放目录 */
    public static File getStoreDir() {
        String dir = System.getProperty("scs.dir");
        if (dir == null || dir.isEmpty()) {
            dir = new File(System.getProperty("java.io.tmpdir"), "scs").getPath();
        }
        return new File(dir);
    }

    @Override
    public PutObjectResult putObject(PutObjectRequest request) {
        ProgressListener listener = request.getGeneralProgressListener();
        File source = request.getFile();
        String bucket = request.getBucketName();
        String key = request.getKey();
        // Bad input ends in a FAILED report and a null result, whereas the real client throws an
        // exception instead.
        if (source == null || !source.isFile() || isBlank(bucket) || isBlank(key)
                || key.contains("..") || bucket.contains("..")) {
            report(listener, ProgressEvent.FAILED_EVENT_CODE, 0);
            return null;
        }
        File target = new File(new File(getStoreDir(), bucket), key);
        File parent = target.getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            report(listener, ProgressEvent.FAILED_EVENT_CODE, 0);
            return null;
        }
        report(listener, ProgressEvent.STARTED_EVENT_CODE, 0);
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                report(listener, ProgressEvent.PREPARING_EVENT_CODE, read);
            }
        } catch (IOException e) {
            target.delete();
            report(listener, ProgressEvent.FAILED_EVENT_CODE, 0);
            return null;
        }
        report(listener, ProgressEvent.COMPLETED_EVENT_CODE, 0);
        return new PutObjectResult();
    }

    private static void report(ProgressListener listener, int code, long bytes) {
        if (listener != null) {
            listener.progressChanged(new ProgressEvent(code, bytes));
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
