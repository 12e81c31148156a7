/*
 * Complaint and emergency page that combines a map, a list of nearby points of interest with phone
 * numbers, hotline buttons, and entries to the complaint screens. initView prepares the map and
 * the touch handling that lets the map and the list scroll inside the outer NestedScrollView.
 * initData sends two requests: getComAlarm loads points into poiBean, the list and the map, and a
 * second request stores the hotline numbers in phoneBean for the click handler. poiBean is the
 * single list shared by the adapter, getBoundaryPoints and the item click handler. The lifecycle
 * callbacks forward to mapButler, and onDestroy quits both butlers.
 */
package com.jalroza.fragment.single.complaint;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.map.TextureMapView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalroza.R;
import com.jalroza.adapter.recycler.CallPoliceAdapter;
import com.jalroza.base.BaseBackFragment;
import com.jalroza.entity.CallPolicePhoneBean;
import com.jalroza.entity.GuideRectBean;
import com.jalroza.global.MyConstant;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.ServerModel;
import com.jalroza.http.callback.MyJsonCallback;
import com.jalroza.httputil.model.Response;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;
import com.jalroza.tools.map.MapButler;
import com.jalroza.tools.map.NavigationButler;
import com.jalroza.tools.map.common.minterface.IGeoArea;
import com.jalroza.tools.map.common.minterface.IGeoLocation;
import com.jalroza.tools.map.structure.BaseMapEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 报警投诉页面
 */
public class CallPoliceFragment extends BaseBackFragment implements View.OnClickListener ,BaseQuickAdapter.OnItemChildClickListener {


    private RecyclerView callPoliceList;
    private MapButler mapButler;
    private CallPoliceAdapter adapter;
    private NavigationButler navButler;
    /**
     * Outer scroll container. The map and list touch listeners switch its touch interception on
     * and off.
     */
    private NestedScrollView callPoliceBg;

    @Override
    protected int setLayoutResourceId() {
        setTitle("投诉报警");
        return R.layout.fragment_call_police;
    }

    @Override
    protected void initView(View view) {
        callPoliceList = view.findViewById(R.id.call_police_list);

        navButler=new NavigationButler(_mActivity);
        TextureMapView baiduMap = view.findViewById(R.id.call_police_map);
        mapButler = new MapButler();
        mapButler.initializeButler(_mActivity,baiduMap,new BaseMapEventListener());
        mapButler.showMap2(null,null,15,6,6000);
        view.findViewById(R.id.call_police_hot_line_bg).setOnClickListener(this);
        view.findViewById(R.id.call_police_phone_bg).setOnClickListener(this);
        view.findViewById(R.id.call_police_complaint_bg).setOnClickListener(this);
        view.findViewById(R.id.call_police_service_bg).setOnClickListener(this);
        callPoliceBg=view.findViewById(R.id.call_police_bg);

        // While a finger is down or moving on the map, the outer scroll view is told not to
        // intercept, so the gesture pans the map. Interception is allowed again on ACTION_UP.
        mapButler.getBaiduMap().setOnMapTouchListener(e->{
            if (e.getAction()==MotionEvent.ACTION_UP){
                callPoliceBg.requestDisallowInterceptTouchEvent(false);
            }else {
                callPoliceBg.requestDisallowInterceptTouchEvent(true);
            }
        });
        // Same handling for the list. Returning false leaves the event to the list's own
        // scrolling.
        callPoliceList.setOnTouchListener((v, event) -> {
            if (event.getAction()==MotionEvent.ACTION_UP){
                callPoliceBg.requestDisallowInterceptTouchEvent(false);
            }else {
                callPoliceBg.requestDisallowInterceptTouchEvent(true);
            }
            return false;
        });

    }

    @Override
    protected void initData() {
        // Each request resets and fills MyOkHttp's parameters right before its own post call.
        getComAlarm();
        MyOkHttp.reset();
        MyOkHttp.addParam("scenicAreaId", MyConstant.SpotId);
        MyOkHttp.postJson("http://api.example/mhs/app/getComplaintAlarm.htm", new MyJsonCallback<ServerModel<CallPolicePhoneBean>>() {
            @Override
            public void onSuccess(Response<ServerModel<CallPolicePhoneBean>> response) {
                // phoneBean stays null until this response arrives. Taps before that show the "not
                // available" toasts.
                phoneBean=response.body().getData().getData();
            }
        });
    }

