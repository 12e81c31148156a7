/*
 * Shows an area's guide categories in a left list and, for the tapped category, its content on the
 * right: recommendations, routes or points of interest. initData fetches the categories for the
 * areaId from the arguments, builds the left adapter and loads recommendations at once; later taps
 * dispatch on each item's funcItemType. The right side switches between a recycler, an expandable
 * route list and an error background, and the callbacks read poiBean and routeBean as flags to
 * decide whether that background appears. Each request goes through static MyOkHttp calls in the
 * order reset, addParam, postJson.
 */
package com.jalroza.fragment.global.map;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalroza.R;
import com.jalroza.adapter.expandable.GlobalListExpAdapter;
import com.jalroza.adapter.recycler.GloMapListLeftAdapter;
import com.jalroza.adapter.recycler.GloMapListRecommendAdapter;
import com.jalroza.adapter.recycler.GuideListRightAdapter;
import com.jalroza.base.BaseBackFragment;
import com.jalroza.entity.GlobalMapItemBean;
import com.jalroza.entity.GlobalMapRecommendBean;
import com.jalroza.entity.GlobalMapRouteBean;
import com.jalroza.entity.GuideRectBean;
import com.jalroza.fragment.single.complaint.LiveBroadcastFragment;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.ServerModel;
import com.jalroza.http.callback.MyJsonCallback;
import com.jalroza.httputil.OkGo;
import com.jalroza.httputil.model.Response;
import com.jalroza.tools.Utils;
import com.jalroza.tools.map.NavigationButler;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>describe：全导首页
 */
public class GlobalMapListFragment extends BaseBackFragment implements BaseQuickAdapter.OnItemChildClickListener {
    private RecyclerView                   guideListLeftRecycler;
    private RecyclerView                   guideListRightRecycler;
    private ExpandableListView             guideListRightExp;
    private ConstraintLayout               errorBg;
    private GuideListRightAdapter          guideListRightAdapter;
    private GloMapListLeftAdapter          guideListLeftAdapter;
    private GloMapListRecommendAdapter     gloRecommendAdapter;
    private GlobalListExpAdapter           expAdapter;
    private NavigationButler               navButler;
    /**
     * Read from the arguments in initView and sent with every request; stays null when the
     * fragment was built without arguments.
     */
    private String                         areaId;
    /**
     * Item type given to the points: 2 when a point group has type 1, otherwise 0; it also picks a
     * two-column grid or a plain list once the points arrive.
     */
    private int                            rightType;
    /**
     * Flat list of the points from every group of the latest point response; the route callback
     * shows the error background only while it is empty.
     */
    private List<GuideRectBean.DataBean.RowsBeanX.RowsBean> poiBean   = new ArrayList<>();
    private List<GlobalMapItemBean.DataBean>                typeBean  = new ArrayList<>();
    /**
     * Indexed by adapter position in both the item click and the child click handlers, so it must
     * stay the list handed to gloRecommendAdapter.
     */
    private List<GlobalMapRecommendBean.DataBean>           recommendBean = new ArrayList<>();
    /**
     * Rows of the latest route response; the point callback shows the error background only while
     * it is empty.
     */
    private List<GlobalMapRouteBean.DataBean.RowsBean>      routeBean     = new ArrayList<>();
    private final int                                       TWO           = 2;

    @Override
    protected int setLayoutResourceId() {
        // The title comes from the same bundle that newInstance fills.
        if (getArguments() != null) {
            setTitle(getArguments().getString("title"));
        }
        return R.layout.fragment_guide_list;
    }

