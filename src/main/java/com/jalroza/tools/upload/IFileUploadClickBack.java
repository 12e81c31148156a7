package com.jalroza.tools.upload;

import java.util.List;

/**
 * ProjectName: MHS
 * PackageName: com.jalroza.tools.upload
 */
public interface IFileUploadClickBack {

    /**
     * 上传结束
     *
     * @param files 上传的文件
     */
    void onFinish(List<String> files);

}
