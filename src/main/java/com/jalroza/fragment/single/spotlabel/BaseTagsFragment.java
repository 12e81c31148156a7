/*
 * Abstract base for tag pages that show a pull-to-refresh tag cloud, a "show all / show part"
 * toggle, a text input and a publish button. A pull-down refresh, and showing the page through
 * autoRefresh, both call getLabelData. It requests the spot's remark tags, capped at
 * MyConstant.tagsNums unless the page is expanded, stores them in mRemarkTagsList and rebuilds the
 * flow layout adapter; the refresh ends on both success and error. isLoadMore is shared by the
 * toggle and the refresh listener, so a refresh keeps the current expanded state. Subclasses build
 * the publish form with setEditInput, isSubmission, setError and onClose; onClose expects the
 * parent fragment to be a SpotsLabelsFragment.
 */
package com.jalroza.fragment.single.spotlabel;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.adapter.tagflowlayout.TagFlowLayoutAdapter;
import com.jalroza.base.BaseFragment;
import com.jalroza.entity.RemarkTagsBaseInfo;
import com.jalroza.eventbus.PublishEvent;
import com.jalroza.global.MyConstant;
import com.jalroza.http.BaseHttpReturn;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.MyResponse;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 标签页面的公共基类
 */
public abstract class BaseTagsFragment extends BaseFragment {
    /**
     * Replaced on every successful load; the tag click handler reads it to resolve the clicked
     * position.
     */
    protected  List<RemarkTagsBaseInfo.DataBean> mRemarkTagsList;
    protected Drawable loadmore;
    protected Drawable loadless;
    protected TagFlowLayout mlabelflowlayout;
    protected TextView mLoadMore;
    protected TextView mEditError;
    protected EditText mContent;
    protected Button mPublish;
    private SmartRefreshLayout mRefresh;
    /**
     * True while the full tag list is shown, false while only the first tagsNums tags are
     * requested.
     */
    protected boolean isLoadMore = false;
    protected boolean isPublish = false;
    protected TagFlowLayoutAdapter mTagAdapter;

    @Override
    protected void initView(View view) {

        mlabelflowlayout = view.findViewById(R.id.tags_flowlayout);
        mLoadMore = view.findViewById(R.id.tags_loadmore);
        mEditError = view.findViewById(R.id.tags_error);
        mContent = view.findViewById(R.id.tags_edittext);
        mPublish = view.findViewById(R.id.tags_publish);
        mRefresh = view.findViewById(R.id.tags_refresh);

    }

    @Override
    protected void initData() {
        // Only pull-down refresh is used; the footer load-more of the refresh layout is turned
        // off.
        mRefresh.setEnableLoadMore(false);
        mRefresh.setReboundDuration(300);
        mRefresh.setRefreshHeader(new ClassicsHeader(context)
                .setEnableLastTime(false)
                .setSpinnerStyle(SpinnerStyle.FixedBehind)
                .setPrimaryColor(ContextCompat.getColor(context, R.color.login_line_bg))
                .setAccentColor(ContextCompat.getColor(context, R.color.number_text)));

        mRefresh.setHeaderHeight(40);

        // The flag is read when the refresh fires, so a pull reloads in whichever mode the toggle
        // last set.
        mRefresh.setOnRefreshListener(refresh -> getLabelData(isLoadMore));

        loadmore = getResources().getDrawable(R.mipmap.load_more_normal, null);
        //必须绘制，不然不显示
        loadmore.setBounds(0, 0, Utils.dp2px(16), Utils.dp2px(9));

        loadless = getResources().getDrawable(R.mipmap.load_more_selected, null);
        // Given the same 16 by 9 dp bounds as loadmore, so swapping the two arrows does not change
        // the label's layout.
        loadless.setBounds(0, 0, Utils.dp2px(16), Utils.dp2px(9));

        mLoadMore.setText(getResources().getString(R.string.all_tips));
        mLoadMore.setCompoundDrawables(null, null, null, loadmore);


        mLoadMore.setOnClickListener(v -> {

            // When expanded, the toggle collapses: it requests the capped list and restores the
            // "all" text and down arrow; otherwise it requests every tag and shows the "part" text
            // and the other arrow.
            if (isLoadMore) {
                getLabelData(false);
                mLoadMore.setText(getResources().getString(R.string.all_tips));
                mLoadMore.setCompoundDrawables(null, null, null, loadmore);

            } else {
                getLabelData(true);
                mLoadMore.setText(getResources().getString(R.string.part_tips));
                mLoadMore.setCompoundDrawables(null, null, null, loadless);
            }
            // Flipped after the request is sent; getLabelData takes the mode as an argument, so
            // this order does not change what is requested.
            isLoadMore = !isLoadMore;
        });
        // Publishing starts disabled; subclasses decide when input makes it usable.
        mPublish.setEnabled(false);

        //tag 添加点击事件
        mlabelflowlayout.setOnTagClickListener((view, position, parent) -> {
            //view 是当前被点击的view；position：被点击的位置 parent：FlowLayout
            Utils.tabOnClick(mlabelflowlayout, position, mRemarkTagsList, _mActivity);
            // Returning true reports the tag click as handled.
            return true;
        });
    }

