/*
 * Shows a two-pane guide list for the current spot. The left pane holds categories fetched from
 * the server. The right pane depends on the tapped category's first POI type: an expandable list
 * of routes, an expandable list of area routes, or a flat or grid list of points of interest. Each
 * tap path first calls setAdapter to clear the shared route and POI lists and reset the right
 * pane, then calls MyOkHttp.reset() before adding parameters and posting. Right-pane taps post
 * EventBus events that open an H5 page or hand back an area route, or start navigation through
 * navButler, which onDestroy quits.
 */
package com.jalroza.fragment.single.map;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalroza.R;
import com.jalroza.adapter.expandable.GlobalListExpAdapter;
import com.jalroza.adapter.recycler.GuideListLeftAdapter;
import com.jalroza.adapter.recycler.GuideListRightAdapter;
import com.jalroza.base.BaseBackFragment;
import com.jalroza.entity.GlobalMapRouteBean;
import com.jalroza.entity.GuideRectBean;
import com.jalroza.entity.GuideRoutesAreBean;
import com.jalroza.entity.GuideTypeBean;
import com.jalroza.eventbus.JumpH5Event;
import com.jalroza.global.MyConstant;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.MyUrl;
import com.jalroza.http.ServerModel;
import com.jalroza.http.callback.MyJsonCallback;
import com.jalroza.httputil.OkGo;
import com.jalroza.httputil.model.Response;
import com.jalroza.tools.Utils;
import com.jalroza.tools.map.NavigationButler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GuideListFragment extends BaseBackFragment {
    /**
     * POI rows flattened from every group of the rect response. The right recycler's tap listeners
     * index this list by position, so its order must match the adapter's data, which is set from
     * this same list.
     */
    private List<GuideRectBean.DataBean.RowsBeanX.RowsBean> poiBean = new ArrayList<>();
    private List<GuideTypeBean.DataBean> typeBean = new ArrayList<>();
    /**
     * Route groups shown by postItemRout. postRect also checks its size before deciding whether to
     * show errorBg.
     */
    protected List<GlobalMapRouteBean.DataBean.RowsBean> routeBean = new ArrayList<>();

    private GuideListLeftAdapter guideListLeftAdapter;
    private GuideListRightAdapter guideListRightAdapter;
    private GlobalListExpAdapter expAdapter;
    private ConstraintLayout errorBg;
    private RecyclerView guideListLeftRecycler, guideListRightRecycler;
    private ExpandableListView guideListRightExp;
    /**
     * Copied from MyConstant.SpotId in initData and sent as spotId for POIs and as scenicAreaId
     * for area routes, while postItemRout reads MyConstant.SpotId directly.
     */
    private int spotId;
    private NavigationButler navButler;
    /**
     * Set by getBoundaryPoints and read afterwards in postRect to pick grid or list layout; when
     * the response has several groups, the value from the last group processed is the one used.
     */
    private int rightType;

    @Override
    protected int setLayoutResourceId() {
        setTitle("列表");
        return R.layout.fragment_guide_list;
    }

    @Override
    protected void initView(View v) {
        // Created here and released in onDestroy.
        navButler = new NavigationButler(_mActivity);
        errorBg = v.findViewById(R.id.error_bg);
        //左边
        guideListLeftRecycler = v.findViewById(R.id.guide_list_left_recycler);
        //右边
        guideListRightRecycler = v.findViewById(R.id.guide_list_right_recycler);
        guideListRightExp = v.findViewById(R.id.guide_list_right_exp);
    }

    @Override
    protected void initData() {
        spotId = MyConstant.SpotId;//当前默认标示
        //获取导览地图左边列表
        MyOkHttp.reset();
        MyOkHttp.postJson("http://api.example/mhs/poi/getPOIType.htm", new MyJsonCallback<ServerModel<GuideTypeBean>>() {
            @Override
            public void onSuccess(Response<ServerModel<GuideTypeBean>> response) {
                // Cleared before adding so a repeated load does not duplicate categories; if the
                // data is null or empty, no left adapter is built and nothing is loaded on the
                // right.
                typeBean.clear();
                if (response.body().getData().getData() != null && response.body().getData().getData().size() > 0) {
                    typeBean.addAll(response.body().getData().getData());
                    guideListLeftAdapter = new GuideListLeftAdapter(R.layout.item_guide_list_left, typeBean);
                    // Highlights the tapped category, then dispatches on its first POI type: 19
                    // loads routes, 13 loads area routes, and any other value is sent to postRect
                    // as poiTypes, so a first type of 5 calls postRect(5). A category with an
                    // empty type list is only highlighted.
                    BaseQuickAdapter.OnItemClickListener leftClick = (adapter1, view, position) -> {
                        guideListLeftAdapter.updateSelectedPosition(position);
                        if (typeBean.get(position).getPoiType().size() > 0) {
                            int positionType = typeBean.get(position).getPoiType().get(0).getPoiType();
                            if (positionType == 19) {
                                //路线
                                postItemRout();
                            } else if (positionType == 13) {
                                //指定区域
                                getRoutesAre();
                            } else {
                                //矩形type
                                postRect(positionType);
                            }
                        }
                    };
                    Utils.setRecyclerAdapter(guideListLeftRecycler, guideListLeftAdapter, -1, leftClick);
                    //初始分类: 与点击相同, 按其类型加载
                    leftClick.onItemClick(guideListLeftAdapter, null, 0);
                }
            }
        });
    }

    private void postItemRout() {
        setAdapter();
        //获取路线列表
        MyOkHttp.reset();
        MyOkHttp.addParam("spotId", MyConstant.SpotId);
        MyOkHttp.postJson("http://api.example/mhs/facadeTRR/getRoutesBySpotId.htm", new MyJsonCallback<ServerModel<GlobalMapRouteBean>>() {
            @Override
            public void onSuccess(Response<ServerModel<GlobalMapRouteBean>> response) {
                routeBean.clear();
                if (response.body().getData().getData() != null &&
                        response.body().getData().getData().getRows() != null
                        && response.body().getData().getData().getRows().size() > 0) {
                    routeBean.addAll(response.body().getData().getData().getRows());
                    errorBg.setVisibility(View.GONE);
                    guideListRightRecycler.setVisibility(View.GONE);
                    guideListRightExp.setVisibility(View.VISIBLE);
                    expAdapter = new GlobalListExpAdapter(context, routeBean);
                    guideListRightExp.setAdapter(expAdapter);
                    guideListRightExp.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
                        // The detail URL is built from the tapped node's ref id with its name
                        // appended as the title parameter; returning false reports the click as
                        // not handled.
                        EventBus.getDefault().post(new JumpH5Event(MyUrl.SINGLE_SCENIC_DETAIL_H5 + routeBean.get(groupPosition).getNodes().get(childPosition).getNodeRefId() + "&title=" + routeBean.get(groupPosition).getNodes().get(childPosition).getNodeName()));
                        return false;
                    });
                } else {
                    errorBg.setVisibility(View.VISIBLE);
                    guideListRightExp.setVisibility(View.GONE);
                    guideListRightRecycler.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 根据区域ID获取路线列表
     */
    private void getRoutesAre() {
        setAdapter();
        MyOkHttp.reset();
        MyOkHttp.addParam("scenicAreaId", spotId);
        MyOkHttp.postJson("http://api.example/mhs/iAppFcdTBCSP/getRouteByArea.htm", new MyJsonCallback<ServerModel<GuideRoutesAreBean>>() {
            @Override
            public void onSuccess(Response<ServerModel<GuideRoutesAreBean>> response) {
                // Kept in a local list that the child listener closes over, so group positions
                // index the same list the adapter was built from.
                List<GuideRoutesAreBean.DataBean> data = response.body().getData().getData();
                if (data != null && data.size() > 0) {
                    errorBg.setVisibility(View.GONE);
                    guideListRightRecycler.setVisibility(View.GONE);
                    guideListRightExp.setVisibility(View.VISIBLE);
                    expAdapter = new GlobalListExpAdapter(data, context);
                    guideListRightExp.setAdapter(expAdapter);
                    guideListRightExp.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
                        // Copies the group's stations into a fresh list as its boundary points and
                        // records the tapped child index, so the subscriber gets the whole group
                        // plus the chosen child; pop then closes this fragment.
                        data.get(groupPosition).setBoundaryPoints(new ArrayList<>(data.get(groupPosition).getStation()));
                        data.get(groupPosition).setPosition(childPosition);
                        EventBus.getDefault().post(data.get(groupPosition));
                        pop();
                        return false;
                    });
                } else {
                    errorBg.setVisibility(View.VISIBLE);
                    guideListRightExp.setVisibility(View.GONE);
                    guideListRightRecycler.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Public entry point that requests the POIs of one type for the current spot, with flags
     * asking the server for title, type, icon, phone and callout fields.
     */
    public void postRect(int typeId) {
        MyOkHttp.reset();
        setAdapter();
        MyOkHttp.addParam("poiTypes", typeId);
        MyOkHttp.addParam("spotId", spotId);
        MyOkHttp.addParam("isTitleNeeded", "1");
        MyOkHttp.addParam("isTypeNeeded", "1");
        MyOkHttp.addParam("isIconUriNeeded", "1");
        MyOkHttp.addParam("isPhoneNoNeeded", "1");
        MyOkHttp.addParam("isPopUpCalloutNeeded", "1");
        // Extra fields depend on the type: type 1 also asks for string ids, which the grid tap
        // uses in its H5 URL; types 1 and 19 ask for subtitles; every type but 19 asks for a geo
        // address. For typeId 1 all three are requested.
        if (typeId == 1) {
            MyOkHttp.addParam("isStringIdNeeded", "1");
        }
        if (typeId == 19 || typeId == 1) {
            MyOkHttp.addParam("isSubTitleNeeded", "1");
        }
        if (typeId != 19) {
            MyOkHttp.addParam("isGeoAddressNeeded", "1");
        }
        // Cancels pending requests held by the OkGo instance after the parameters are set and
        // before this request is posted.
        OkGo.getInstance().cancelAll();
        MyOkHttp.postJson("http://api.example/mhs/poi/getPOIsInRectByPoiTypes.htm", new MyJsonCallback<ServerModel<GuideRectBean>>() {
            @Override
            public void onSuccess(Response<ServerModel<GuideRectBean>> response) {
                poiBean.clear();
                if (response.body().getData().getData() != null && response.body().getData().getData().getRows() != null
                        && response.body().getData().getData().getRows().size() > 0) {
                    // Flattening runs before the layout choice because getBoundaryPoints is what
                    // sets rightType.
                    getBoundaryPoints(response.body().getData().getData().getRows());
                    if (poiBean.size() > 0) {
                        if (rightType == 2) {
                            // Two-column grid; the tap position indexes poiBean to build the
                            // detail URL from the row's string id and title.
                            Utils.setRecyclerGridAdapter(guideListRightRecycler, guideListRightAdapter, 2, (adapter, view, position) -> {
                                EventBus.getDefault().post(new JumpH5Event(MyUrl.SINGLE_SCENIC_DETAIL_H5 + poiBean.get(position).getStringId() + "&title=" + poiBean.get(position).getTitle()));
                            });
                        } else {
                            Utils.setRecyclerAdapter(guideListRightRecycler, guideListRightAdapter, -1, (adapter, view, position) -> {
                                // Only rows whose view type is 0 start navigation, using the row's
                                // longitude, latitude and title.
                                if (adapter.getItemViewType(position) == 0) {
                                    navButler.witParkToNav(poiBean.get(position).getLongitude(), poiBean.get(position).getLatitude(), poiBean.get(position).getTitle());
                                }
                            });
                        }
                        // Data is handed over after the layout and listener are set, so taps and
                        // rows refer to the same poiBean list.
                        guideListRightAdapter.setNewData(poiBean);
                    } else {
                        guideListRightRecycler.setVisibility(View.GONE);
                        // The error background appears only while routeBean is empty.
                        if (routeBean.size() == 0) {
                            errorBg.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    guideListRightRecycler.setVisibility(View.GONE);
                    if (routeBean.size() == 0) {
                        errorBg.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Resets the right pane before every request: it clears both lists, hides the error background
     * and the expandable list, and shows the recycler. On the first call it creates the adapter
     * with null data. Later calls attach the empty view, rebind the adapter and clear its data
     * with setNewData(null).
     */
    private void setAdapter() {
        routeBean.clear();
        poiBean.clear();
        errorBg.setVisibility(View.GONE);
        guideListRightExp.setVisibility(View.GONE);
        guideListRightRecycler.setVisibility(View.VISIBLE);
        if (guideListRightAdapter == null) {
            guideListRightAdapter = new GuideListRightAdapter(null);
            Utils.setRecyclerAdapter(guideListRightRecycler, guideListRightAdapter, -1, null);
        } else {
            Utils.setEmptyView(guideListRightAdapter, guideListRightRecycler, true, null);
            Utils.setRecyclerAdapter(guideListRightRecycler, guideListRightAdapter, -1, null);
            guideListRightAdapter.setNewData(null);
        }
    }

    /**
     * For each group, stamps every row with the group's icon, the item type derived from the
     * group's type, and its distance from MyConstant.currentLL, then appends the rows to poiBean.
     * It does not clear poiBean, so the caller must. For groups of 3 and 2 rows, poiBean gains 5
     * rows, sorted once at the end.
     */
    public void getBoundaryPoints(List<GuideRectBean.DataBean.RowsBeanX> result) {
        for (GuideRectBean.DataBean.RowsBeanX data : result) {
            List<GuideRectBean.DataBean.RowsBeanX.RowsBean> rows = data.getRows();
            int type = data.getType();
            //按类型决定右侧列表的显示方式
            switch (type) {
                // Type 1 shows as a two-column grid whose taps open the H5 detail page, and every
                // other type is item type 0.
                case 1:
                    rightType = 2;
                    break;
                default:
                    rightType = 0;
            }
            for (int i = 0; i < rows.size(); i++) {
                rows.get(i).setPoiIconUri(data.getIconUri());
                rows.get(i).setItemType(rightType);
                rows.get(i).setDistance(Utils.getDistance(MyConstant.currentLL, rows.get(i).getLatitude(), rows.get(i).getLongitude()));
            }
            poiBean.addAll(data.getRows());
        }
        // Sorts by the rows' own Comparable order, which fixes the position-to-row mapping used by
        // the tap listeners.
        Collections.sort(poiBean);
    }

    private final int TWO = 2;

    @Override
    public void onDestroy() {
        // The null check covers a destroy that happens before initView has created navButler.
        super.onDestroy();
        if (navButler != null) {
            navButler.quit();
        }
    }
}
