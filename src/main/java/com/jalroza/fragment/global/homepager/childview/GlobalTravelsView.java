/*
 * Custom layout that shows a two-tab indicator above a recycler of entries. It loads no data
 * itself: a tab change posts a reset event and a TabEvent on the default EventBus, and the owner
 * fills the list through setNewData, addData, setEmpty or setError. mTab and the
 * FragmentContainerHelper hold the selected tab, and getCount reports how many rows the adapter
 * holds. setTitle must be called to make the content container visible.
 */
package com.jalroza.fragment.global.homepager.childview;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalroza.R;
import com.jalroza.adapter.magicindicator.SpotsCommonNavigatorAdapter;
import com.jalroza.adapter.recycler.HomeStrategyQuickAdapter;
import com.jalroza.custom.view.EmptyView;
import com.jalroza.custom.view.ErrorView;
import com.jalroza.entity.StrategiesBaseInfo;
import com.jalroza.eventbus.LoadMoreEvent;
import com.jalroza.eventbus.TabEvent;
import com.jalroza.tools.Utils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;

public class GlobalTravelsView extends ConstraintLayout {

    private MagicIndicator mIndicator;
    private RecyclerView mRecycler;
    private TextView mTitle;
    private LinearLayout mContent;
    private HomeStrategyQuickAdapter mAdapter;
    /**
     * Keeps the indicator's selected position and animation in step with the clicked index.
     */
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    /**
     * Holds the label of the selected tab, so a repeat click on the same tab can be told apart
     * from a real change.
     */
    private String mTab = "";
    private int mDataOffset = 0;
    private EmptyView mEmpty;
    private ErrorView mError;
    private final static int CREATE = 2000;
    private final static int ADD = 2001;
    private final static int Strategy = 1;
    private final static int Note = 2;

    public GlobalTravelsView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The layout is inflated with this view as its root, so the findViewById calls below search
     * the children it just added.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_global_travels_layout, this);
        mTitle = view.findViewById(R.id.main_spot_strategy_title);
        mIndicator = view.findViewById(R.id.main_spot_flowlayout);
        mRecycler = view.findViewById(R.id.main_strategy_recycler);
        mContent = view.findViewById(R.id.global_travels_content);
        // One empty view and one error view are created here and reused by setEmpty and setError
        // on every call.
        mEmpty = new EmptyView(context);
        mError = new ErrorView(context);
        initData();
    }

    private void initData() {
        mAdapter = new HomeStrategyQuickAdapter(null);
        Utils.setAdapterV(mRecycler, mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked row's item is cast to DataBean, and its type, id and title are
                // passed to Utils.JumDetail.
                StrategiesBaseInfo.DataBean dataBean = (StrategiesBaseInfo.DataBean) adapter.getItem(position);
                Utils.JumDetail(dataBean.getType(), dataBean.getId(), dataBean.getTitle());
            }
        });
        List<String> tabs = new ArrayList<>();
        tabs.add("攻略");
        tabs.add("精彩游记");
        // The first label starts selected, matching handlePageSelected(0, false) below.
        mTab = tabs.get(0);
        SpotsCommonNavigatorAdapter adapter = new SpotsCommonNavigatorAdapter(tabs);
        adapter.setOnSimpleTitleClickListener(new SpotsCommonNavigatorAdapter.OnSimpleTitleClickListener() {
            @Override
            public void onClick(int index) {

                // A click on the tab already shown posts nothing, but the indicator is still told
                // about the selection below.
                if (!mTab.equals(tabs.get(index))) {
                    mTab = tabs.get(index);
                    // The reset event is posted before the TabEvent, so listeners see the paging
                    // reset before the request for the new tab.
                    EventBus.getDefault().post(new LoadMoreEvent(LoadMoreEvent.state.Reset));
                    EventBus.getDefault().post(new TabEvent(mTab,CREATE));
                }
                mFragmentContainerHelper.handlePageSelected(index);
            }
        });
        Utils.setIndicator(mIndicator, adapter);
        // Selects index 0 without animation before the helper is attached to the indicator.
        mFragmentContainerHelper.handlePageSelected(0, false);
        mFragmentContainerHelper.attachMagicIndicator(mIndicator);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
        // setTitle is the only method here that makes the content container visible.
        mContent.setVisibility(View.VISIBLE);
    }

    public void setEmpty() {
        mAdapter.setEmptyView(mEmpty);
    }

    public void setError(String message) {
        mError.setErrorMessage(message);
        mAdapter.setEmptyView(mError);
    }

    /**
     * Counts the rows the adapter currently holds, which include any added by addData.
     */
    public int getCount() {
        return mAdapter.getData().size();
    }

    public void setNewData(StrategiesBaseInfo info) {
        List<StrategiesBaseInfo.DataBean> data = new ArrayList<>();
        // A null or empty list is replaced by a new empty list. Otherwise the response's own list
        // is passed on, and its first element is marked item type 1 in place, so the bean inside
        // info changes too.
        if (info.getData() != null && !info.getData().isEmpty()) {
            data = info.getData();
            data.get(0).setItemType(1);
        }
        mAdapter.setNewData(data);
    }

    public void addData(StrategiesBaseInfo info) {
        // Appends the rows to those already shown, unlike setNewData, which replaces them.
        mAdapter.addData(info.getData());
    }

}
