// Stand-in for PictureSelector 2.x (com.luck.picture.lib) written for this app: the kinds of
// media a gallery can be opened for, and the kind of a MIME type string.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofAll() {
        return PictureConfig.TYPE_ALL;
    }

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    /**
     * MIME 类型字符串对应的种类：1 图片，2 视频，3 音频（空或不认识的按图片算）。
     */
    public static int isPictureType(String pictureType) {
        if (pictureType != null) {
            String type = pictureType.toLowerCase();
            if (type.startsWith("video")) {
                return PictureConfig.TYPE_VIDEO;
            }
            if (type.startsWith("audio")) {
                return PictureConfig.TYPE_AUDIO;
            }
        }
        return PictureConfig.TYPE_IMAGE;
    }

    /** 相册应请求的 MIME 类型 */
    public static String[] mimeTypesOf(int chooseMode) {
        switch (chooseMode) {
            case PictureConfig.TYPE_IMAGE:
                return new String[]{"image/*"};
            case PictureConfig.TYPE_VIDEO:
                return new String[]{"video/*"};
            case PictureConfig.TYPE_AUDIO:
                return new String[]{"audio/*"};
            default:
                return new String[]{"image/*", "video/*"};
        }
    }
}
