// Stand-in for PictureSelector 2.x (com.luck.picture.lib) written for this app: opens the
// system picker through PictureSelectionModel, and turns the picker's answer (data / clipData
// URIs) into LocalMedia: earlier selection first, then each chosen file with its local path
// (a file copied into the cache folder when the provider gives no path), MIME type and duration.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.app.Fragment;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** 最近一次 forResult 的选项，解析结果时用 */
    static PictureSelectionModel sLastRequest;
    private static Context sAppContext;

    private final WeakReference<Activity> mActivity;
    private final WeakReference<Fragment> mFragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        mActivity = new WeakReference<>(activity);
        mFragment = new WeakReference<>(fragment);
        if (activity != null) {
            sAppContext = activity.getApplicationContext();
        }
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    /** @param chooseMode PictureMimeType.ofAll() / ofImage() */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode);
    }

    Activity getActivity() {
        return mActivity.get();
    }

    Fragment getFragment() {
        return mFragment.get();
    }

    /** 选择结果：多选时之前已选的在前，随后是本次选的（同一路径只出现一次，不超过最大张数；单选只有一张） */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        PictureSelectionModel request = sLastRequest;
        if (request != null && request.selectionMode != PictureConfig.SINGLE) {
            result.addAll(request.selectionMedia);
        }
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                Uri uri = clipData.getItemAt(i).getUri();
                if (uri != null && !uris.contains(uri)) {
                    uris.add(uri);
                }
            }
        }
        if (data.getData() != null && !uris.contains(data.getData())) {
            uris.add(data.getData());
        }
        int max = request == null ? Integer.MAX_VALUE
                : request.selectionMode == PictureConfig.SINGLE ? 1 : Math.max(1, request.maxSelectNum);
        for (Uri uri : uris) {
            if (result.size() >= max) {
                break;
            }
            LocalMedia media = toMedia(uri, request);
            if (media != null && !containsPath(result, media.getPath())) {
                result.add(media);
            }
        }
        return result;
    }

    private static boolean containsPath(List<LocalMedia> list, String path) {
        for (LocalMedia media : list) {
            if (path.equals(media.getPath())) {
                return true;
            }
        }
        return false;
    }

    private static LocalMedia toMedia(Uri uri, PictureSelectionModel request) {
        Context context = sAppContext;
        String path = null;
        String mime = null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            path = uri.getPath();
        } else if (context != null) {
            ContentResolver resolver = context.getContentResolver();
            mime = resolver.getType(uri);
            path = queryString(resolver, uri, MediaStore.MediaColumns.DATA);
            if (path == null || !new File(path).canRead()) {
                path = copyToCache(context, resolver, uri);
            }
        }
        if (path == null) {
            return null;
        }
        if (mime == null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
            if (extension != null) {
                mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            }
        }
        if (mime == null) {
            mime = request != null && request.chooseMode == PictureConfig.TYPE_VIDEO ? "video/*" : "image/*";
        }
        int kind = PictureMimeType.isPictureType(mime);
        long duration = kind == PictureConfig.TYPE_IMAGE ? 0 : durationOf(path);
        // kind is passed in, but this LocalMedia constructor drops it and keeps only the MIME
        // string. PictureSelector's LocalMedia stores that kind.
        LocalMedia media = new LocalMedia(path, duration, kind, mime);
        if (request != null && request.enableCrop && kind == PictureConfig.TYPE_IMAGE) {
            media.setCutPath(path);
        }
        return media;
    }

    private static String queryString(ContentResolver resolver, Uri uri, String column) {
        try (Cursor cursor = resolver.query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                if (index >= 0) {
                    return cursor.getString(index);
                }
            }
        } catch (Exception ignored) {
            // 提供者不支持该列
        }
        return null;
    }

    private static String copyToCache(Context context, ContentResolver resolver, Uri uri) {
        String name = queryString(resolver, uri, OpenableColumns.DISPLAY_NAME);
        if (name == null || name.isEmpty()) {
            name = uri.getLastPathSegment() == null ? "media" : uri.getLastPathSegment();
        }
        name = System.currentTimeMillis() + "_" + name.replaceAll("[^\\w.\\-]", "_");
        File target = new File(PictureFileUtils.getCacheDir(context), name);
        try (InputStream in = resolver.openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return target.getPath();
        } catch (Exception e) {
            target.delete();
            return null;
        }
    }

    private static long durationOf(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // 已释放
            }
        }
    }
}
