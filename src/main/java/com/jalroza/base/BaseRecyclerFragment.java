/*
 * Base for paged, pull-to-refresh lists with an edit mode. initView finds the list, refresh layout
 * and frame and builds the empty and error views; initData reads the tab target, sets up
 * refreshing and lets the subclass install its adapter. Subclasses fetch data in setNewData and
 * may override doCheckAll, doEdit and setDeleteData. EventBus events drive edit mode and deletion
 * and are received only between onStart and onStop; every handler except the reload case acts only
 * when this page is the visible one.
 */
package com.jalroza.base;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.jalroza.R;
import com.jalroza.custom.view.EmptyView;
import com.jalroza.custom.view.ErrorView;
import com.jalroza.eventbus.CheckAllEvent;
import com.jalroza.eventbus.DeleteEvent;
import com.jalroza.eventbus.EditEvent;
import com.jalroza.eventbus.RefreshEvent;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * des:下拉刷新+分页加载的列表基类
 * 分页：mDataOffset 为已加载条数，2000 刷新(替换列表)，2001 加载更多(追加)；
 * 编辑：EditEvent 进入/退出编辑，CheckAllEvent 全选/取消全选，RefreshEvent(页签标题) 删除选中项，
 * 只作用于当前可见的页面(ViewPager里的页面同时注册)；RefreshEvent("") 表示区域变化，重新加载。
 */
public abstract class BaseRecyclerFragment extends BaseFragment {
    protected static final String ARG_TAB_TARGET = "arg_tab_target";

    protected RecyclerView mRecycler;
    protected SmartRefreshLayout mRefresh;
    protected FrameLayout mFrameLayout;
    protected EmptyView notDataView;
    protected ErrorView errorView;
    /**
     * 页签标题(如"游记"、"点评")，决定请求的接口
     */
    protected String mTarget;
    /**
     * 编辑状态下选中的id
     */
    protected Set<Integer> deleteSet = new LinkedHashSet<>();
    /**
     * 选中id以逗号连接，作为删除请求的参数
     */
    protected String mDStr = "";

    /**
     * 设置适配器
     */
    protected abstract void setRecyclerAdapter();

    /**
     * 请求数据 2000 刷新，2001 加载更多
     */
    protected abstract void setNewData(int state);

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_recyclerview_layout;
    }

    @Override
    protected void initView(View view) {
        mRecycler = view.findViewById(R.id.recyclerView);
        mRefresh = view.findViewById(R.id.refresh);
        mFrameLayout = view.findViewById(R.id.recycler_frame);
        notDataView = new EmptyView(context);
        errorView = new ErrorView(context);
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mTarget = getArguments().getString(ARG_TAB_TARGET);
        }
        Utils.setClassicsSmartRefresh(mRefresh, true);
        //下拉刷新从第一页开始
        mRefresh.setOnRefreshListener(refreshLayout -> {
            // Pull-down restarts paging from offset 0 before requesting data.
            mDataOffset = 0;
            setNewData(CREATE);
        });
        setRecyclerAdapter();
    }

    /**
     * 全选/取消全选，由子类改变列表项的选中状态
     */
    protected void doCheckAll(CheckAllEvent event) {
    }

    /**
     * 进入/退出编辑，由子类切换适配器的编辑状态
     */
    protected void doEdit(EditEvent event) {
    }

    /**
     * 删除选中项(mDStr)，由子类发出删除请求
     */
    protected void setDeleteData() {
    }

    /**
     * 记录/移除一项的选中
     */
    protected void setDeleteSet(boolean selected, int id) {
        // Because this is a set, selecting an id twice does not duplicate it and removing an
        // unselected id does nothing; insertion order is kept for the joined string.
        if (selected) {
            deleteSet.add(id);
        } else {
            deleteSet.remove(id);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onCheckAllEvent(CheckAllEvent event) {
        if (isSupportVisible()) {
            doCheckAll(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEditEvent(EditEvent event) {
        if (!isSupportVisible()) {
            return;
        }
        //编辑时不能下拉刷新
        mRefresh.setEnableRefresh(!event.isEdit());
        if (!event.isEdit()) {
            //退出编辑，取消所有选中
            doCheckAll(new CheckAllEvent(false));
        }
        // Selections are cleared both when entering and when leaving edit mode, after the leave
        // path has unchecked the items, so a new edit session starts empty.
        deleteSet.clear();
        doEdit(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onRefreshEvent(RefreshEvent event) {
        // An empty or null target means a reload request; it is handled even when the page is
        // hidden, so every registered list refreshes, and mRefresh is null until initView runs.
        if (TextUtils.isEmpty(event.getTarget())) {
            //区域变化，重新加载
            if (mRefresh != null) {
                mDataOffset = 0;
                mRefresh.autoRefresh();
            }
            return;
        }
        if (!isSupportVisible()) {
            return;
        }
        if (deleteSet.isEmpty()) {
            ToastUtils.showShortToast("请选择要删除的内容");
            return;
        }
        // Ids are joined in selection order, so selecting 5 and then 2 gives "5,2".
        mDStr = TextUtils.join(",", deleteSet);
        setDeleteData();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onDeleteEvent(DeleteEvent event) {
        // Only a successful delete result resets the page; a false flag leaves the selection and
        // edit mode unchanged.
        if (event.isDelete() && isSupportVisible()) {
            //删除完毕，退出编辑并清空选中
            deleteSet.clear();
            mDStr = "";
            doEdit(new EditEvent(false));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded because EventBus rejects a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
