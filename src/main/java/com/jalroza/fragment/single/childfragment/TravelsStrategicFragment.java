/*
 * Shows a paged list of travel guides or travel notes for the current spot, switched by a two-tab
 * indicator and fed by pull-to-refresh and load-more. newInstance stores the starting tab title in
 * the arguments, and initData reads it into mTab, installs the refresh listener and builds the
 * tabs and the adapter. The first load starts in onEnterAnimationEnd: autoRefresh fires the
 * listener, which sets mDataOffset to 0 and calls SetStrategyData(CREATE). Scrolling near the end
 * calls SetStrategyData(ADD). setStrategyList replaces or appends the page and stores the new item
 * count in mDataOffset, which becomes the next pageOffset; mDataOffset, CREATE and ADD are
 * inherited.
 */
package com.jalroza.fragment.single.childfragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalroza.R;
import com.jalroza.adapter.magicindicator.SpotsCommonNavigatorAdapter;
import com.jalroza.adapter.recycler.HomeStrategyQuickAdapter;
import com.jalroza.base.BaseBackFragment;
import com.jalroza.custom.view.EmptyView;
import com.jalroza.custom.view.ErrorView;
import com.jalroza.entity.StrategiesBaseInfo;
import com.jalroza.global.MyConstant;
import com.jalroza.http.BaseHttpReturn;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.MyResponse;
import com.jalroza.tools.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class TravelsStrategicFragment extends BaseBackFragment{
    /**
     * Argument key that newInstance writes and initData reads back into mTab.
     */
    private static final String ARG_MSG = "arg_travel_tab";

    private HomeStrategyQuickAdapter mTravelAdapter;
    private RecyclerView mTravelRecycler;
    private SmartRefreshLayout mRefresh;
    private EmptyView notDataView;
    private ErrorView errorView;
    private MagicIndicator mTabLayout;
    private FragmentContainerHelper mFragmentContainerHelper;

    /**
     * Values sent as the request's "type": Strategy only when mTab equals the first tab title, and
     * Note for any other title, including the empty default.
     */
    private static final int Strategy = 0x01;//攻略
    private static final int Note = 0x02;//游记

    /**
     * Title of the selected tab, compared against the tab labels both by the tab click handler and
     * when building the request.
     */
    private String mTab = "";

    /**
     * The title passed here should equal one of the tab labels built in setTravelNotes, because it
     * is matched with indexOf to highlight the starting tab.
     */
    public static TravelsStrategicFragment newInstance(String args) {
        Bundle arguments = new Bundle();
        TravelsStrategicFragment strategicFragment = new TravelsStrategicFragment();

        arguments.putString(ARG_MSG, args);
        strategicFragment.setArguments(arguments);
        return strategicFragment;
    }


    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_travels_strategic_layout;
    }

    @Override
    protected void initView(View view) {
        mTabLayout = view.findViewById(R.id.travel_magicindicator);
        mTravelRecycler = view.findViewById(R.id.travel_recycler);
        mRefresh = view.findViewById(R.id.travel_refresh);

        // Built once and swapped in as the adapter's empty view: notDataView when a response has
        // no rows, errorView when the request fails.
        notDataView = new EmptyView(context);
        errorView = new ErrorView(context);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            mTab = bundle.getString(ARG_MSG);
        }

        setTitle("攻略游记");

        setBackBtn();
        //刷新监听
        Utils.setClassicsSmartRefresh(mRefresh, true);

        // A refresh always reloads from offset 0 in CREATE mode, so setStrategyList replaces the
        // list instead of appending to it.
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mDataOffset = 0;
                SetStrategyData(CREATE);
            }
        });

        setTravelNotes();

    }

    private void setTravelNotes() {
        final List<String> tabs = new ArrayList<>();
        tabs.add("攻略");
        tabs.add("精彩游记");

        mFragmentContainerHelper = new FragmentContainerHelper(mTabLayout);
        CommonNavigator navigator = new CommonNavigator(getContext());
        SpotsCommonNavigatorAdapter adapter = new SpotsCommonNavigatorAdapter(tabs);
        adapter.setOnSimpleTitleClickListener(new SpotsCommonNavigatorAdapter.OnSimpleTitleClickListener() {
            @Override
            public void onClick(int index) {
                // Picking another tab stores its title and calls autoRefresh, which goes through
                // the refresh listener above. Tapping the current tab only scrolls back to the
                // top.
                if (!mTab.equals(tabs.get(index))) {
                    mTab = tabs.get(index);
                    mRefresh.autoRefresh();
                } else {
                    mTravelRecycler.scrollToPosition(0);
                }
                mFragmentContainerHelper.handlePageSelected(index);
            }
        });
        navigator.setAdapter(adapter);
        mTabLayout.setNavigator(navigator);
        mFragmentContainerHelper.handlePageSelected(tabs.indexOf(mTab));


        // Starts with no data; the first CREATE response fills it through setNewData.
        mTravelAdapter = new HomeStrategyQuickAdapter(null);
        Utils.setAdapterV(mTravelRecycler, mTravelAdapter);
        mTravelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                StrategiesBaseInfo.DataBean item = (StrategiesBaseInfo.DataBean) adapter.getItem(position);
                Utils.JumDetail(item.getType(), item.getId(), item.getTitle());
            }
        });
        mTravelAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mTravelRecycler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // ADD requests the page starting at mDataOffset, which is the number of
                        // items already shown.
                        SetStrategyData(ADD);
                    }
                }, 300);
            }
        }, mTravelRecycler);
        // Asks for the next page while one item still remains before the end of the list.
        mTravelAdapter.setPreLoadNumber(1);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Waiting for the enter animation to end delays the first network load until the
        // transition has finished.
        mRefresh.autoRefresh();
    }

    private void SetStrategyData(final int state) {
        // MyOkHttp is driven through static calls, so its parameters are reset and then filled
        // right before this request's post.
        MyOkHttp.reset();
        MyOkHttp.addParam("spotId", MyConstant.SpotId);
        MyOkHttp.addParam("type", mTab.equals("攻略") ? Strategy : Note);
        MyOkHttp.addParam("pageOffset", mDataOffset);
        MyOkHttp.addParam("pageSize", 10);
        Log.d("hp", MyOkHttp.getParam());

        MyOkHttp.post("http://api.example/mhs/main/getAppSNRBySpotId.htm", new BaseHttpReturn() {

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Log.e("hp", "response: " + response);
                final StrategiesBaseInfo strategiesInfo = MyResponse.getResult(response, StrategiesBaseInfo.class);
                setStrategyList(strategiesInfo, state);
                mRefresh.finishRefresh(true);
            }

            @Override
            public void onError(String error_msg) {
                super.onError(error_msg);
                errorView.setErrorMessage(error_msg);
                mTravelAdapter.setEmptyView(errorView);
                mRefresh.finishRefresh(false);
                // Marking the load-more as failed lets the footer offer a retry. A failed CREATE
                // only shows errorView.
                if (state == ADD) {
                    mTravelAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * Example with total 25 and pageSize 10: CREATE shows 10, and 10 < 25 calls loadMoreComplete
     * with offset 10. An ADD brings 20 and offset 20. The next ADD reaches 25, so loadMoreEnd is
     * called and the offset becomes 25.
     */
    private void setStrategyList(StrategiesBaseInfo strategiesInfo, int state) {
        List<StrategiesBaseInfo.DataBean> strategiesList = new ArrayList<>();

        // With null or empty data, strategiesList stays a new empty list, so a CREATE clears the
        // adapter and shows notDataView.
        if (null != strategiesInfo.getData() && !strategiesInfo.getData().isEmpty()) {
            strategiesList = strategiesInfo.getData();
            // Only the first row of the list (the first page) gets the large layout, item type 1.
            if (state == CREATE) strategiesList.get(0).setItemType(1);
        } else {
            mTravelAdapter.setEmptyView(notDataView);
        }
        //标签刷新或者 第一次打开刷新
        if (state == CREATE) {
            mTravelAdapter.setNewData(strategiesList);
        } else if (state == ADD) {
            mTravelAdapter.addData(strategiesList);
        }
        if (mTravelAdapter.getData().size() < strategiesInfo.getTotal()) {
            mTravelAdapter.loadMoreComplete();
        } else {
            mTravelAdapter.loadMoreEnd();
        }
        // Using the adapter's size as the next offset also counts items kept from earlier pages.
        mDataOffset = mTravelAdapter.getData().size();
    }
}
