/*
 * A LinearLayout that shows the review section: a RecyclerView of reviews, a review count, a flow
 * layout of tags and a tag detail link. The constructor inflates the layout, looks up the child
 * views and wires the adapter and click listeners before any data arrives. Callers then feed it
 * through setNewData, addData, setLabelList and setCommentNum. A click on a review's child view
 * opens it through Utils.JumDetail. The detail link posts a JumpFragmentEvent on the EventBus when
 * the user is logged in.
 */
package com.jalroza.fragment.single.homepager.childpager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.adapter.recycler.HomeCommentQuickAdapter;
import com.jalroza.custom.view.EmptyView;
import com.jalroza.custom.view.ErrorView;
import com.jalroza.entity.RemarkTagsBaseInfo;
import com.jalroza.entity.RemarkpacketBaseInfo;
import com.jalroza.eventbus.JumpFragmentEvent;
import com.jalroza.fragment.single.spotlabel.SpotsLabelsFragment;
import com.jalroza.tools.Utils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: TODO(这是 首页 子Fragment - 点评 View)<br>
 */
public class HomeCommentView extends LinearLayout {

    private RecyclerView mRecycler;
    private Context mContext;
    private TagFlowLayout mLabel;
    private TextView mNumber, mDetail;
    /**
     * Built once per view and reused; setEmptyView and setErrorView only switch which of the two
     * the adapter shows as its empty state.
     */
    private EmptyView mEmpty;
    private ErrorView mError;
    /**
     * Tags on screen plus the trailing entry that setLabelList adds. The tag adapter and the click
     * listener both index into it, and each setLabelList call replaces it with a new list.
     */
    private List<RemarkTagsBaseInfo.DataBean> mLabLists = new ArrayList<>();
    private HomeCommentQuickAdapter mAdapter;

