/*
 * Header block with a tab strip and a vertically paged item list for one subject. setData stores
 * the subject id, builds tabs from the function items, zeroes the offset and loads the first page;
 * after that, tab clicks and the fragment's load-more pull request more pages. Each request sends
 * the current tab type's ordinal, the subject id, a page size of 10 and mDataOffset. Each reply
 * either replaces the list or is appended to it. Paging outcomes go back to the fragment as
 * LoadMoreEvent posts on the default bus.
 */
package com.jalroza.fragment.global.citypager.childview;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalroza.R;
import com.jalroza.adapter.recycler.CityHappyQuickAdapter;
import com.jalroza.custom.view.EmptyView;
import com.jalroza.custom.view.ErrorView;
import com.jalroza.custom.view.ScaleTransitionPagerTitleView;
import com.jalroza.entity.GlobalCityItemBaseInfo;
import com.jalroza.entity.GlobalHomeBaseInfo;
import com.jalroza.eventbus.LoadMoreEvent;
import com.jalroza.eventbus.ThemeClickEvent;
import com.jalroza.global.ItemType;
import com.jalroza.http.BaseHttpReturn;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.MyResponse;
import com.jalroza.tools.Utils;

import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

public class CityHappyView extends ConstraintLayout {
    private TextView mTitle;
    private MagicIndicator mIndicator;
    private RecyclerView mRecycler;
    private CityHappyQuickAdapter mAdapter;
    private ConstraintLayout mContent;
    private EmptyView mEmpty;
    private ErrorView mError;

    /**
     * Load modes for getHappyData: CREATE replaces the list and ADD appends to it.
     */
    private static final int CREATE = 2000;
    private static final int ADD = 2001;

    /**
     * Sent as subjectId with every request; setData sets it.
     */
    private int mSubjectId;
    /**
     * Keeps the tab strip's selected position in step with clicks; here it is only attached to the
     * indicator.
     */
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    /**
     * Count of rows the adapter already holds, sent as pageOffset. It is recomputed after each
     * successful reply and zeroed for a new subject or tab.
     */
    private int mDataOffset = 0;
    /**
     * Sent as its ordinal; it stays ItemType.empty until a non-empty tab list arrives.
     */
    private ItemType mTab = ItemType.empty;

