/*
 * A titled section listing in-progress activities, built from the same layout as the review
 * section. setData always replaces the whole list. Tapping an item child looks up the activity at
 * that position and opens its detail by id and title.
 */
package com.jalroza.fragment.global.excitying.childview;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.adapter.recycler.UnderwayActivityQuickAdapter;
import com.jalroza.custom.view.EmptyView;
import com.jalroza.entity.GlobalExcityBaseInfo;
import com.jalroza.tools.Utils;

import java.util.List;

public class UnderwayView extends ConstraintLayout {

    private RecyclerView mRecycler;
    private TextView mTitle;
    private EmptyView mEmpty;
    private UnderwayActivityQuickAdapter mAdapter;

    public UnderwayView(Context context) {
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
        mAdapter = new UnderwayActivityQuickAdapter(null);
        Utils.setAdapterV(mRecycler, mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            GlobalExcityBaseInfo.DataBean.ActsBean actsBean =
                    (GlobalExcityBaseInfo.DataBean.ActsBean) adapter.getItem(position);
            Utils.JumDetail(4,actsBean.getId(),actsBean.getTitle());
        });
    }

    public void setTitle(CharSequence title) {
        // The null checks make a null title a no-op, so the current text is kept.
        if (title != null && mTitle != null) {
            mTitle.setText(title);
        }
    }

    public void setData(List<GlobalExcityBaseInfo.DataBean.ActsBean> data) {
        // A null or empty list sets the empty view, and setNewData still runs, so the previous
        // items are replaced in both cases.
        if (data == null || data.isEmpty()) {
            mAdapter.setEmptyView(mEmpty);
        }
        mAdapter.setNewData(data);
    }
}
