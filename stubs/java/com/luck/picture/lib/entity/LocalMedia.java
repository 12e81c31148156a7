// Stand-in for PictureSelector 2.x (com.luck.picture.lib) written for this app: one chosen
// media file (path, MIME type, duration, and the crop/compress outputs when there are any).
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private String path;
    private String compressPath;
    private String cutPath;
    private long duration;
    private String pictureType;
    private boolean compressed;

    public LocalMedia() {
    }

    /**
     * @param path        文件路径
     * @param duration    时长（毫秒，图片为 0）
     * @param mimeType    种类（PictureConfig.TYPE_*）
     * @param pictureType MIME 类型字符串，如 image/jpeg
     */
    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        this.path = path;
        this.duration = duration;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public long getDuration() {
        return duration;
    }

    public String getPictureType() {
        return pictureType;
    }

    public boolean isCompressed() {
        return compressed;
    }
}
