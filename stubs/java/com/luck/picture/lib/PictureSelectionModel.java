// Stand-in for PictureSelector 2.x (com.luck.picture.lib) written for this app: the options of
// one gallery request; forResult asks the system picker (ACTION_GET_CONTENT with the MIME types
// of the chosen mode, several files when more than one may be chosen) for a result.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {

    private final PictureSelector mSelector;
    final int chooseMode;
    int maxSelectNum = 9;
    int selectionMode = PictureConfig.MULTIPLE;
    boolean enableCrop;
    final List<LocalMedia> selectionMedia = new ArrayList<>();

    PictureSelectionModel(PictureSelector selector, int chooseMode) {
        this.mSelector = selector;
        this.chooseMode = chooseMode;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    /** PictureConfig.SINGLE 或 PictureConfig.MULTIPLE */
    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    /** 是否裁剪：系统相册不裁剪，裁剪结果即原图 */
    public PictureSelectionModel enableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    /** 是否压缩：本替身不压缩，结果的 isCompressed() 为 false */
    public PictureSelectionModel compress(boolean compress) {
        // The flag is ignored and no compression runs. PictureSelector compresses the chosen
        // images when this is set.
        return this;
    }

    /** 已选的文件：结果里排在新选文件之前 */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        this.selectionMedia.clear();
        if (selectionMedia != null) {
            for (LocalMedia media : selectionMedia) {
                if (media != null && media.getPath() != null && !media.getPath().isEmpty()) {
                    this.selectionMedia.add(media);
                }
            }
        }
        return this;
    }

    /**
     * Opens the system content picker instead of PictureSelector's own gallery screen. As a
     * result, maxSelectNum is not enforced while the user chooses; obtainMultipleResult trims the
     * answer afterwards.
     */
    public void forResult(int requestCode) {
        Activity activity = mSelector.getActivity();
        if (activity == null) {
            return;
        }
        String[] mimeTypes = PictureMimeType.mimeTypesOf(chooseMode);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
        if (mimeTypes.length > 1) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }
        int free = maxSelectNum - selectionMedia.size();
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, selectionMode == PictureConfig.MULTIPLE && free > 1);
        PictureSelector.sLastRequest = this;
        try {
            Fragment fragment = mSelector.getFragment();
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可用的相册", Toast.LENGTH_SHORT).show();
        }
    }
}
