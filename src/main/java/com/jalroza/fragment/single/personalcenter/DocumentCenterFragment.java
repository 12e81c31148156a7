/*
 * Shows either the user's published or collected documents as swipeable tabs, picked by the int
 * that newInstance stores in the arguments. Tapping the edit label, or pressing back while
 * editing, goes through setEditAction. That method posts an EditEvent, slides the bottom bar with
 * check-all and delete in or out, and locks paging while editing. Check-all and delete post
 * CheckAllEvent and RefreshEvent. Incoming SelectedAllEvent and DeleteEvent update the check-all
 * label or leave edit mode. Events are received only between onStart and onStop.
 */
package com.jalroza.fragment.single.personalcenter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.adapter.magicindicator.TabCommonNavigatorAdapter;
import com.jalroza.adapter.viewpager.RecyclerFragmentAdapter;
import com.jalroza.base.BaseFragment;
import com.jalroza.custom.viewpager.CustomViewPager;
import com.jalroza.eventbus.CheckAllEvent;
import com.jalroza.eventbus.DeleteEvent;
import com.jalroza.eventbus.EditEvent;
import com.jalroza.eventbus.RefreshEvent;
import com.jalroza.eventbus.SelectedAllEvent;
import com.jalroza.tools.Utils;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我发布的 / 我的收藏
 */
public class DocumentCenterFragment extends BaseFragment {

    /**
     * Argument key for the mode. PUBLISH selects the publish tabs; any other value, COLLECT
     * included, selects the collect tabs.
     */
    private static final String TYPE_KEY = "arg_publish";
    public static final int PUBLISH = 1000;
    public static final int COLLECT = 1001;

    private ImageView mBack;
    private TextView mTitle;
    private TextView mEdit;
    private MagicIndicator mIndicator;
    private CustomViewPager mViewpager;
    private RelativeLayout mEditBar;
    private TextView mCheckAll;
    private Button mDelete;

    /**
     * Tab titles are read once, when the class loads. Each instance copies them into its own
     * mutable lists, which the tab and page adapters share.
     */
    private static final String[] PUBLISH_TABS = Utils.getResArray(R.array.my_publish);
    private static final String[] COLLECT_TABS = Utils.getResArray(R.array.my_collect);

    private List<String> mPublishTabs = new ArrayList<>(Arrays.asList(PUBLISH_TABS));
    private List<String> mCollectTabs = new ArrayList<>(Arrays.asList(COLLECT_TABS));

    private RecyclerFragmentAdapter mViewPagerAdapter;
    /**
     * Holds the mode read from the arguments. It stays 0 when there are no arguments, which falls
     * into the collect branch.
     */
    private int mIndex;
    /**
     * isEdit is true while the edit bar is shown. isCheckAll is true when the next tap on
     * check-all should select everything.
     */
    private boolean isEdit = false;
    private boolean isCheckAll = true;//当前列表是否需要选择全部

    public static DocumentCenterFragment newInstance(int index) {
        Bundle args = new Bundle();
        DocumentCenterFragment fragment = new DocumentCenterFragment();
        args.putInt(TYPE_KEY, index);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        mBack = view.findViewById(R.id.publish_back);
        mTitle = view.findViewById(R.id.publish_title);
        mEdit = view.findViewById(R.id.publish_edit);
        mIndicator = view.findViewById(R.id.publish_magicindicator);
        mViewpager = view.findViewById(R.id.publish_viewpager);
        mEditBar = view.findViewById(R.id.publish_edit_bar);
        mDelete = view.findViewById(R.id.publish_delete);
        mCheckAll = view.findViewById(R.id.publish_check_all);
    }

