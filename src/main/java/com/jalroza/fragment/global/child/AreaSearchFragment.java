/*
 * Lists the sub-areas of the current area in a three-column grid and returns the user's pick to
 * the fragment that started it. setData posts the current area id. On success, the parsed response
 * fills the location label and the list; on failure, an ErrorView becomes the adapter's empty
 * view. Tapping an item writes its coordinates, level, id and name into MyConstant, sets result
 * 10001 with the name under "choice", and pops back.
 */
package com.jalroza.fragment.global.child;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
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

public class AreaSearchFragment extends BaseBackFragment {
    private TextView mLocation;
    private RecyclerView mRecycler;
    private AreaSeachQuickAdapter mAdapter;

    private EmptyView mEmpty;
    private ErrorView mError;

    public static AreaSearchFragment newInstance() {

        Bundle args = new Bundle();

        AreaSearchFragment fragment = new AreaSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_area_search_layout;
    }

    @Override
    protected void initView(View view) {
        mLocation = view.findViewById(R.id.location_address);
        mRecycler = view.findViewById(R.id.area_recycler);
        // Both placeholder views are built up front and handed to the adapter as its empty view
        // only when a request fails or returns no areas.
        mEmpty = new EmptyView(context);
        mError = new ErrorView(context);
    }


    @Override
    protected void initData() {

        setTitle("选择城市");
        // The adapter starts with no data; the private initData fills it once the request
        // succeeds.
        mAdapter = new AreaSeachQuickAdapter(null);
        Utils.setRecyclerGridAdapter(mRecycler, mAdapter, 3, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                GlobalAreaListBaseInfo.DataBean.SubAreasBean subAreasBean = mAdapter.getItem(position);

                // MyConstant is written before the result is set, because the caller reads
                // hostName from MyConstant rather than from the bundle.
                MyConstant.DefaultAreaLatitude = subAreasBean.getLatitude();
                MyConstant.defaultAreaLongitude = subAreasBean.getLongitude();
                MyConstant.defaultAreaLevel = subAreasBean.getLevel();
                MyConstant.hostId = subAreasBean.getId();
                MyConstant.hostName = subAreasBean.getName();
                Bundle bundle = new Bundle();
                bundle.putString("choice", subAreasBean.getName());
                // Result code 10001 is the value TourismMainFragment checks for; any other code
                // would be ignored there.
                setFragmentResult(10001, bundle);
                pop();
            }
        });

        setData();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        Utils.setLightStatusBar(_mActivity, true);
    }


    private void setData() {

        MyOkHttp.reset();
        // The request is scoped by MyConstant.areaId, so the grid lists sub-areas of the currently
        // stored area.
        MyOkHttp.addParam("presentAreaId", MyConstant.areaId);
        MyOkHttp.post("http://mhsmall.example/mhs/homepage/getSubArea.htm", new BaseHttpReturn() {
            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                Log.d("hp", "onSuccess: " + t);
                GlobalAreaListBaseInfo result = MyResponse.getResult(t, GlobalAreaListBaseInfo.class);
                // The parsed result and its data are used without a null check.
                initData(result.getData());
            }

            @Override
            public void onError(String errorMessage) {
                super.onError(errorMessage);

                mError.setErrorMessage(errorMessage);
                mAdapter.setEmptyView(mError);
            }
        });

    }

    /**
     * Sets the location label from the current area, then loads the list. For a null or empty
     * list, the empty view is set first so that setNewData leaves the grid showing it.
     */
    private void initData(GlobalAreaListBaseInfo.DataBean dataBean) {

        mLocation.setText(dataBean.getCurSubAreas().getName());
        if (dataBean.getSubAreas() == null || dataBean.getSubAreas().isEmpty()) {

            mAdapter.setEmptyView(mEmpty);
        }
        mAdapter.setNewData(dataBean.getSubAreas());
    }

}