    private CallPolicePhoneBean.DataBean phoneBean;

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.call_police_hot_line_bg:
                // Needs both a loaded phoneBean and a non-empty number. Otherwise only a toast is
                // shown.
                if (phoneBean!=null&&!TextUtils.isEmpty(phoneBean.getServiceHotline())){
                    Utils.callPhone(_mActivity,"是否拨打旅游服务热线？",phoneBean.getServiceHotline());
                }else {
                    ToastUtils.showShortToast("暂无旅游服务热线");
                }
                break;
            case R.id.call_police_phone_bg:
                if (phoneBean!=null&&!TextUtils.isEmpty(phoneBean.getComplaintsHotline())){
                    Utils.callPhone(_mActivity,"是否拨打投诉电话？",phoneBean.getComplaintsHotline());
                }else {
                    ToastUtils.showShortToast("暂无投诉电话");
                }
                break;
            case R.id.call_police_complaint_bg:
                // The complaint screens open only when Utils.isLogin() returns true.
                if (Utils.isLogin()){
                    start(new ComplaintFragment());
                }
                break;
            case R.id.call_police_service_bg:
                if (Utils.isLogin()){
                    start(new MyComplaintListFragment());
                }
                break;
        }
    }

    /***
     * 报警电话列表
     */
    private List<GuideRectBean.DataBean.RowsBeanX.RowsBean> poiBean=new ArrayList<>();
    /**
     * poiBean is the adapter's backing list from construction on. It is refilled by
     * getBoundaryPoints on each response and indexed by onItemChildClick.
     */
    private void getComAlarm() {
        // The adapter and list setup run only on the first call, so repeated loads reuse the same
        // adapter.
        if (adapter==null){
            adapter = new CallPoliceAdapter(R.layout.item_call_police, poiBean);
            adapter.setOnItemChildClickListener(this);
            Utils.setRecyclerAdapter(callPoliceList, adapter, 1, null);
            // Nested scrolling is turned off so the list sits inside the outer NestedScrollView
            // rather than scrolling with it.
            callPoliceList.setNestedScrollingEnabled(false);
        }
        MyOkHttp.reset();
        MyOkHttp.addParam("poiTypes", "12,17,18");
        MyOkHttp.addParam("spotId", MyConstant.SpotId);
        MyOkHttp.addParam("isTitleNeeded", "1");
        MyOkHttp.addParam("isTypeNeeded", "1");
        MyOkHttp.addParam("isIconUriNeeded", "1");
        MyOkHttp.addParam("isPhoneNoNeeded", "1");
        MyOkHttp.addParam("isPopUpCalloutNeeded", "1");
        MyOkHttp.addParam("isSubTitleNeeded", "1");
        MyOkHttp.addParam("isGeoAddressNeeded", "1");
        MyOkHttp.postJson("http://api.example/mhs/poi/getPOIsInRectByPoiTypes.htm", new MyJsonCallback<ServerModel<GuideRectBean>>(null, adapter, callPoliceList, mapButler) {

            @Override
            public void onSuccess(Response<ServerModel<GuideRectBean>> response) {
                // Clearing first keeps repeated responses from piling up duplicates, since
                // getBoundaryPoints appends.
                poiBean.clear();
                if (response.body().getData().getData()!=null&&response.body().getData().getData().getRows()!=null&&response.body().getData().getData().getRows().size()>0){
                    IGeoArea data = response.body().getData().getData();
                    // getBoundaryPoints fills poiBean as a side effect, which is why
                    // poiBean.size() can be checked right after.
                    data.setBoundaryPoints(getBoundaryPoints(response.body().getData().getData().getRows()));
                    if (poiBean.size()>0){
                        adapter.setNewData(poiBean);
                        // With more than two entries, the list height is capped at 160dp.
                        if (poiBean.size()>2){
                            callPoliceList.getLayoutParams().height= Utils.dp2px(160.0f);
                            callPoliceList.requestLayout();
                        }
                        mapButler.showPOIsOnMap(data, 6,true);
                    }else {
                        // Groups came back but held no entries, so the list is hidden and the
                        // empty state is set.
                        callPoliceList.setVisibility(View.GONE);
                        Utils.setEmptyView(adapter, callPoliceList, false,mapButler);
                    }
                }else {
                    Utils.setEmptyView(adapter, callPoliceList, false,mapButler);
                }
            }
        });
    }

    //显示的数据
    public List<IGeoLocation> getBoundaryPoints(List<GuideRectBean.DataBean.RowsBeanX> rows) {
        // Flattens the grouped rows, copying each group's icon URI onto its entries. For example,
        // groups of 3 and 1 give 4 entries in poiBean.
        for (GuideRectBean.DataBean.RowsBeanX rowsBeanX : rows) {
            for (int i=0;i<rowsBeanX.getRows().size();i++){
                rowsBeanX.getRows().get(i).setIconUri(rowsBeanX.getIconUri());
            }
            poiBean.addAll(rowsBeanX.getRows());
        }
        // Returns a separate copy, so the later poiBean.clear() does not empty the boundary list
        // held by the map data.
        return new ArrayList<>(poiBean);
    }

    @Override
    public void onStart() {
        super.onStart();
        mapButler.onStart("CallPoliceFragment");
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A hidden fragment pauses the map and a shown one resumes it, as onPause and onResume do.
        if (hidden) {
            mapButler.onPause();
        } else {
            mapButler.onResume();
        }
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
        navButler.quit();
    }

    //列表点击事件
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes poiBean, which is the adapter's data list, so both refer to the same
        // entry.
        switch (view.getId()){
            case R.id.item_cp_phone:
                Utils.callPhone(_mActivity,"是否拨打电话？",poiBean.get(position).getPhoneNo());
                break;
            case R.id.item_cp_click:
                GuideRectBean.DataBean.RowsBeanX.RowsBean itemInfoBean=poiBean.get(position);
                // Starts navigation to the entry's coordinates, passing longitude before latitude,
                // with its title.
                navButler.witParkToNav(itemInfoBean.getLongitude(),itemInfoBean.getLatitude(),itemInfoBean.getTitle());
                break;
        }
    }
}
