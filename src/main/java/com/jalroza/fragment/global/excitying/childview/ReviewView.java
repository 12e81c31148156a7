/*
 * A titled section listing activity reviews; it reuses the in-progress layout and its view ids.
 * setData either replaces the list or appends a page. getCount reports the running total, which
 * the caller uses as its next page offset. Tapping an item child opens the review's detail by its
 * review id and title.
 */
package com.jalroza.fragment.global.excitying.childview;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.adapter.recycler.ReviewActivityQuickAdapter;
import com.jalroza.custom.view.EmptyView;
import com.jalroza.entity.GlobalExcityBaseInfo;
import com.jalroza.tools.Utils;

import java.util.List;

public class ReviewView extends ConstraintLayout {
    /**
     * setData replaces the list only for 2000 and appends only for 2001; any other state changes
     * nothing but the empty view.
     */
    private static final int CREATE = 2000;
    private static final int ADD = 2001;
    private RecyclerView mRecycler;
    private TextView mTitle;
    private EmptyView mEmpty;
    private ReviewActivityQuickAdapter mAdapter;
    private int mDataOffset = 0;

    public ReviewView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View view = View.inflate(context, R.layout.view_city_underway_layout, this);
        mTitle = view.findViewById(R.id.underway_title);
        mRecycler = view.findViewById(R.id.underway_recycler);
        mEmpty = new EmptyView(context);
        setAdapter();
    }

    private void setAdapter() {
        mAdapter = new ReviewActivityQuickAdapter(null);
        Utils.setAdapterV(mRecycler, mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            GlobalExcityBaseInfo.DataBean.ReviewsBean reviewsBean
                    = (GlobalExcityBaseInfo.DataBean.ReviewsBean) adapter.getItem(position);
            Utils.JumDetail(5,reviewsBean.getActivityReviewId(),reviewsBean.getTitle());

        });
    }

    public void setTitle(CharSequence title) {
        if (title != null && mTitle != null) {
            mTitle.setText(title);
        }
    }

    public void setData(List<GlobalExcityBaseInfo.DataBean.ReviewsBean> data, int state) {
        // A null or empty page installs the empty view even when appending, before any change to
        // the list.
        if (data == null || data.isEmpty()) {
            mAdapter.setEmptyView(mEmpty);
        }
        if (state == CREATE) {
            mAdapter.setNewData(data);
        } else if (state == ADD && data != null) {
            mAdapter.addData(data);
        }
    }

    /**
     * This is the size of the adapter's whole list, so after appends it is the sum of all pages
     * loaded.
     */
    public int getCount() {
        return mAdapter.getData().size();
    }
}