    protected void setEditInput(EditText mContent) {
        mContent.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charS, int star, int end, Spanned dst, int dstart, int dstend) {
                // Typed or pasted text that is exactly a full-width comma becomes an ASCII comma;
                // returning null accepts any other input unchanged.
                if (charS.equals("，")) {
                    return ",";
                }
                return null;
            }
        }, new InputFilter.LengthFilter(200)});
    }

    /**
     * 请求服务器注解数据；
     */
    protected void getLabelData(boolean isLoadMore) {
        MyOkHttp.reset();
        MyOkHttp.addParam("spotId", MyConstant.SpotId);
        MyOkHttp.addParam("includeSpotsInScenicAreaFlag", 1);
        // Integer.MAX_VALUE asks for every tag; otherwise at most MyConstant.tagsNums are
        // returned.
        MyOkHttp.addParam("maxNumRemarkTags", isLoadMore ? Integer.MAX_VALUE:MyConstant.tagsNums);
        MyOkHttp.post("http://shop.example/mhs/remarkTag/getRemarkTagPacket.htm", new BaseHttpReturn(){
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Log.d("hp", "setLabelData: " + response);
                RemarkTagsBaseInfo tagsBaseInfo = MyResponse.getResult(response, RemarkTagsBaseInfo.class);
                mRemarkTagsList = tagsBaseInfo.getData();
                setLabelList(mRemarkTagsList, tagsBaseInfo.getTotal());
                //停止刷新
                mRefresh.finishRefresh(true);

            }

            @Override
            public void onError(String response) {
                super.onError(response);
                //停止刷新
                mRefresh.finishRefresh(false);
            }
        });

    }

    protected boolean isSubmission() {
        // Checks connectivity before a subclass submits, showing a short toast and returning false
        // when offline.
        if (!Utils.isNetworkAvailable()) {
            ToastUtils.showShortToast("当前网络异常，请检查网络!");
            return false;
        }
        return true;
    }

    @Override
    public void onSupportVisible() {
        // Reloads the tags each time the page becomes visible, through the same path as a manual
        // pull.
        autoRefresh();
    }


    /**
     * Shows the message in the error label under the input; nothing here hides it again.
     */
    protected void setError(String text) {
        mEditError.setText(text);
        mEditError.setVisibility(View.VISIBLE);
    }

    protected void setLabelList(List<RemarkTagsBaseInfo.DataBean> mRemarkTagsList, int total) {
        //如果总数大于 tagsNums，则显示更多
        mLoadMore.setVisibility(total > MyConstant.tagsNums ? View.VISIBLE : View.GONE);
        // A new adapter is built for each response instead of updating the old one.
        mTagAdapter = new TagFlowLayoutAdapter(mRemarkTagsList);

        mlabelflowlayout.setAdapter(mTagAdapter);
    }

    protected void autoRefresh() {
        // Refresh is enabled first so that autoRefresh can start.
        mRefresh.setEnableRefresh(true);
        mRefresh.autoRefresh();
    }

    /**
     * Posts a sticky close event, returns the parent to its home page, then hides the keyboard.
     */
    protected void onClose() {
        //关闭当前的发布界面
        EventBus.getDefault().postSticky(new PublishEvent(5));
        //关闭父Fragment 并返回
        ((SpotsLabelsFragment) getParentFragment()).onBackToHome();
        //隐藏键盘
        hideSoftInput();
    }



}