    public CityHappyView(Context context) {
        super(context);
        init(context);
        mError = new ErrorView(context);
        mEmpty = new EmptyView(context);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.view_city_happy_layout, this);
        mTitle = view.findViewById(R.id.city_happy_title);
        mIndicator = view.findViewById(R.id.city_happy_indicator);
        mRecycler = view.findViewById(R.id.city_happy_recycler);
        mContent = view.findViewById(R.id.city_happy_content);
        mAdapter = new CityHappyQuickAdapter(null);
        Utils.setAdapterV(mRecycler, mAdapter);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GlobalHomeBaseInfo.DataBean.Item_WAH dataBean = (GlobalHomeBaseInfo.DataBean.Item_WAH) adapter.getItem(position);
                EventBus.getDefault().post(new ThemeClickEvent(dataBean));
            }
        });
    }

    public void setTitle(CharSequence title) {
        mContent.setVisibility(VISIBLE);
        mTitle.setText(title);
    }

    /**
     * The order matters: the subject id and first tab must be set and the offset zeroed before
     * getHappyData reads them.
     */
    public void setData(GlobalHomeBaseInfo.DataBean contentBean) {
        mSubjectId = contentBean.getId_JT();
        setIndicatorData(contentBean.getFuncItems_JT());
        mDataOffset = 0;
        getHappyData(CREATE);
    }

    private void setHappyList(List<GlobalHomeBaseInfo.DataBean.Item_WAH> beanList, int loadState) {
        // An empty reply installs the empty view. If rows are already shown, End is posted so the
        // fragment's footer reports no more data.
        if (beanList == null || beanList.isEmpty()) {
            mAdapter.setEmptyView(mEmpty);
            if (mAdapter.getItemCount() > 0) {
                EventBus.getDefault().post(new LoadMoreEvent(LoadMoreEvent.state.End));
            }
        }
        // CREATE replaces the rows even with null or empty data; ADD with null adds nothing.
        if (loadState == CREATE) {
            mAdapter.setNewData(beanList);
        } else if (loadState == ADD && beanList != null) {
            mAdapter.addData(beanList);
        }
        // Complete is posted after every reply, including right after End.
        EventBus.getDefault().post(new LoadMoreEvent(LoadMoreEvent.state.Complete));
        // Example: a first page of 10 rows gives offset 10. The next ADD request sends pageOffset
        // 10, and with 10 more rows the offset becomes 20.
        mDataOffset = mAdapter.getData().size();
    }

    public void setIndicatorData(final List<GlobalHomeBaseInfo.DataBean.typeItem> tabs) {
        // With no tabs, the strip is cleared and mTab keeps its previous value, so later requests
        // still send the earlier item type.
        if (tabs == null || tabs.isEmpty()) {
            mIndicator.removeAllViews();
            return;
        }
        // The first tab is the default selection, matching handlePageSelected(0, false) below.
        mTab = tabs.get(0).getItemType();
        CommonNavigator commonNavigator = new CommonNavigator(Utils.getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return tabs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView scaleTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                scaleTransitionPagerTitleView.setText(tabs.get(index).getItemName());
                scaleTransitionPagerTitleView.setTextSize(15);
                scaleTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.number_text));
                scaleTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.content_text));
                scaleTransitionPagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mFragmentContainerHelper.handlePageSelected(index);
                        // Item types are compared, not indexes, so clicking the active tab or
                        // another tab of the same type only moves the selection. A new type zeroes
                        // the offset, posts Reset to clear the footer's no-more-data flag, and
                        // reloads page one.
                        if (mTab != tabs.get(index).getItemType()) {
                            mTab = tabs.get(index).getItemType();
                            mDataOffset = 0;
                            EventBus.getDefault().post(new LoadMoreEvent(LoadMoreEvent.state.Reset));
                            getHappyData(CREATE);
                        }
                    }
                });
                return scaleTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator is drawn; only the title views change with selection.
                return null;
            }
        });

        mIndicator.setNavigator(commonNavigator);
        mFragmentContainerHelper.attachMagicIndicator(mIndicator);
        // Selects the first tab without animation, so the strip starts in step with mTab.
        mFragmentContainerHelper.handlePageSelected(0, false);
    }

    public void getHappyData(final int loadState) {
        // The request is rebuilt after MyOkHttp.reset each time and reads mTab, mSubjectId and
        // mDataOffset at call time.
        MyOkHttp.reset();
        MyOkHttp.addParam("itemType", mTab.ordinal());
        MyOkHttp.addParam("subjectId", mSubjectId);
        MyOkHttp.addParam("pageSize", 10);
        MyOkHttp.addParam("pageOffset", mDataOffset);
        MyOkHttp.post("http://shop.example/mhs/tourSubject/getTourSubjectItemList.htm", new BaseHttpReturn() {
            @Override
            public void onSuccess(String info) {
                super.onSuccess(info);
                Log.d("hp", "getHappyData: "+info);
                GlobalCityItemBaseInfo cityInfo = MyResponse.getResult(info, GlobalCityItemBaseInfo.class);
                setHappyList(cityInfo.getData(), loadState);
            }

            @Override
            public void onError(String info) {
                super.onError(info);
                // On failure the error text becomes the adapter's empty view and Fail is posted.
                // mDataOffset is unchanged, so the next pull asks for the same page again.
                mError.setErrorMessage(info);
                mAdapter.setEmptyView(mError);
                EventBus.getDefault().post(new LoadMoreEvent(LoadMoreEvent.state.Fail));
            }
        });
    }

}
