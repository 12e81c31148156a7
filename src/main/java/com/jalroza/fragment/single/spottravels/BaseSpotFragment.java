/*
 * Base screen for writing an entry about a spot. initData sets up a share-channel picker, a text
 * box capped at 200 characters, a map that reports the device location, an optional tag list
 * loaded from the server, and the picture grid. Location arrives through the MapButler listener,
 * which fills the address label and keeps the first reported address. isSubmission later checks
 * the network, that address and the text before a subclass submits. Picked media and existing
 * media are merged by setNewList into the list the grid shows, and the map lifecycle follows the
 * fragment's lifecycle callbacks.
 */
package com.jalroza.fragment.single.spottravels;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.TextureMapView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.jalroza.R;
import com.jalroza.adapter.recycler.ComplaintAdapter;
import com.jalroza.adapter.tagflowlayout.ShareFlowLayoutAdapter;
import com.jalroza.adapter.tagflowlayout.TagFlowLayoutAdapter;
import com.jalroza.base.BaseBackFragment;
import com.jalroza.entity.RemarkTagsBaseInfo;
import com.jalroza.global.MyConstant;
import com.jalroza.http.BaseHttpReturn;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.MyResponse;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;
import com.jalroza.tools.map.MapButler;
import com.jalroza.tools.map.common.minterface.BaseGeoAddress;
import com.jalroza.tools.map.common.minterface.IBaiGeoAddress;
import com.jalroza.tools.map.structure.BaseMapEventListener;
import com.jalroza.tools.upload.BaseUploadDialogUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

public abstract class BaseSpotFragment extends BaseBackFragment {

    protected EditText mContents;
    protected TagFlowLayout mTags;
    protected TagFlowLayout mShareChoice;
    protected Button mPublishBtn;
    protected NestedScrollView mScrollView;
    protected TextureMapView mapView;
    protected ComplaintAdapter mAdapter;
    protected RecyclerView mRecycler;

    protected BaseUploadDialogUtil uploadDialogUtil;
    protected List<String> mShares = new ArrayList<>();
    /**
     * IDs of tags the server reports with isThumbUpAlready == 1; getDoneSelectTags appends to this
     * list without clearing it first.
     */
    private List<Integer> mTagsList = new ArrayList<>();
    private List<RemarkTagsBaseInfo.DataBean> mRemarkTagsList;
    protected MapButler mapButler;
    protected TextView mAddresName;
    /**
     * Address bean from the first location callback only; later callbacks do not replace it.
     */
    protected BaseGeoAddress mCenterAddress;
    /**
     * Limits the location-settings prompt from the location listener to the first callback that
     * arrives without an addrL5 value.
     */
    private boolean firstGetGPS = true;
    private boolean firstGPS = true;
    /**
     * Request code for the system location settings screen; onActivityResult here only reacts to
     * the picture picker.
     */
    private int GPS_REQUEST_CODE = 0X0065;

    /**
     * Media returned by the latest picker session; onActivityResult replaces it as a whole.
     */
    protected List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Media that sits in front of selectList in the grid and counts against UPLOAD_MAX.
     */
    protected List<LocalMedia> downlist = new ArrayList<>();
    /**
     * Backing list of the grid: downlist, then selectList, then one empty LocalMedia as the add
     * cell while the total is below UPLOAD_MAX.
     */
    protected List<LocalMedia> list = new ArrayList<>();
    /**
     * Cap on downlist plus selectList; the picker is opened with UPLOAD_MAX minus downlist.size(),
     * for example 6 - 2 = 4.
     */
    protected final int UPLOAD_MAX = 6;


