package com.jalroza.tools.upload;

import java.util.List;

/**
 * ProjectName: MHS
 * PackageName: com.jalroza.tools.upload
 */
public interface IFileUploadListener {

    /**
     * 开始上传
     */
    void onStart();

    /**
     * 上传进度
     *
     * @param speed 进度（0~1）
     */
    void progressChanged(float speed);

    /**
     * 上传错误
     */
    void onError();

    /**
     * 上传结束
     *
     * @param fileStrList 上传的文件
     */
    void onFinish(List<String> fileStrList);

}
