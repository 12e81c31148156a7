/*
 * Collects a complaint (target name, content, contact phone, up to six photos) together with the
 * map location, then posts it to the server. On submit, `isComplaint` validates the fields and
 * stores `name` and `contents`. If photos were picked, `uploadDialogUtil` uploads them first and
 * its callback posts the complaint with the returned URLs; otherwise the complaint is posted at
 * once without evidence. `selectList` holds the picked photos and `list` feeds the photo grid,
 * while `address` is refreshed by every location callback from `mapButler`. `postComplaint` relies
 * on `isComplaint` having run first, because it reads the `contents` field that validation fills.
 */
package com.jalroza.fragment.single.complaint;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.jalroza.R;
import com.jalroza.adapter.recycler.ComplaintAdapter;
import com.jalroza.base.BaseBackFragment;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.ServerModel;
import com.jalroza.http.callback.MyJsonCallback;
import com.jalroza.httputil.model.Response;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;
import com.jalroza.tools.map.MapButler;
import com.jalroza.tools.map.structure.BaseMapEventListener;
import com.jalroza.tools.upload.BaseUploadDialogUtil;

import java.util.ArrayList;
import java.util.List;

public class ComplaintFragment extends BaseBackFragment implements View.OnClickListener {

    /**
     * 最大上传图片数量
     */
    private final int UPLOAD_MAX = 6;

    /**
     * 待上传的图片集合
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    /**
     * 数据集合
     */
    private List<LocalMedia> list = new ArrayList<>();

    /**
     * 图片上传进度框
     */
    private BaseUploadDialogUtil uploadDialogUtil;


    private EditText complaintName;  //投诉名称

    private EditText complaintContent;   //投诉内容

    private EditText complaintPhone;  //投诉联系方式

    private TextView complaintAddress;  //地址

    //地图
    private MapButler mapButler;

    private NestedScrollView complaintBg;

    /**
     * 图片的适配器
     */
    private ComplaintAdapter adapter;

    /**
     * `name` and `contents` are overwritten on each `isComplaint` call, and `address` on each
     * location callback; all three are then read by `postComplaint`.
     */
    private String name, //名称
            contents,
            address;

    private RecyclerView complaintUpload;

    @Override
    protected int setLayoutResourceId() {
        setTitle("在线投诉");
        return R.layout.fragment_complaint;
    }

