/*
 * Uploads files one after another on a pool thread to a bucket through an SCS client built from
 * configured keys, each file under a random UUID name. A per-request progress listener adds
 * transferred bytes to one fraction reported to the listener and collects an access URL per
 * completed file. Completion or failure is posted to its handler, and handlerMessage then calls
 * onFinish or onError. isPutObject is the shared stop flag: putObject sets it, and closeUpload or
 * a failure clears it.
 */
package com.jalroza.tools.upload;

import android.os.Message;

import com.jalroza.tools.HandlerUtils;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;
import com.jalroza.tools.thread.ThreadFactory;
import com.orhanobut.logger.Logger;
import com.sina.cloudstorage.auth.BasicAWSCredentials;
import com.sina.cloudstorage.services.scs.SCS;
import com.sina.cloudstorage.services.scs.SCSClient;
import com.sina.cloudstorage.services.scs.model.PutObjectRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 描述       文件上传
 * {@link #putObject(List, Long, String)}---手动上传文件
 */
public class FileUploadUtils implements HandlerUtils.OnReceiveMessageListener {
    /**
     * Stays null when either key is missing from the configuration.
     */
    private SCS conn;
    /**
     * These values are matched against progress event codes and also reused as handler message
     * codes.
     */
    private final int FAILED_EVENT_CODE = 0x0008;
    private final int COMPLETED_EVENT_CODE = 0x0004;
    /**
     * Accumulates across all files of one putObject call, not per file.
     */
    private float fraction;
    private List<String> fileStrList = new ArrayList<>();
    private boolean isPutObject; //是否继续上传
    private IFileUploadListener listener;
    private HandlerUtils.HandlerHolder mHandler;

    FileUploadUtils(IFileUploadListener listener) {
        super();
        this.init();
        this.listener = listener;
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    private void init() {
        String accessKey = Utils.getConfigParameter("DefaultAccessKey");
        String secretKey = Utils.getConfigParameter("DefaultSecretKey");
        if (accessKey != null && secretKey != null) {
            final BasicAWSCredentials credentials = new BasicAWSCredentials(
                    accessKey, secretKey);
            conn = new SCSClient(credentials);
        } else {
            ToastUtils.showShortToast("获取配置参数失败，请尝试重新进入");
            Utils.getConfigHttp();
        }

    }

    /**
     * 上传图片
     *
     * @param fileList   要上传的图片
     * @param fileSize   文件总大小
     * @param bucketName 上传图片文件夹
     */
    void putObject(List<File> fileList, Long fileSize, String bucketName) {
        fileStrList.clear();
        //进度百分比
        fraction = 0f;
        isPutObject = true;
        // Copied so that changes to the caller's list cannot affect the loop or the completion
        // count.
        List<File> files = new ArrayList<>(fileList);
        ThreadFactory.getDefaultNormalPool().execute(() -> {
            try {
                for (File file : files) {
                    // Checked before each file. A file already being sent is not aborted, but its
                    // listener stops reporting.
                    if (!isPutObject) {
                        return;
                    }
                    String fileName = UUID.randomUUID().toString();
                    PutObjectRequest request = new PutObjectRequest(bucketName, fileName, file);

                    // 上传文件进度监听器
                    request.setGeneralProgressListener(progressEvent -> {
                        if (isPutObject) {
                            //传输文件进度
                            fraction = fraction + (float) progressEvent.getBytesTransferred() / fileSize;
                            listener.progressChanged(fraction);
                            if (progressEvent.getEventCode() == FAILED_EVENT_CODE) {
                                // A failure clears the flag, so later events and remaining files
                                // are ignored, and it empties the collected URLs.
                                isPutObject = false;
                                fileStrList.clear();
                                mHandler.sendEmptyMessage(FAILED_EVENT_CODE);
                            } else if (progressEvent.getEventCode() == COMPLETED_EVENT_CODE) {
                                fileStrList.add(Utils.getAccessUrl(fileName, bucketName));
                                //当全部图片上传完成 通知回调
                                if (fileStrList.size() == files.size()) {
                                    mHandler.sendEmptyMessage(COMPLETED_EVENT_CODE);
                                }
                            }
                        }
                    });
                    conn.putObject(request);
                }
            } catch (Exception e) {
                // Any exception ends the remaining uploads for this call and is reported through
                // the same failure message as a failed event.
                fileStrList.clear();
                mHandler.sendEmptyMessage(FAILED_EVENT_CODE);
                ToastUtils.showShortToast("图片压缩失败,请重试");
                Logger.d("图片上传错误:" + e.getMessage());
            }
        });

    }

    /**
     * Only flips the flag; an upload already in progress runs on without further callbacks.
     */
    void closeUpload() {
        isPutObject = false;
    }

    /**
     * Stops reporting and drops the client, listener and handler references.
     */
    public void quit() {
        closeUpload();
        conn = null;
        listener = null;
        mHandler = null;
    }

    @Override
    public void handlerMessage(Message msg) {
        switch (msg.what) {
            case COMPLETED_EVENT_CODE:
                //进度可能不到 1.0
                listener.onFinish(fileStrList);
                break;
            case FAILED_EVENT_CODE: //上传错误
                listener.onError();
                break;
        }
    }
}
