/*
 * Edits the user's nickname and avatar and saves both in one request. The avatar starts as the
 * global image URL. Tapping it opens a picture picker, and the chosen image is previewed and kept
 * in selectList. On save, a chosen image is first uploaded through BaseUploadDialogUtil, and its
 * callback stores the returned file as imgFile and then posts. With no new image, the current
 * imgFile is posted directly. A successful save copies the server's nickname and icon back into
 * MyConstant and closes the screen.
 */
package com.jalroza.fragment.single.personal;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.jalroza.R;
import com.jalroza.base.BaseBackFragment;
import com.jalroza.entity.PerEditorBean;
import com.jalroza.global.MyConstant;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.ServerModel;
import com.jalroza.http.callback.MyJsonCallback;
import com.jalroza.httputil.model.Response;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;
import com.jalroza.tools.upload.BaseUploadDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalEditorFragment extends BaseBackFragment implements View.OnClickListener {

    private ImageView editorHeadImg;
    private EditText editorName;
    /**
     * Holds the icon value sent to the server: the global URL at first, then the first uploaded
     * file after an upload.
     */
    private String imgFile = "";
    private BaseUploadDialogUtil uploadDialogUtil;


    /**
     * Filled only by onActivityResult; a non-empty list is what makes a save upload first.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected int setLayoutResourceId() {
        setTitle("编辑");
        return R.layout.fragment_personal_editor;
    }

    @Override
    protected void initView(View view) {
        // Read before initData runs, so initData's empty check applies to the global value.
        imgFile = MyConstant.imgUrl;
        editorName = view.findViewById(R.id.editor_name);
        editorHeadImg = view.findViewById(R.id.editor_head_img);
        editorHeadImg.setOnClickListener(this);

        view.findViewById(R.id.editor_btn).setOnClickListener(this);

        uploadDialogUtil = new BaseUploadDialogUtil(context, fileList -> {
            // An empty upload result sends no save request; the dialog is still closed below.
            if(fileList.size() > 0){
                // Only the first uploaded entry is used, even if several were returned.
                imgFile = fileList.get(0);
                // The nickname is read when the upload finishes, so edits made during the upload
                // are included.
                postIcon(editorName.getText().toString().trim());
            }
            uploadDialogUtil.closeDialog();
        });
    }

    @Override
    protected void initData() {
        // TextUtils.isEmpty also covers null, so the else branch turns a null URL into "" before
        // it is sent as iconUri.
        if (!TextUtils.isEmpty(imgFile))
            Utils.setCircleCropImg(imgFile, editorHeadImg);
        else
            imgFile = "";

        if (!TextUtils.isEmpty(MyConstant.nickname)) {
            editorName.setText(MyConstant.nickname);
        } else
            editorName.setText("");

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.editor_btn) {
            // Checked before either path, so no upload or request starts while offline.
            if (!Utils.isNetworkAvailable()) {
                ToastUtils.showLongToast("暂无网络访问");
                return;
            }
            if (selectList.size() > 0)
            uploadDialogUtil.setUpload(selectList,"DefaultUserRoute");
            else
                postIcon(editorName.getText().toString().trim());
        } else if (id == R.id.editor_head_img) {
            // The chosen picture comes back in onActivityResult as a PictureConfig.CHOOSE_REQUEST
            // result.
            Utils.pictureSelector(_mActivity, this);
        }
    }

    /**
     * 修改名称或者图片
     * */
    private void postIcon(String nickname) {

        MyOkHttp.reset();
        MyOkHttp.addParam("nickname", nickname);
        // imgFile is the existing URL when no new picture was uploaded, so the current avatar is
        // sent again unchanged.
        MyOkHttp.addParam("iconUri", imgFile);
        MyOkHttp.postJson("http://shop.example/mhs/user/update_iconUri_nickname.htm", new MyJsonCallback<ServerModel<PerEditorBean>>() {
                    @Override
                    public void onSuccess(Response<ServerModel<PerEditorBean>> response) {
                        // The response data holds a nested DataBean, hence the two getData calls.
                        PerEditorBean.DataBean bean = response.body().getData().getData();
                        ToastUtils.showShortToast("保存成功");
                        MyConstant.nickname = bean.getNickname();
                        // The globals are updated from the server's reply rather than from the
                        // input, so whatever the server stored is what other screens show.
                        MyConstant.imgUrl = bean.getIconUri();
                        pop();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // picture selector result
                case PictureConfig.CHOOSE_REQUEST:
                    // Clearing first keeps only the latest selection, so an earlier pick is never
                    // uploaded.
                    selectList.clear();
                    selectList.addAll(PictureSelector.obtainMultipleResult(data));
                    if (selectList.size() > 0)
                        Utils.setFileCircleCropImg(selectList.get(0).isCompressed() ? selectList.get(0).getCompressPath() : selectList.get(0).getCutPath(), editorHeadImg);

                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the picker's cache files, then releases the upload helper created in initView.
        Utils.picDeleteCacheDirFile();
        uploadDialogUtil.quit();
    }

}
