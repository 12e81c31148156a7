/*
 * City picker reached by going back: it asks the server for the sub-areas of MyConstant.areaId and
 * shows them in a three-column grid under the current area's name. Tapping a cell returns that
 * area to the caller as a fragment result and pops this page. The no-argument initData is the
 * base-class hook, and the private initData(DataBean) fills the views from the response.
 */
package com.jalroza.fragment.global.hotel;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.adapter.recycler.AreaSeachQuickAdapter;
import com.jalroza.base.BaseBackFragment;
import com.jalroza.custom.view.EmptyView;
import com.jalroza.custom.view.ErrorView;
import com.jalroza.entity.GlobalAreaListBaseInfo;
import com.jalroza.global.MyConstant;
import com.jalroza.http.BaseHttpReturn;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.MyResponse;
import com.jalroza.tools.Utils;

public class HotelAreaSearchFragment extends BaseBackFragment {

    private TextView mLocation;
    private RecyclerView mRecycler;
    private AreaSeachQuickAdapter mAdapter;
    private EmptyView mEmpty;
    private ErrorView mError;

    public static HotelAreaSearchFragment newInstance() {
        Bundle args = new Bundle();
        HotelAreaSearchFragment fragment = new HotelAreaSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        mLocation = view.findViewById(R.id.location_address);
        mRecycler = view.findViewById(R.id.area_recycler);
        mEmpty = new EmptyView(context);
        mError = new ErrorView(context);
    }

    @Override
    protected void initData() {
        setTitle("选择城市");
        mAdapter = new AreaSeachQuickAdapter(null);
        Utils.setRecyclerGridAdapter(mRecycler, mAdapter, 3, (adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("SubAreasBean", mAdapter.getItem(position));
            // The result is set before pop, so the area bundle travels back with request code
            // 10001.
            setFragmentResult(10001, bundle);
            pop();
        });
        setData();
    }

    private void setData() {
        MyOkHttp.reset();
        MyOkHttp.addParam("presentAreaId", MyConstant.areaId);
        MyOkHttp.post("http://shop.example/app/homepage/getSubArea.htm", new BaseHttpReturn() {
            @Override
            public void onSuccess(String returnInfo) {
                super.onSuccess(returnInfo);
                Log.d("hp", "onSuccess: " + returnInfo);
                GlobalAreaListBaseInfo info = MyResponse.getResult(returnInfo, GlobalAreaListBaseInfo.class);
                // Calls the private overload that takes the parsed data, not the base-class
                // initData.
                initData(info.getData());
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                mError.setErrorMessage(message);
                mAdapter.setEmptyView(mError);
            }
        });
    }

    private void initData(GlobalAreaListBaseInfo.DataBean data) {
        // The current area's name is set first, even when the sub-area list turns out to be empty.
        mLocation.setText(data.getCurSubAreas().getName());
        if (data.getSubAreas() == null || data.getSubAreas().isEmpty()) {
            // The empty view is set before the data, so a null or empty list shows it at once.
            mAdapter.setEmptyView(mEmpty);
        }
        mAdapter.setNewData(data.getSubAreas());
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_area_search_layout;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs each time the page becomes visible again, so the light status bar returns after
        // another page changed it.
        Utils.setLightStatusBar(_mActivity, true);
    }
}