    @Override
    protected void initData() {

        setBackBtn();

        // Without arguments, mIndex keeps its default of 0, so the collect tabs are built.
        if (getArguments() != null) {
            mIndex = getArguments().getInt(TYPE_KEY);
        }

        if (mIndex == PUBLISH) {
            setPublishData();
        } else {
            setCollectData();
        }

        // setEditClickListener also makes the edit label visible before attaching the toggle.
        setEditClickListener(view -> {
            setEditAction();
        });

        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator only follows a swipe while paging is enabled. Paging is switched
                // off in edit mode.
                if (mViewpager.isCanSroll()) {
                    mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                mIndicator.onPageSelected(position);
                // 标签页不能编辑：点击或滑动到"标签"都隐藏编辑按钮(INVISIBLE 保留其位置)
                if (mIndex == PUBLISH) {
                    // Only the publish mode hides edit on its tags tab. INVISIBLE keeps the
                    // label's space, so the title bar layout does not shift.
                    mEdit.setVisibility(mPublishTabs.get(position).equals("标签") ? View.INVISIBLE : View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                mIndicator.onPageScrollStateChanged(state);
            }
        });

        // The event carries the value before the flip. For example, with isCheckAll true it posts
        // CheckAllEvent(true), and the label then turns to "cancel select all".
        setCheckAll(view -> {
            //发送全选消息
            EventBus.getDefault().post(new CheckAllEvent(isCheckAll));
            isCheckAll = !isCheckAll;
            setCheckBtn();
        });

        setDeleteBtn(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发送删除消息
                EventBus.getDefault().post(new RefreshEvent(mTitle.getText().toString()));
            }
        });
    }

    /**
     * 删除完毕重置状态
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void completeDelete(DeleteEvent event) {
        // Only a completed delete resets state. The fragment leaves edit mode, restores the
        // "select all" label, hides the bar and unlocks paging.
        if (event.isDelete()) {
            isEdit = false;
            isCheckAll = true;
            setCheckBtn();
            setEditBarVisible(false);
            setEdit(getString(R.string.edit));
            mViewpager.setCanSroll(true);
        }
    }

    /**
     * Both icons are rebuilt at 18 by 18 on every call, and the left drawable and text are chosen
     * from isCheckAll.
     */
    private void setCheckBtn() {
        Drawable drawableNor = Utils.getDrawable(R.mipmap.list_normal, 18, 18);
        Drawable drawableSel = Utils.getDrawable(R.mipmap.list_selected, 18, 18);
        if (isCheckAll) {
            //全选
            mCheckAll.setCompoundDrawables(drawableNor, null, null, null);
            mCheckAll.setText("全选");
        } else {
            //取消全选
            mCheckAll.setCompoundDrawables(drawableSel, null, null, null);
            mCheckAll.setText("取消全选");
        }
    }

    /**
     * 设置我的收藏数据
     */
    private void setCollectData() {
        // Same setup as the publish mode but with the collect titles and page adapter type 2. Tab
        // taps are ignored while paging is locked.
        setTitle(getString(R.string.my_collect));
        TabCommonNavigatorAdapter adapter = new TabCommonNavigatorAdapter(mCollectTabs);
        adapter.setPadding(20f);
        adapter.setNormalSize(13);
        adapter.setSelectedSize(14);
        adapter.setOnSimpleTitleClickListener((position) -> {
            if (mViewpager.isCanSroll()) {
                mViewpager.setCurrentItem(position);
            }
        });
        Utils.setIndicator(mIndicator, adapter);

        mViewPagerAdapter = new RecyclerFragmentAdapter(getChildFragmentManager(),
                2, mCollectTabs);
        mViewpager.setAdapter(mViewPagerAdapter);
    }

    /**
     * 设置我发布数据
     */
    private void setPublishData() {
        setTitle(getString(R.string.my_publish));
        TabCommonNavigatorAdapter adapter = new TabCommonNavigatorAdapter(mPublishTabs);
        adapter.setPadding(20f);
        adapter.setNormalSize(13);
        adapter.setSelectedSize(14);
        adapter.setOnSimpleTitleClickListener((position) -> {
            if (mViewpager.isCanSroll()) {
                mViewpager.setCurrentItem(position);
            }
        });
        Utils.setIndicator(mIndicator, adapter);

        // Page adapter type 1 gives the publish pages, built for the mPublishTabs titles.
        mViewPagerAdapter = new RecyclerFragmentAdapter(getChildFragmentManager(),
                1, mPublishTabs);
        mViewpager.setAdapter(mViewPagerAdapter);
    }

    private void setEditAction() {

        // The label shows the action for the next tap. Entering edit mode shows cancel, and
        // leaving shows edit. Either way, EditEvent carries the new state.
        if (isEdit) {
            setEdit(getString(R.string.edit));
            EventBus.getDefault().post(new EditEvent(!isEdit));
        } else {
            setEdit(getString(R.string.cancel));
            EventBus.getDefault().post(new EditEvent(!isEdit));
        }
        // Each toggle resets check-all to "select all" so a new edit session starts with nothing
        // selected.
        isCheckAll = true;
        setCheckBtn();
        setEditBarVisible(!isEdit);
        // This reads the old isEdit. Entering (false) locks paging, and leaving (true) unlocks it.
        // The flip must come last, or the bar and paging would take the wrong state.
        mViewpager.setCanSroll(isEdit);
        isEdit = !isEdit;
    }

    private void setEditBarVisible(boolean isVisibility) {
        // Both animations are loaded on each call. Visibility is set first, so the bar is GONE as
        // soon as the slide-out starts.
        Animation slideIn = AnimationUtils.loadAnimation(context, R.anim.actionsheet_dialog_in);
        Animation slideOut = AnimationUtils.loadAnimation(context, R.anim.actionsheet_dialog_out);
        if (isVisibility) {
            mEditBar.setVisibility(View.VISIBLE);
            mEditBar.startAnimation(slideIn);
        } else {
            mEditBar.setVisibility(View.GONE);
            mEditBar.startAnimation(slideOut);
        }
    }

    private void setCheckAll(View.OnClickListener listener) {
        if (mCheckAll != null && listener != null) {
            mCheckAll.setOnClickListener(listener);
        }
    }

    private void setDeleteBtn(View.OnClickListener listener) {
        if (mDelete != null && listener != null) {
            mDelete.setOnClickListener(listener);
        }
    }

    protected void setEdit(String text) {
        if (mEdit != null) {
            mEdit.setText(text);
        }
    }

    /**
     * Logs an error instead of failing if the layout has no edit label.
     */
    protected void setEditClickListener(View.OnClickListener listener) {
        if (mEdit != null) {
            mEdit.setVisibility(View.VISIBLE);
            if (listener != null) {
                mEdit.setOnClickListener(listener);
            }
        } else {
            Logger.t(TAG).e("back is null ,please check out");
        }
    }

    protected void setTitle(String text) {
        if (mTitle != null) {
            mTitle.setText(text);
        }
    }

    protected void setBackBtn() {
        if (mBack != null) {
            mBack.setVisibility(View.VISIBLE);
            mBack.setOnClickListener(view -> {
                // In edit mode the top back button only leaves edit mode; otherwise it goes back
                // through the activity.
                if (isEdit) {
                    //恢复原状态并取消所有选中
                    setEditAction();
                } else {
                    _mActivity.onBackPressed();
                }
            });
        } else {
            Logger.t(TAG).e("back is null ,please check out");
        }
    }

    /**
     * 编辑状态下,列表选择数量变化
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void SelectedEvent(SelectedAllEvent event) {
        // When every item is selected (isAll true), isCheckAll becomes false, so the label offers
        // "cancel select all".
        isCheckAll = !event.isAll();
        setCheckBtn();
    }

    @Override
    public boolean onBackPressedSupport() {
        //返回键或者点击顶部栏时，恢复原状态并取消所有选中
        if (isEdit) {
            setEditAction();
            return true;
        }
        return super.onBackPressedSupport();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Utils.setLightStatusBar(_mActivity, true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is tied to onStart and onStop, so events posted while the fragment is
        // stopped are not delivered to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_publish_center_layout;
    }
}
