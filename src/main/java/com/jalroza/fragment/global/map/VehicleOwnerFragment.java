/*
 * Shows a map with a row of category radio buttons and a short list below it, filled either by a
 * Baidu nearby POI search or, for the notice category, by a server request. The first location fix
 * clicks the parking button once, which runs the same path as a user choice: onCheckedChanged,
 * then getSearchNearby. getSearchNearby sets type and keyword, clears the list and starts an
 * asynchronous search whose listener fills info and the adapter. The notice category swaps in a
 * second adapter backed by noticeList, and the next category choice swaps the POI adapter back.
 * Map lifecycle calls are forwarded to MapButler.
 */
package com.jalroza.fragment.global.map;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalroza.R;
import com.jalroza.adapter.recycler.VehicleOwnerAdapter;
import com.jalroza.adapter.recycler.VehicleOwnerNoticeAdapter;
import com.jalroza.base.BaseBackFragment;
import com.jalroza.entity.MessageNoticeBaseInfo;
import com.jalroza.entity.VehicleOwnerBean;
import com.jalroza.eventbus.JumpFragmentEvent;
import com.jalroza.fragment.single.personalcenter.childfragment.NoticeDetailFragment;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.ServerModel;
import com.jalroza.http.callback.MyJsonCallback;
import com.jalroza.httputil.model.Response;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;
import com.jalroza.tools.map.MapButler;
import com.jalroza.tools.map.NavigationButler;
import com.jalroza.tools.map.common.minterface.BaseGeoAddress;
import com.jalroza.tools.map.structure.BaseMapEventListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class VehicleOwnerFragment extends BaseBackFragment implements RadioGroup.OnCheckedChangeListener, BaseQuickAdapter.OnItemChildClickListener {

    private RecyclerView ownerBotRecycler;
    private VehicleOwnerAdapter ownerAdapter;
    private VehicleOwnerNoticeAdapter noticeAdapter;
    private MapButler mapButler;
    private PoiSearch mPoiSearch;
    /**
     * Holds the POIs of the latest result in adapter order; onItemChildClick reads it by row
     * position, so it must be replaced whenever the adapter data is.
     */
    private List<PoiInfo> info = new ArrayList<>();
    private RadioButton ownerParking; //停车场
    /**
     * Category code handed to the adapter with each POI result; 1 marks the notice category, which
     * skips the POI search.
     */
    private int type;
    /**
     * Set to false after the first location callback, so later location updates don't rerun the
     * parking search.
     */
    private boolean isPerformClick = true;//防止地图反复定位刷新
    /**
     * Address captured when the notice category is chosen; postNotice builds its curAddr parameter
     * from it.
     */
    private BaseGeoAddress addressBean;

    private NavigationButler navButler;
    /**
     * Backs the notice adapter's rows; the notice click handler indexes into it by position.
     */
    private List<MessageNoticeBaseInfo.DataBean> noticeList = new ArrayList<>();

    @Override
    protected int setLayoutResourceId() {
        setTitle("车主服务");
        return R.layout.fragment_vehicle_owner;
    }

    @Override
    protected void initView(View view) {
        ownerBotRecycler = view.findViewById(R.id.owner_bot_recycler);
        ownerParking = view.findViewById(R.id.owner_parking);
        RadioGroup ownerRadio = view.findViewById(R.id.owner_top_radio);
        ownerRadio.setOnCheckedChangeListener(this);

        TextureMapView owenMap = view.findViewById(R.id.owner_map);
        mapButler = new MapButler();
        mapButler.initializeButler(_mActivity, owenMap, new BaseMapEventListener() {
            @Override
            public void onLocationListenner() {
                // Clicking the parking radio button checks it, which reaches getSearchNearby
                // through onCheckedChanged, so the first list shown is nearby parking once a
                // location is known.
                if (isPerformClick) {
                    isPerformClick = false;
                    ownerParking.performClick();
                }
            }
        });
        mapButler.showMap(null, null, 15, 6, 6000);
        navButler = new NavigationButler(_mActivity);
    }

    @Override
    protected void initData() {
        // Starts with no data; rows arrive only from the POI listener below.
        ownerAdapter = new VehicleOwnerAdapter(R.layout.item_vehicle_owner, null);
        ownerAdapter.setOnItemChildClickListener(this);
        Utils.setRecyclerAdapter(ownerBotRecycler, ownerAdapter, -1, null);

        mPoiSearch = PoiSearch.newInstance();
        // Only the plain POI result is handled; the detail and indoor callbacks stay empty because
        // the only search issued here is searchNearby, which answers through onGetPoiResult.
        OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // info is cleared on every result because onItemChildClick indexes into it. Row
                // positions must match the latest result set. A failed search leaves it empty and
                // shows the empty view.
                info.clear();
                if (poiResult.error == SearchResult.ERRORNO.NO_ERROR && poiResult.getAllPoi() != null) {
                    info.addAll(poiResult.getAllPoi());
                    ownerAdapter.setType(type);
                    ownerAdapter.setNewData(info);
                } else {
                    Utils.setEmptyView(ownerAdapter, ownerBotRecycler, false,mapButler);
                    ToastUtils.showShortToast("数据搜索失败");
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailSearchResult poiDetailSearchResult) {
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            }
        };
        mPoiSearch.setOnGetPoiSearchResultListener(listener);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        getSearchNearby(checkedId);
    }

    /**
     * Runs for each radio change. Example: the gas station button sets type 4 and its keyword,
     * empties the list, then searches within radius 10000 of the current position for at most 3
     * results. The notice button sets type 1 and loads notices from the server instead.
     */
    private void getSearchNearby(int checkedId) {
        // Leaving the notice category drops the notice adapter and reattaches the POI adapter;
        // postNotice's callback checks this null to ignore a reply that arrives late.
        if (noticeAdapter != null) {
            noticeAdapter = null;
            Utils.setRecyclerAdapter(ownerBotRecycler, ownerAdapter, -1, null);
        }
        String key = null;
        switch (checkedId) {
            case R.id.owner_parking:
                type = 2;
                key = "停车场";
                break;
            case R.id.owner_gas_station:
                type = 4;
                key = "加油站";
                break;
            // Campsite, rescue and car-wash all share category code 0.
            case R.id.owner_campsite:
                type = 0;
                key = "宿营地";
                break;
            case R.id.owner_toilet:
                type = 3;
                key = "厕所";
                break;
            case R.id.owner_rescue:
                type = 0;
                key = "救援服务";
                break;
            case R.id.owner_car_wash:
                type = 0;
                key = "修车洗车";
                break;
            case R.id.owner_road_signs:
                type = 5;
                key = "充电桩";
                break;
            case R.id.owner_notice:
                type = 1;
                addressBean = mapButler.getAddressBean();
                // An empty first address level means no usable address yet, so no request is sent
                // and only a toast shows.
                if (!TextUtils.isEmpty(addressBean.getAddrL1())) {
                    noticeAdapter = new VehicleOwnerNoticeAdapter(R.layout.item_vehicle_owner, null);
                    Utils.setRecyclerAdapter(ownerBotRecycler, noticeAdapter, -1, (adapter, view, position) -> {
                        MessageNoticeBaseInfo.DataBean bean = noticeList.get(position);
                        EventBus.getDefault().post(new JumpFragmentEvent(NoticeDetailFragment.newInstance(bean)));
                    });
                    postNotice();
                } else {
                    ToastUtils.showShortToast("数据搜索失败");
                }
                key = "区域内通知";
                break;
        }
        Utils.setEmptyView(ownerAdapter, ownerBotRecycler, true,mapButler);
        // Clears the previous category's rows before the new answer arrives; for notices this
        // touches the detached POI adapter.
        ownerAdapter.setNewData(null);
        // 区域内通知走接口，不做周边搜索
        if (type != 1 && !TextUtils.isEmpty(key)&&mapButler.getCurrentLl()!=null) {
            // Runs only when a radio id matched (otherwise key stays null and type keeps its
            // previous value) and the map already has a current location. Page capacity 3 caps
            // each list at three results.
            mPoiSearch.searchNearby(new PoiNearbySearchOption().location(mapButler.getCurrentLl())
                    .radius(10000).keyword(key).pageCapacity(3).scope(2));
        }
    }

    //获取网络数据
    private void postNotice() {
        // Resets the shared parameter store first so parameters from an earlier request don't
        // carry over. curAddr joins the four address levels with commas, e.g. levels A, B, C, D
        // give "A,B,C,D"; offset 0 and pageSize 3 ask for the first three notices.
        MyOkHttp.reset();
        MyOkHttp.addParam("curAddr", addressBean.getAddrL1() + "," + addressBean.getAddrL2() + "," + addressBean.getAddrL3() + "," + addressBean.getAddrL4());
        MyOkHttp.addParam("offset", "0");
        MyOkHttp.addParam("pageSize", "3");
        MyOkHttp.postJson("http://shop.example/mhs/facadeAN/getNotices.htm", new MyJsonCallback<ServerModel<VehicleOwnerBean>>(null, noticeAdapter, ownerBotRecycler,mapButler) {
            @Override
            public void onSuccess(Response<ServerModel<VehicleOwnerBean>> response) {
                // 回答到达前已切到别的类别: 通知列表不再显示
                if (noticeAdapter == null) return;
                // Cleared before refilling so noticeList positions match the rows the click
                // handler reads.
                noticeList.clear();
                if (response.body().getData().getData() != null&&response.body().getData().getData().getNotices().size()>0) {
                    noticeList.addAll(response.body().getData().getData().getNotices());
                    noticeAdapter.setNewData(noticeList);
                } else {
                    Utils.setEmptyView(noticeAdapter, ownerBotRecycler, false,mapButler);
                }
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the row's click view starts navigation; it passes longitude, then latitude, then
        // the address of the POI at that position in info.
        if (view.getId() == R.id.item_owner_click) {
            navButler.witParkToNav(info.get(position).location.longitude, info.get(position).location.latitude, info.get(position).address);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mapButler.onStart("VehicleOwnerFragment");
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
        // Releases the map helper when the fragment is destroyed; the other lifecycle methods only
        // forward their call to it after the superclass.
        mapButler.quit();
    }
}
