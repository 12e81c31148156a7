/*
 * Header block that shows a titled list of themed activities with a detail link. The fragment sets
 * the title, the detail listener and the item list. Tapping an item's child view posts a
 * ThemeClickEvent carrying that item on the default bus, and whoever subscribes to it decides what
 * happens next.
 */
package com.jalroza.fragment.global.citypager.childview;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalroza.R;
import com.jalroza.adapter.recycler.CityActivityQuickAdapter;
import com.jalroza.custom.view.EmptyView;
import com.jalroza.custom.view.ErrorView;
import com.jalroza.entity.GlobalHomeBaseInfo;
import com.jalroza.eventbus.ThemeClickEvent;
import com.jalroza.tools.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CityActivityView extends ConstraintLayout {
    private TextView mTitle;
    private TextView mDetails;
    private RecyclerView mRecycler;
    private ConstraintLayout mContent;
    private CityActivityQuickAdapter mAdapter;
    private EmptyView mEmpty;
    private ErrorView mError;
    private static final int CREATE = 2000;
    private static final int ADD = 2001;

    /**
     * init runs before mEmpty is created; this works because mEmpty is only read later, in
     * setData.
     */
    public CityActivityView(Context context) {
        super(context);
        init(context);
        mError = new ErrorView(context);
        mEmpty = new EmptyView(context);
    }

    private void init(Context context) {

        View view = View.inflate(context, R.layout.view_city_activity_layout, this);
        mTitle = view.findViewById(R.id.city_activity_title);
        mDetails = view.findViewById(R.id.city_activity_details);
        mRecycler = view.findViewById(R.id.city_activity_recycler);
        mContent = view.findViewById(R.id.city_activity_content);
        mAdapter = new CityActivityQuickAdapter(null);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast assumes every row is an Item_WAH, the element type that setData
                // accepts.
                GlobalHomeBaseInfo.DataBean.Item_WAH dataBean= (GlobalHomeBaseInfo.DataBean.Item_WAH)adapter.getItem(position);
                EventBus.getDefault().post(new ThemeClickEvent(dataBean));
            }
        });
        Utils.setAdapterH(mRecycler,mAdapter);
    }

    public void setTitle(CharSequence title) {
        // This is the only place in this class that changes the content block's visibility, so the
        // block is shown once a title arrives.
        mContent.setVisibility(VISIBLE);
        mTitle.setText(title);
    }

    public void setDetailListener(OnClickListener listener) {
        // A null listener is ignored, so any listener set earlier stays in place.
        if (listener != null) {
            mDetails.setOnClickListener(listener);
        }
    }

    public void setData(List<GlobalHomeBaseInfo.DataBean.Item_WAH> data) {
        // For null or empty data the empty view is installed first. setNewData still runs with
        // that value, replacing the previous rows.
        if (data == null || data.isEmpty()) {
            mAdapter.setEmptyView(mEmpty);
        }
        mAdapter.setNewData(data);
    }

}