    public HomeCommentView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Passing this as the root attaches the layout's children directly to this LinearLayout,
        // so findViewById on the result finds them.
        View inflate = View.inflate(context, R.layout.view_home_comment_title_layout, this);
        mRecycler = inflate.findViewById(R.id.main_remark_recycler);
        mNumber = inflate.findViewById(R.id.main_spot_comment_number);
        mLabel = inflate.findViewById(R.id.main_label_flowlayout);
        mDetail = inflate.findViewById(R.id.main_label_detail);
        mEmpty = new EmptyView(context);
        mError = new ErrorView(context);
        // Must come after the lookups above, because setAdapter attaches to mRecycler and sets a
        // listener on mDetail.
        setAdapter();
    }

    private void setAdapter() {
        // Created with null data; rows come later from setNewData or addData.
        mAdapter = new HomeCommentQuickAdapter(null);
        Utils.setAdapterV(mRecycler, mAdapter);
        // 热门推荐下的点评 - 对应点评 item
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The cast assumes the rows are RemarkpacketBaseInfo.DataBean, the type that
            // setNewData and addData supply. The null check skips the jump when getItem yields no
            // item.
            RemarkpacketBaseInfo.DataBean dataBean = (RemarkpacketBaseInfo.DataBean) adapter.getItem(position);
            if (dataBean != null) {
                Utils.JumDetail(dataBean.getType(), dataBean.getId(), dataBean.getTitle());
            }
        });
        // 点评下方 标签详情 - 填充到 标签浏览置标签的 fragment
        mDetail.setOnClickListener(v -> {
            // Nothing happens when Utils.isLogin() is false. Otherwise the event carries a new
            // SpotsLabelsFragment built with argument 0.
            if (Utils.isLogin())
                EventBus.getDefault().post(new JumpFragmentEvent(SpotsLabelsFragment.newInstance(0)));
        });
    }


    public void setEmptyView() {
        if (mAdapter != null) {
            mAdapter.setEmptyView(mEmpty);
        }
    }

    /**
     * mError exists from construction, so the message is set even when mAdapter is null. The
     * detail link stays hidden until setLabelNum shows it again.
     */
    public void setErrorView(String Message) {
        if (mAdapter != null) {
            mAdapter.setEmptyView(mError);
        }
        mError.setErrorMessage(Message);
        mDetail.setVisibility(View.GONE);//错误时不显示
    }

    /**
     * Counts only the review rows held by the adapter, never the empty or error view.
     */
    public int getItemCount() {
        return mAdapter.getData().size();
    }

    public void setNewData(List<RemarkpacketBaseInfo.DataBean> data) {
        mAdapter.setNewData(data);
    }

    public void addData(List<RemarkpacketBaseInfo.DataBean> data) {
        mAdapter.addData(data);
    }

    /**
     * Shows the tags of info plus one trailing entry that is not a real tag. It reads "添加标签" when
     * the list is empty, otherwise "共N个标签" with info.getTotal(). Example: 3 tags with a total of 3
     * give 4 entries, the last reading "共3个标签". The entries are copied, so the list from info
     * stays as the server sent it.
     */
    public void setLabelList(RemarkTagsBaseInfo info) {
        // A null data list is treated as empty, which leaves only the trailing entry.
        mLabLists = info.getData() == null ? new ArrayList<>() : new ArrayList<>(info.getData());
        Log.d("标签", "setLabelList: " + mLabLists);
        // Both icons are fetched once per call and captured by the adapter below, so tag views
        // switch between them without reloading.
        Drawable likeSelected = Utils.getDrawable(R.mipmap.main_like1, 12, 12);
        Drawable likeNormal = Utils.getDrawable(R.mipmap.main_like, 12, 12);
        RemarkTagsBaseInfo.DataBean dataBean = new RemarkTagsBaseInfo.DataBean();
        if (mLabLists.isEmpty())
            dataBean.setName("添加标签");
        else
            dataBean.setName("共" + info.getTotal() + "个标签");
        // A zero count makes getView hide the number, so the trailing entry shows only its name.
        dataBean.setThumbUpTimes(0);
        mLabLists.add(dataBean);
        mLabel.setAdapter(new TagAdapter<RemarkTagsBaseInfo.DataBean>(mLabLists) {
            @Override
            public View getView(FlowLayout parent, int position, RemarkTagsBaseInfo.DataBean dataBean) {
                View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_label_text, mLabel, false);
                TextView name = inflate.findViewById(R.id.label_name);
                TextView num = inflate.findViewById(R.id.label_num);
                name.setText(dataBean.getName());
                // Tags with zero likes hide their count view, though its text is still set.
                num.setVisibility(dataBean.getThumbUpTimes() == 0 ? View.GONE : View.VISIBLE);
                num.setText(dataBean.getThumbUpTimes() + "");
                // Every view starts with the unselected icon; onSelected swaps in likeSelected.
                num.setCompoundDrawables(likeNormal, null, null, null);
                return inflate;
            }

            @Override
            public boolean setSelected(int position, RemarkTagsBaseInfo.DataBean dataBean) {
                // Preselects tags the user already liked (getIsThumbUpAlready() == 1), but never
                // the trailing entry at size - 1. Example: 3 tags plus the trailing entry give
                // size 4, so position 3 is never preselected.
                return dataBean.getIsThumbUpAlready() == 1 && (position != mLabLists.size() - 1);
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                Log.d("hhhppp", "onSelected: 标签被点击");
                // The trailing entry keeps its look; only real tags switch the icon and the
                // selected state of their name and count.
                if (position != mLabLists.size() - 1) {
                    TextView num = view.findViewById(R.id.label_num);
                    num.setCompoundDrawables(likeSelected, null, null, null);
                    view.findViewById(R.id.label_num).setSelected(true);
                    view.findViewById(R.id.label_name).setSelected(true);
                }
            }

            @Override
            public void unSelected(int position, View view) {
                super.unSelected(position, view);
                Log.d("hhhppp", "onSelected: 标签又被点击");
                if (position != mLabLists.size() - 1) {
                    TextView num = view.findViewById(R.id.label_num);
                    num.setCompoundDrawables(likeNormal, null, null, null);
                    view.findViewById(R.id.label_num).setSelected(false);
                    view.findViewById(R.id.label_name).setSelected(false);
                }
            }
        });
        // Every tag click, the trailing entry included, is passed with its position and mLabLists
        // to Utils.mainTabClick.
        mLabel.setOnTagClickListener((view, position, parent) -> {
            Utils.mainTabClick(mLabel, position, mLabLists, mContext);
            return true;
        });
        // The trailing entry is always added, so the count is at least 1 and the layout ends up
        // visible.
        if (mLabel.getAdapter().getCount() > 0)
            mLabel.setVisibility(View.VISIBLE);
        else
            mLabel.setVisibility(View.GONE);
        // Makes the flow layout rebuild its tag views from the adapter set above.
        mLabel.onChanged();

    }

    /**
     * Uses the same wording as the trailing tag but keys on total rather than on list size: 0
     * gives 添加标签, and 5 gives 共5个标签. It also re-shows mDetail, which setErrorView hides.
     */
    private void setLabelNum(int total) {
        if (total != 0)
            mDetail.setText("共" + total + "个标签");
        else
            mDetail.setText("添加标签");
        mDetail.setVisibility(View.VISIBLE);
    }

    /**
     * A total of 0 leaves mNumber as it was rather than hiding it. A total of 12 gives 共12条点评.
     */
    public void setCommentNum(int total) {
        if (total != 0) {
            mNumber.setVisibility(View.VISIBLE);
            mNumber.setText("共" + total + "条点评");
        }
    }
}
