/*
 * Shows a tabbed list of strategies and travel notes on the home page. It has a MagicIndicator of
 * tab titles, a vertical list driven by HomeStrategyQuickAdapter, and a "全部" link that opens
 * TravelsStrategicFragment for the current tab. The current tab is held in mTab. A tab click
 * changes it and posts a TabEvent; results come back through setData or setErrorView, and the
 * selected tab can be set through setTab. setIndicator must be called before setTab, since setTab
 * reads mTabs.
 */
package com.jalroza.fragment.single.homepager.childpager;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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
import com.jalroza.eventbus.JumpFragmentEvent;
import com.jalroza.eventbus.TabEvent;
import com.jalroza.fragment.single.childfragment.TravelsStrategicFragment;
import com.jalroza.tools.Utils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;

public class HomeStrategicTravelsView extends LinearLayout {
    private MagicIndicator mIndicator;
    /**
     * Keeps the indicator's selected page in step. It is attached in setIndicator and then driven
     * by handlePageSelected calls.
     */
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    private TextView mDetail;
    private HomeStrategyQuickAdapter mAdapter;
    private RecyclerView mRecycler;
    private EmptyView mEmpty;
    private ErrorView mError;
    private String mTab = "";
    private List<String> mTabs;

    /**
     * Mode codes sent with TabEvent; a tab click here sends ADD.
     */
    protected static final int CREATE = 2000;
    protected static final int ADD = 2001;

    public HomeStrategicTravelsView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.view_home_strategic_travels_layout, this);
        mIndicator = view.findViewById(R.id.main_spot_flowlayout);
        mRecycler = view.findViewById(R.id.main_strategy_recycler);
        mDetail = view.findViewById(R.id.main_strategy_detail);
        // Both are built once and reused as the adapter's empty view, one for an empty result and
        // one for an error.
        mEmpty = new EmptyView(context);
        mError = new ErrorView(context);
        setAdapter();
    }

    private void setAdapter() {
        mAdapter = new HomeStrategyQuickAdapter(null);
        Utils.setAdapterV(mRecycler, mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                StrategiesBaseInfo.DataBean data = (StrategiesBaseInfo.DataBean) adapter.getItem(position);
                // Each list item opens its detail through Utils.JumDetail, using the item's own
                // type, id and title.
                Utils.JumDetail(data.getType(), data.getId(), data.getTitle());
            }
        });

        mDetail.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mTab is read at click time, so the link opens the tab selected at that moment.
                EventBus.getDefault().post(new JumpFragmentEvent(TravelsStrategicFragment.newInstance(mTab)));
            }
        });
    }

    public void setIndicator(final List<String> mTabs) {
        this.mTabs = mTabs;
        // The list must be non-empty. Its first entry becomes the current tab and is selected at
        // index 0 below.
        mTab = mTabs.get(0);
        SpotsCommonNavigatorAdapter navigatorAdapter = new SpotsCommonNavigatorAdapter(mTabs);
        navigatorAdapter.setOnSimpleTitleClickListener(new SpotsCommonNavigatorAdapter.OnSimpleTitleClickListener() {
            @Override
            public void onClick(int index) {

                // Clicking the tab that is already current only moves the indicator and posts no
                // event.
                if (!mTab.equals(mTabs.get(index))) {
                    mTab = mTabs.get(index);
                    EventBus.getDefault().post(new TabEvent(mTab, ADD));
                }
                mFragmentContainerHelper.handlePageSelected(index);

            }
        });
        Utils.setIndicator(mIndicator, navigatorAdapter);
        mFragmentContainerHelper.attachMagicIndicator(mIndicator);
        mFragmentContainerHelper.handlePageSelected(0);
    }

    /**
     * 列表按 tab 加载后 (点页签或发布后刷新): 选中该页签, "全部" 链接的文字和打开的列表随之
     */
    public void setTab(String tab) {
        mTab = tab;
        // tab should be one of mTabs; otherwise indexOf gives -1.
        mFragmentContainerHelper.handlePageSelected(mTabs.indexOf(tab));
    }

    /**
     * After a non-empty load, this field refers to the list inside that StrategiesBaseInfo, so the
     * clear() on the next call empties that list object too.
     */
    private List<StrategiesBaseInfo.DataBean> itemList=new ArrayList<>();//临时缓存
    public void setData(StrategiesBaseInfo data) {
        itemList.clear();
        if (data.getData() == null || data.getData().isEmpty()) {
            mAdapter.setEmptyView(mEmpty);
        }else {
            itemList=data.getData();
            // Only the first item is given item type 1; the others keep the type the data carries.
            itemList.get(0).setItemType(1);
        }
        mAdapter.setNewData(itemList);
        // The link text uses mTab as it is now, so a tab change must reach mTab before this call.
        setTravelDetail(data.getTotal());

    }

    public void setErrorView(String errorMessage) {
        if (mAdapter != null) {
            // The error view takes the adapter's empty-view slot, so it shows whenever the list
            // has no items.
            mAdapter.setEmptyView(mError);
        }
        mError.setErrorMessage(errorMessage);
    }

    private void setTravelDetail(int total) {
        // Fewer than 3 items hides the link. With mTab "X" and total 5, it reads "全部X  5".
        if (total < 3) {
            mDetail.setVisibility(GONE);
        } else {
            mDetail.setVisibility(VISIBLE);
            mDetail.setText("全部"+mTab+ "  " + total);
        }
    }

}
