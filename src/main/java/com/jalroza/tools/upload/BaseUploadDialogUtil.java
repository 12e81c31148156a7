/*
 * Runs a dialog-driven upload. setUpload copies the selected media and recompresses images on a
 * pool thread, posting a progress message after each file and a completion message at the end.
 * handlerMessage then gathers the files and starts FileUploadUtils.putObject, whose callbacks
 * update the dialog and pass the URL list to the IFileUploadClickBack. isCompress is shared with
 * the compression thread as a stop flag, cleared by the close button or quit, and one progress bar
 * is reused for both phases.
 */
package com.jalroza.tools.upload;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.jalroza.R;
import com.jalroza.tools.HandlerUtils;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;
import com.jalroza.tools.thread.ThreadFactory;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述       上传文件
 * setUpload()--ok-->FileUploadUtils.putObject()
 */
public class BaseUploadDialogUtil implements IFileUploadListener, OnClickListener, HandlerUtils.OnReceiveMessageListener {
    private DialogPlus uploadDialog;
    private ProgressBar dialogUploadPro;
    private Context context;
    private IFileUploadClickBack clickBack;//上传回调
    private List<File> files = new ArrayList<>();
    private List<String> types = new ArrayList<>();
    private FileUploadUtils fileUpload;
    private List<LocalMedia> selectList;//选择图片集合
    private String configParameter;
    private TextView dialogUploadTips;
    private HandlerUtils.HandlerHolder mHandler;
    /**
     * Message codes for handlerMessage: COMPRESS_CODE means all files are compressed,
     * COMPRESS_IN_CODE means one more file is done.
     */
    private final int COMPRESS_CODE = 0x0013;
    private final int COMPRESS_IN_CODE = 0x0012;
    /**
     * Fraction (0 to 1) of files compressed, written on the pool thread and read when
     * COMPRESS_IN_CODE arrives.
     */
    private float compressSpeed = 0;
    private boolean isCompress = true;

    public BaseUploadDialogUtil(Context context, IFileUploadClickBack uploadCallBack) {
        this.context = context;
        this.clickBack = uploadCallBack;
        fileUpload = new FileUploadUtils(this);
        mHandler = new HandlerUtils.HandlerHolder(this);
    }

    /**
     * If no config parameter is found, no dialog is shown; the user gets a toast and the config is
     * requested again. The list copy is shallow, so the caller's LocalMedia objects get their
     * paths rewritten.
     */
    public void setUpload(List<LocalMedia> list, String configMark) {
        selectList = new ArrayList<>(list);
        configParameter = Utils.getConfigParameter(configMark);
        if (configParameter != null) {
            onStart();
            ThreadFactory.getDefaultNormalPool().execute(() -> {
                for (int i = 0; i < selectList.size(); i++) {
                    // Checked once per file, so closing stops the loop before the next file, while
                    // the file in progress still finishes.
                    if (!isCompress) {
                        break;
                    }
                    LocalMedia media = selectList.get(i);
                    int pictureType = PictureMimeType.isPictureType(media.getPictureType());
                    if (pictureType == 1) {
                        // The current time in milliseconds gives each compressed copy a distinct
                        // name, for example 1700000000000.jpg.
                        String compressPath = Utils.getPath(System.currentTimeMillis() + ".jpg");
                        Bitmap bitmap = BitmapFactory.decodeFile(media.getPath());
                        Utils.qualityCompress(bitmap, compressPath);
                        // The media now points at the compressed copy, so the later file gathering
                        // picks up that copy instead of the original.
                        selectList.get(i).setPath(compressPath);
                    }
                    if (isCompress) {
                        // Each file adds 1/size. With 4 files the bar reaches 2500, 5000, 7500 and
                        // then 10000.
                        compressSpeed = compressSpeed + 1.0f / selectList.size();
                        mHandler.sendEmptyMessage(COMPRESS_IN_CODE);
                    }
                }
                // Posted only if not cancelled, so closing the dialog during compression never
                // starts an upload.
                if (isCompress) {
                    mHandler.sendEmptyMessage(COMPRESS_CODE);
                }

            });
        } else {
            ToastUtils.showShortToast("获取配置参数失败，请稍后重试");
            Utils.getConfigHttp(); //网络获取配置参数
        }

    }


    public void closeDialog(){
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }
    }

    public List<String> getTypes() {
        return types;
    }

    @Override
    public void onStart() {
        // The first call, or the first after the dialog was dropped, builds the dialog. Later
        // calls reuse it and reset the bar to 0.
        if (uploadDialog == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_upload_files, null);
            dialogUploadTips = view.findViewById(R.id.dialog_upload_tips);
            dialogUploadPro = view.findViewById(R.id.dialog_upload_pro);
            uploadDialog = Utils.getDialogUpload(context, view, this);
            // Fractions are scaled by 10000, so 0.25 shows as 2500 with four decimals of
            // resolution.
            dialogUploadPro.setMax(10000);
        } else {
            dialogUploadPro.setProgress(0);
        }

        dialogUploadTips.setText("文件压缩中···");
        compressSpeed = 0;
        // Reset here because setUpload calls onStart before starting the compression thread that
        // reads these fields.
        isCompress = true;
        uploadDialog.show();
    }

    @Override
    public void progressChanged(float speed) {
        dialogUploadPro.setProgress((int) (speed * 10000));
    }

    @Override
    public void onError() {
        dialogUploadTips.setText("上传错误，请重新上传");
    }

    @Override
    public void onFinish(List<String> fileStrList) {
        dialogUploadTips.setText("上传完成，正在提交···");
        // The dialog stays open after this; closeDialog dismisses it.
        clickBack.onFinish(fileStrList);
    }

    @Override
    public void onClick(DialogPlus dialog, View view) {
        switch (view.getId()) {
            case R.id.dialog_upload_close:
                // The dialog object is kept, so the next onStart reuses it. Both the compression
                // loop and the upload stop at their next flag check.
                uploadDialog.dismiss();
                isCompress = false;
                fileUpload.closeUpload();
                break;
        }
    }

    /**
     * Releases the upload helper's client and listener, drops the dialog, handler and callback,
     * and stops any running compression loop at its next check.
     */
    public void quit() {
        fileUpload.quit();
        if (uploadDialog != null) {
            uploadDialog.dismiss();
            uploadDialog = null;
        }
        mHandler=null;
        isCompress = false;
        uploadDialog=null;
        clickBack=null;
    }

    @Override
    public void handlerMessage(Message msg) {
        Logger.d("Message.what:" + msg.what);
        switch (msg.what) {
            case COMPRESS_CODE:
                dialogUploadTips.setText("压缩完成，文件上传中···");
                // Resets the bar for the upload phase, which reports its own fraction from zero.
                progressChanged(0);
                // The returned size becomes the total that putObject divides transferred bytes by,
                // and files is the list it uploads.
                Long allFileSize = Utils.getTypeFiles(selectList, files, types);
                Logger.d("selectList: " + JSON.toJSONString(selectList) + " files:" + JSON.toJSONString(files) + " types:" + JSON.toJSONString(types));
                if (Utils.isNetworkAvailable()) {
                    fileUpload.putObject(files, allFileSize, configParameter);
                } else {
                    // Only stops the upload: the helper keeps its connection, listener and handler,
                    // so the next setUpload can upload once the network is back.
                    fileUpload.closeUpload();

                    if (uploadDialog != null) {
                        uploadDialog.dismiss();
                        uploadDialog = null;
                    }
                    ToastUtils.showLongToast("暂无网络访问");
                }
                break;
            case COMPRESS_IN_CODE:
                progressChanged(compressSpeed);
                break;
        }
    }
}
