// Stand-in for PictureSelector 2.x (com.luck.picture.lib) written for this app: the folder
// where chosen files that have no path of their own are copied, and its clean-up.
package com.luck.picture.lib.tools;

import android.content.Context;

import java.io.File;

public final class PictureFileUtils {

    private static final String CACHE_DIR_NAME = "PictureSelector";

    private PictureFileUtils() {
    }

    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), CACHE_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** 删除选图时复制到缓存目录的文件 */
    public static void deleteCacheDirFile(Context context) {
        if (context == null) {
            return;
        }
        File dir = new File(context.getCacheDir(), CACHE_DIR_NAME);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
    }
}