    /**
     * Both values travel in the arguments bundle; the title is read back in setLayoutResourceId
     * and the areaId in initView.
     */
    public static GlobalMapListFragment newInstance(String title, String areaId) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("areaId", areaId);
        GlobalMapListFragment mapListFragment = new GlobalMapListFragment();
        mapListFragment.setArguments(bundle);
        return mapListFragment;
    }

    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            areaId = getArguments().getString("areaId");
        }
        errorBg = view.findViewById(R.id.error_bg);
        guideListLeftRecycler = view.findViewById(R.id.guide_list_left_recycler);
        guideListRightRecycler = view.findViewById(R.id.guide_list_right_recycler);
        guideListRightExp = view.findViewById(R.id.guide_list_right_exp);
        // Used by the navigation button handler and released in onDestroy.
        navButler = new NavigationButler(_mActivity) ;
    }

    @Override
    protected void initData() {
        // Starts a fresh parameter set before adding this request's areaId.
        MyOkHttp.reset();
        MyOkHttp.addParam("areaId", areaId);
        MyOkHttp.postJson("http://guide.example/mhs/wholeArea/getAreaGuideFuncItems.htm",
                new MyJsonCallback<ServerModel<GlobalMapItemBean>>() {
                    @Override
                    public void onSuccess(Response<ServerModel<GlobalMapItemBean>> response) {
                        typeBean.clear();
                        // When the category list is null or empty, no left adapter is built and no
                        // recommendations are requested.
                        if (response.body().getData().getData() != null && response.body().getData().getData().size() > 0) {
                            typeBean.addAll(response.body().getData().getData());
                            guideListLeftAdapter = new GloMapListLeftAdapter(R.layout.item_guide_list_left, typeBean);
                            // The click handler first moves the selection highlight, then
                            // dispatches: type 1 reloads recommendations, type 2 loads routes, and
                            // any other type loads points for that row's param.
                            Utils.setRecyclerAdapter(guideListLeftRecycler, guideListLeftAdapter, -1, (adapter1, view, position) -> {
                                guideListLeftAdapter.updateSelectedPosition(position);
                                switch (typeBean.get(position).getFuncItemType()) {
                                    case 1:
                                        // 路线的回答还未到时不再覆盖推荐列表
                                        OkGo.getInstance().cancelAll();
                                        postRecommend();
                                        break;
                                    case 2:
                                        postItemRout();
                                        break;
                                    default:
                                        postRect(position);
                                        break;
                                }
                            });
                            // Recommendations are the initial right-hand content and need no tap.
                            postRecommend();
                        }
                    }
                });
    }

    /**
     * 获取推荐数据
     */
    private void postRecommend() {
        // Before the request, the recycler is shown and both the route list and the error
        // background are hidden.
        guideListRightRecycler.setVisibility(View.VISIBLE);
        guideListRightExp.setVisibility(View.GONE);
        errorBg.setVisibility(View.GONE);
        // Only resources with resType 2 open the live broadcast page; taps on any other resource
        // do nothing.
        BaseQuickAdapter.OnItemClickListener listener = (adapter, view, position) -> {
            if (recommendBean.get(position).getResType() == 2) {
                start(LiveBroadcastFragment.newInstance(recommendBean.get(position).getScenicAreaId()));
            }
        };
        // The adapter is created once; on later calls its empty view is reset, it is reattached
        // with the new listener and its data is cleared, so old items disappear while the request
        // is pending.
        if (gloRecommendAdapter == null) {
            gloRecommendAdapter = new GloMapListRecommendAdapter(R.layout.item_guide_list_recommend, null);
            gloRecommendAdapter.setOnItemChildClickListener(this);
            Utils.setRecyclerAdapter(guideListRightRecycler, gloRecommendAdapter, -1, listener);
        } else {
            Utils.setEmptyView(gloRecommendAdapter, guideListRightRecycler, true, null);
            Utils.setRecyclerAdapter(guideListRightRecycler, gloRecommendAdapter, -1, listener);
            gloRecommendAdapter.setNewData(null);
        }
        MyOkHttp.reset();
        MyOkHttp.addParam("areaId", areaId);
        MyOkHttp.postJson("http://guide.example/mhs/facadeTRR/getRecResItems.htm", new MyJsonCallback<ServerModel<GlobalMapRecommendBean>>() {
            @Override
            public void onSuccess(Response<ServerModel<GlobalMapRecommendBean>> response) {
                recommendBean.clear();
                if (response.body().getData().getData() != null && response.body().getData().getData().size() > 0) {
                    recommendBean.addAll(response.body().getData().getData());
                    gloRecommendAdapter.setNewData(recommendBean);
                } else {
                    // With no recommendations, the recycler is hidden and the error background
                    // takes its place.
                    guideListRightRecycler.setVisibility(View.GONE);
                    errorBg.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    /**
     * 获取路线数据
     */
    private void postItemRout() {
        // setAdapter empties both poiBean and routeBean and shows the empty recycler before the
        // request.
        setAdapter();
        MyOkHttp.reset();
        MyOkHttp.addParam("areaId", areaId);
        MyOkHttp.postJson("http://guide.example/mhs/facadeTRR/getRoutes.htm",
                new MyJsonCallback<ServerModel<GlobalMapRouteBean>>() {
                    @Override
                    public void onSuccess(Response<ServerModel<GlobalMapRouteBean>> response) {
                        routeBean.clear();
                        // Routes need a non-null data object, non-null rows and at least one row;
                        // otherwise the error background shows only if poiBean is empty, which
                        // setAdapter has just ensured unless a point response lands in between.
                        if (response.body().getData().getData() != null &&
                                response.body().getData().getData().getRows() != null &&
                                response.body().getData().getData().getRows().size() > 0) {
                            routeBean.addAll(response.body().getData().getData().getRows());
                            errorBg.setVisibility(View.GONE);
                            guideListRightRecycler.setVisibility(View.GONE);
                            guideListRightExp.setVisibility(View.VISIBLE);
                            // A new expandable adapter is built for each response; a child click
                            // opens the details for that group's node, passing its routeId as a
                            // string.
                            expAdapter = new GlobalListExpAdapter(context, routeBean);
                            guideListRightExp.setAdapter(expAdapter);
                            guideListRightExp.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
                                start(GgListDetailsFragment.newInstance(routeBean.get(groupPosition).getNodes().get(childPosition).getRouteId() + ""));
                                // Returning false reports the child click as not consumed.
                                return false;
                            });
                        } else {
                            if (poiBean.size() == 0) {
                                errorBg.setVisibility(View.VISIBLE);
                            }
                            guideListRightExp.setVisibility(View.GONE);
                            guideListRightRecycler.setVisibility(View.GONE);
                        }

                    }
                });
    }

    /**
     * 获取POI点数据
     */
    public void postRect(int position) {
        // The reset runs before the empty-param check, so an early return still leaves no
        // parameters behind.
        MyOkHttp.reset();
        // With no param the method returns before setAdapter, so the right side keeps what it
        // showed.
        if (TextUtils.isEmpty(typeBean.get(position).getParam())) {
            return;
        }
        int poiType = Utils.getParam(typeBean.get(position).getParam());
        setAdapter();
        MyOkHttp.addParam("poiTypes", typeBean.get(position).getParam());
        MyOkHttp.addParam("areaId", areaId);
        MyOkHttp.addParam("isTitleNeeded", "1");
        MyOkHttp.addParam("isTypeNeeded", "1");
        MyOkHttp.addParam("isIconUriNeeded", "1");
        MyOkHttp.addParam("isPhoneNoNeeded", "1");
        MyOkHttp.addParam("isPopUpCalloutNeeded", "1");
        // Optional flags follow poiType: 1 adds the string id, subtitle and geo address; 19 adds
        // the subtitle but no geo address; any other type adds only the geo address.
        if (poiType == 1) {
            MyOkHttp.addParam("isStringIdNeeded", "1");
        }
        if (poiType == 19 || poiType == 1) {
            MyOkHttp.addParam("isSubTitleNeeded", "1");
        }
        if (poiType != 19) {
            MyOkHttp.addParam("isGeoAddressNeeded", "1");
        }
        // Requests still pending are cancelled before this one is posted, as in the recommendation
        // case.
        OkGo.getInstance().cancelAll();
        MyOkHttp.postJson("http://guide.example/mhs/poi/getPOIsInRectByPoiTypes.htm",
                new MyJsonCallback<ServerModel<GuideRectBean>>() {
                    @Override
                    public void onSuccess(Response<ServerModel<GuideRectBean>> response) {
                        poiBean.clear();
                        if (response.body().getData().getData() != null &&
                                response.body().getData().getData().getRows() != null &&
                                response.body().getData().getData().getRows().size() > 0) {
                            // Flattens the groups into poiBean and sets rightType, which the
                            // branch below reads.
                            getBoundaryPoints(response.body().getData().getData().getRows());
                            if (poiBean.size() > 0) {
                                // Type 2 points open the live broadcast page for the tapped point
                                // from a two-column grid; other types get a plain list with no
                                // click handler.
                                if (rightType == 2) {
                                    Utils.setRecyclerGridAdapter(guideListRightRecycler, guideListRightAdapter, 2, (adapter, view, positions) -> {
                                        start(LiveBroadcastFragment.newInstance(poiBean.get(positions).getScenicAreaId()));
                                    });
                                } else {
                                    Utils.setRecyclerAdapter(guideListRightRecycler, guideListRightAdapter, -1, null);
                                }
                                guideListRightAdapter.setNewData(poiBean);
                            } else {
                                // A response whose groups hold no points is treated like an empty
                                // response.
                                guideListRightRecycler.setVisibility(View.GONE);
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
     * 初始化适配器
     */
    private void setAdapter() {
        // Clearing both lists here makes each later callback start from the no-content state it
        // checks against.
        routeBean.clear();
        poiBean.clear();
        errorBg.setVisibility(View.GONE);
        guideListRightExp.setVisibility(View.GONE);
        guideListRightRecycler.setVisibility(View.VISIBLE);
        // The point adapter is created once; later calls reset its empty view, reattach it and
        // clear its data.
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
     * 展开POI分组，并为每个点设置图标与条目类型
     */
    public void getBoundaryPoints(List<GuideRectBean.DataBean.RowsBeanX> rowsBeans) {
        // rightType is overwritten per group, so the last group decides the layout: groups of type
        // 1 then type 3 give their points item types 2 and 0, rightType ends at 0 and a plain list
        // is used.
        for (GuideRectBean.DataBean.RowsBeanX rowsBeanX : rowsBeans) {
            if (rowsBeanX.getType() == 1) {
                rightType = 2;
            } else {
                rightType = 0;
            }
            for (int i = 0; i < rowsBeanX.getRows().size(); i++) {
                // Every point takes its group's icon and the group's item type.
                rowsBeanX.getRows().get(i).setPoiIconUri(rowsBeanX.getIconUri());
                rowsBeanX.getRows().get(i).setItemType(rightType);
            }
            poiBean.addAll(rowsBeanX.getRows());
        }
    }

    /**
     * 子资源列表点击事件
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the navigation button reacts; it passes the tapped recommendation's longitude,
        // latitude and data packet to navButler.
        if (view.getId() == R.id.item_guide_list_btn){
            GlobalMapRecommendBean.DataBean dataBean = recommendBean.get(position) ;
            navButler.witParkToNav(dataBean.getLongitude(), dataBean.getLatitude(), dataBean.getDataPacketInString());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy() ;
        // Releases the navigation helper created in initView.
        navButler.quit();
    }
}