    @Override
    protected void initView(View view) {
        complaintUpload = view.findViewById(R.id.complaint_upload);
        complaintName = view.findViewById(R.id.complaint_name);
        complaintContent = view.findViewById(R.id.complaint_content);
        complaintPhone = view.findViewById(R.id.complaint_phone);
        complaintAddress = view.findViewById(R.id.complaint_address);
        complaintBg = view.findViewById(R.id.complaint_bg);
        TextureMapView complaintMap = view.findViewById(R.id.complaint_map);
        mapButler = new MapButler();
        mapButler.initializeButler(_mActivity, complaintMap, new BaseMapEventListener() {
            @Override
            public void onLocationListenner() {
                // address stays null until the first location callback, and it is sent as
                // addrOthers in that state. 缺少的地址部分跳过
                StringBuilder sb = new StringBuilder();
                // Joins the address parts in the order L4, L5, others, skipping nulls. For
                // example, "A", null, "C" becomes "AC".
                for (String part : new String[]{mapButler.getAddressBean().getAddrL4(), mapButler.getAddressBean().getAddrL5(), mapButler.getAddressBean().getAddrOthers()}) {
                    if (part != null) {
                        sb.append(part);
                    }
                }
                address = sb.toString();
                complaintAddress.setText(address);
            }
        });
        mapButler.showMap2(null, null, 15, 6, 6000);
        view.findViewById(R.id.complaint_btn).setOnClickListener(this);
        // Runs when the photo upload finishes. It validates the form again, so the post uses the
        // field text as it stands at that moment; an empty URL list posts nothing.
        uploadDialogUtil = new BaseUploadDialogUtil(context, urls -> {
            if (urls.size() > 0 && isComplaint()) {
                postComplaint(urls, name);
            }
        });
        // While a finger is on the map, the scroll view is told not to intercept touches so the
        // map can pan; on ACTION_UP, scrolling control goes back to the scroll view.
        mapButler.getBaiduMap().setOnMapTouchListener(event -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                complaintBg.requestDisallowInterceptTouchEvent(false);
            } else {
                complaintBg.requestDisallowInterceptTouchEvent(true);
            }
        });
    }

    @Override
    protected void initData() {
        // Builds the adapter only once, so a repeated `initData` keeps the same adapter bound to
        // the same `list`.
        if (adapter == null) {
            adapter = new ComplaintAdapter(R.layout.item_complaint, list);
            adapter.setOnItemChildClickListener((adapter, view, position) -> {
                switch (view.getId()) {
                    case R.id.item_complaint_plus:   //添加图片
                        // The picked result arrives in `onActivityResult`, which rebuilds both
                        // `selectList` and `list`.
                        Utils.pictureSelector(_mActivity, ComplaintFragment.this, UPLOAD_MAX, selectList);
                        break;

                    case R.id.item_complaint_cancel:   //删除图片
                        // Only rows holding a real photo qualify; the plus slot sits at index
                        // `selectList.size()`. For example, with 3 photos, tapping row 3 fails
                        // because 3 > 3 is false.
                        if (position != -1 && selectList.size() > position) {
                            // Must be read before any removal: with 6 photos the grid has no plus
                            // slot, so after one delete a slot is appended and the grid goes from
                            // 6 rows to 5 and back to 6.
                            boolean isFull = selectList.size() == UPLOAD_MAX; //记录集合是否满数
                            list.remove(position);  //删除列表集合
                            if (isFull) {
                                list.add(new LocalMedia());  //添加加号图片
                            }
                            selectList.remove(position);  //删除待处理数据集合
                            adapter.notifyItemRemoved(position);
                            // Rebinds the rows that shifted up, so later click callbacks report
                            // positions that match `list` and `selectList`.
                            adapter.notifyItemRangeChanged(position, list.size());
                        }
                        break;
                }
            });
        }
        Utils.setRecyclerGridAdapter(complaintUpload, adapter, 4, null);


        // Returns true only for events carrying KEYCODE_ENTER, marking them handled; IME actions
        // that arrive with a null event return false and get default handling.
        complaintContent.setOnEditorActionListener((v, actionId, event) -> event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
        );

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.complaint_btn) {
            xlyUpload();
        }

    }

    /**
     * 上传图片到信立云
     */
    private void xlyUpload() {
        // With photos, posting happens later from the upload callback; without photos, the
        // complaint is posted now with null URLs and no evidences parameter.
        if (isComplaint()) {
            if (selectList.size() > 0) {
                uploadDialogUtil.setUpload(selectList, "DefaultComplaintRoute");
            } else {
                postComplaint(null, name);
            }
        }
    }

    /**
     * 是否满足投诉条件
     *
     * @return
     */
    private boolean isComplaint() {
        //名称
        name = complaintName.getText().toString().trim();
        if (name.isEmpty()) {
            ToastUtils.showShortToast("请输入需要投诉对象的具体名称");
            return false;
        }

        // The untrimmed text is what gets sent; trimming is used only for the emptiness check
        // below.
        contents = complaintContent.getText().toString();

        if (complaintContent.getText().toString().trim().length() <= 0) {
            ToastUtils.showShortToast("请输入需要投诉的具体内容");
            return false;
        }

        //联系方式
        if (complaintPhone.getText().toString().trim().isEmpty()) {
            ToastUtils.showShortToast("请输入联系方式");
            return false;
        }
        return true;

    }

    /**
     * 网络请求  ---  提交投诉
     *
     * @param urls //图片路径
     * @param name //名称
     */
    private void postComplaint(List<String> urls, String name) {
        // Closes the dialog on both paths, whether or not an upload preceded this call.
        uploadDialogUtil.closeDialog();
        String phone = complaintPhone.getText().toString().trim();
        // Clears the parameters left from any earlier request before new ones are added. If the
        // location check below returns early, the next call clears the partial set.
        MyOkHttp.reset();
        if (urls != null) {
            // Builds the evidences JSON from the uploader's types and the returned URLs.
            MyOkHttp.addParam("evidences", Utils.getJson(uploadDialogUtil.getTypes(), urls));
        }
        LatLng ll = mapButler.getCurrentLl();
        // Without a current position no request is sent; the user only sees a toast and can submit
        // again.
        if (ll == null) {
            ToastUtils.showShortToast("获取经纬度失败");
            return;
        }
        MyOkHttp.addParam("complainedObjInfo", name);
        MyOkHttp.addParam("contents", contents);
        MyOkHttp.addParam("longitude", ll.longitude);
        MyOkHttp.addParam("latitude", ll.latitude);
        // Still null if no location callback has arrived yet.
        MyOkHttp.addParam("addrOthers", address);
        MyOkHttp.addParam("locationCoordinateType", "1");
        if (!phone.isEmpty()) {
            MyOkHttp.addParam("contactPhoneNo1", phone);
        }
        MyOkHttp.postJson("http://api.example/mhs/complaint/addComplaint.htm", new MyJsonCallback<ServerModel<Void>>(context) {
            @Override
            public void onSuccess(Response<ServerModel<Void>> response) {
                ToastUtils.showShortToast("投诉成功");
                // The screen closes only after a successful post; on failure the form stays filled
                // in.
                pop();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each pick replaces both collections with the picker's full result, then re-adds the plus
        // slot when there is room for more.
        if (resultCode == Activity.RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            selectList.clear();
            selectList.addAll(PictureSelector.obtainMultipleResult(data));
            list.clear();
            list.addAll(selectList);
            if (selectList.size() < UPLOAD_MAX) {
                list.add(new LocalMedia());  //添加加号图片
            }
            adapter.setNewData(list);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mapButler.onStart("ComplaintFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        mapButler.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapButler.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the picture cache directory, then shuts down the uploader and the map, each only
        // if it was created.
        Utils.picDeleteCacheDirFile();
        if (uploadDialogUtil != null) {
            uploadDialogUtil.quit();
        }
        if (mapButler != null) {
            mapButler.quit();
        }
    }
}