    @Override
    protected void initData() {
        setBackBtn();
        //分享渠道
        mShares = Arrays.asList(Utils.getResArray(R.array.share_choices));
        if (mShareChoice != null) mShareChoice.setAdapter(new ShareFlowLayoutAdapter(mShares));

        if (mContents != null) setEditInput(mContents, 200);
        mapButler = new MapButler();
        mapButler.initializeButler(_mActivity, mapView, new BaseMapEventListener() {
            @Override
            public void onLocationListenner() {
                super.onLocationListenner();
                Log.d("asdf", "onMapStatusChange: 2222");
                // With addrL5 present, the label shows addrL5 followed by addrOthers; otherwise it
                // shows a "location not obtained" text and prompts for location settings once.
                if (!TextUtils.isEmpty(mapButler.getAddressBean().getAddrL5())) {
                    mAddresName.setText(mapButler.getAddressBean().getAddrL5() + mapButler.getAddressBean().getAddrOthers());
                } else {
                    mAddresName.setText("未获取到当前位置信息");
                    if (firstGetGPS) {
                        openGPSSettings();
                        firstGetGPS = false;
                    }
                }

                // Taken on the first callback even when that address is empty.
                if (firstGPS) {
                    firstGPS = false;
                    mCenterAddress = mapButler.getAddressBean();
                }

            }

            @Override
            public void onMapStatusChange(IBaiGeoAddress address) {
            }
        });
        mapButler.showMap2(null, null, 15, 6, 6000);

        //开启地图监听
        mapButler.setMapStatusListener(1);

        // While a finger is on the map, the scroll view is told not to intercept touches, so
        // dragging the map does not scroll the page; ACTION_UP hands touches back.
        if (mScrollView != null) {
            mapButler.getBaiduMap().setOnMapTouchListener(event -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    mScrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    mScrollView.requestDisallowInterceptTouchEvent(true);
                }
            });

        }

        if (mTags != null) {
            //Tag标签
            setLabelData();
            mTags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Returning true marks the click as handled after Utils.tabOnClick acts on the
                    // loaded tag list.
                    Utils.tabOnClick(mTags, position, mRemarkTagsList, _mActivity);
                    return true;
                }
            });

            mTags.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                @Override
                public void onSelected(Set<Integer> selectPosSet) {
                }
            });
        }


    }

    private void getDoneSelectTags() {
        // Returns early until setLabelData has stored a non-empty list.
        if (mRemarkTagsList == null || mRemarkTagsList.size() == 0) return;
        for (RemarkTagsBaseInfo.DataBean dataBean : mRemarkTagsList) {
            if (dataBean.getIsThumbUpAlready() == 1)
                mTagsList.add(dataBean.getId());
        }
    }

    protected void initAdapter() {
        // The adapter is created only once, but the grid layout with 4 columns is applied to
        // mRecycler on every call.
        if (mAdapter == null) {
            mAdapter = new ComplaintAdapter(R.layout.item_complaint, null);
            mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                switch (view.getId()) {
                    case R.id.item_complaint_plus:
                        Utils.pictureSelector(_mActivity, this, UPLOAD_MAX - downlist.size(), selectList);
                        break;
                    case R.id.item_complaint_cancel:
                        // Worked case: downlist 2 and selectList 4 make the grid full with no add
                        // cell. Removing position 3 drops that item, appends an add cell, and,
                        // since 3 is not below 2, removes selectList index 3 - 2 = 1.
                        if (position != -1 && list.size() > position) {
                            // Checked before removal, because afterwards the total is always below
                            // UPLOAD_MAX.
                            boolean max = downlist.size() + selectList.size() == UPLOAD_MAX;
                            list.remove(position);
                            if (max) list.add(new LocalMedia());
                            if (downlist.size() > position)
                                downlist.remove(position);
                            else
                                selectList.remove(position - downlist.size());
                            adapter.notifyItemRemoved(position);
                            // 满格时补上的加号格子也要通知, 否则适配器的条数与通知不符
                            if (max) adapter.notifyItemInserted(list.size() - 1);
                            // Rebinds the items from the removed position onward so their click
                            // positions match the shrunk list.
                            adapter.notifyItemRangeChanged(position, list.size());
                        }
                        break;
                }
            });
        }
        Utils.setRecyclerGridAdapter(mRecycler, mAdapter, 4, null);
    }

    protected void cancelAdapter() {
        // Requires uploadDialogUtil to have been assigned by the subclass.
        Utils.picDeleteCacheDirFile();
        uploadDialogUtil.quit();
    }

    /**
     * ==================================
     * 校验输入信息，判断地址
     * ==================================
     */
    protected boolean isSubmission() {
        // Checks run in order and stop at the first failure: network, then address, then text.
        if (!Utils.isNetworkAvailable()) {
            ToastUtils.showShortToast("当前网络异常，请检查网络!");
            return false;
        }
        // Fails only when both addrL5 and addrOthers are empty. The toast appears only when
        // location service is on; when it is off, the settings dialog is shown instead.
        if (TextUtils.isEmpty(mapButler.getAddressBean().getAddrL5()) && TextUtils.isEmpty(mapButler.getAddressBean().getAddrOthers())) {
            if (openGPSSettings())
                ToastUtils.showShortToast("获取地理位置信息失败");
            return false;
        }
        // mContents must be non-null here, unlike in initData.
        if (TextUtils.isEmpty(mContents.getText().toString().trim())) {
            ToastUtils.showShortToast("请先输入内容");
            return false;
        }
        return true;
    }

    /**
     * Returns whether location service is on. When it is off, a dialog offers to open the system
     * location settings.
     */
    private boolean openGPSSettings() {
        boolean local = Utils.isLocServiceEnable();
        if (!local) {
            Utils.dialogSure("请检查是否开启定位服务", (dialog, view) -> {
                switch (view.getId()) {
                    case R.id.dia_sure:
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, GPS_REQUEST_CODE);
                        dialog.dismiss();
                        break;
                    case R.id.dia_cancel:
                        dialog.dismiss();
                        break;
                }
            }, context).show();
        }
        return local;
    }

    @Override
    protected void initView(View view) {
        mPublishBtn = view.findViewById(R.id.spot_publish);
        mAddresName = view.findViewById(R.id.spot_address_text);
        mContents = view.findViewById(R.id.spot_context);
        mapView = view.findViewById(R.id.visited_map);
    }

    /*将全角逗号替换为半角逗号，并限制字数输入上限*/
    protected void setEditInput(EditText where, int num) {
        where.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if ("，".contentEquals(source)) {
                    return ",";
                }
                return null;
            }
        }, new InputFilter.LengthFilter(num)});
    }


    /**
     * Requests the remark tags for MyConstant.SpotId with includeSpotsInScenicAreaFlag 1. On
     * success it stores the list, collects the already thumbed-up IDs and then binds mTags; on
     * error nothing beyond the base handling happens.
     */
    private void setLabelData() {
        MyOkHttp.reset();
        MyOkHttp.addParam("spotId", MyConstant.SpotId);
        MyOkHttp.addParam("includeSpotsInScenicAreaFlag", 1);
        MyOkHttp.post("http://app-server.example/mhs/remarkTag/getRemarkTagPacket.htm", new BaseHttpReturn() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                RemarkTagsBaseInfo tagsBean = MyResponse.getResult(s, RemarkTagsBaseInfo.class);
                mRemarkTagsList = tagsBean.getData();
                getDoneSelectTags();
                mTags.setAdapter(new TagFlowLayoutAdapter(mRemarkTagsList));
            }

            @Override
            public void onError(String s) {
                super.onError(s);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picture-picker result is handled; the result from the location
        // settings screen falls through.
        if (resultCode == Activity.RESULT_OK) {
            // 图片选择结果回调
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                selectList.clear();
                selectList.addAll(PictureSelector.obtainMultipleResult(data));
                setNewList();
            }
        }
    }

    public void setNewList() {
        // Example: downlist 1 and selectList 3 give 4 items plus an add cell. With 6 in total, no
        // add cell is added. mAdapter must already exist from initAdapter.
        list.clear();
        list.addAll(downlist);
        list.addAll(selectList);
        if (list.size() < UPLOAD_MAX)
            list.add(new LocalMedia());
        mAdapter.setNewData(list);
    }

    public String getContentHtml() {
        // The text is converted with Utils.StringToHtml before it is sent as the contents
        // parameter.
        return Utils.StringToHtml(mContents.getText());
    }


    protected void onClose() {
        // Pops this fragment first, then hides the keyboard.
        pop();
        hideSoftInput();
    }


    @Override
    public void onStart() {
        super.onStart();
        // mapButler is created in initData, so these callbacks assume initData has already run.
        mapButler.onStart("BaseSpotFragment");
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
        mapButler.quit();
    }
}
