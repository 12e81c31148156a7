/*
 * Posts a "been here" check-in for the current scenic spot. initData wires the publish button,
 * which calls addAVisited only once the submission check, a located map centre with non-empty
 * addrOthers, and login all pass. That request sends the spot id, the map centre's coordinates and
 * address levels, and the trimmed text, and it closes the page on success.
 */
package com.jalroza.fragment.single.spottravels;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalroza.R;
import com.jalroza.global.MyConstant;
import com.jalroza.http.BaseHttpReturn;
import com.jalroza.http.MyOkHttp;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * 景区到此一游
 */

public class SpotsaAVisitedFragment extends BaseSpotFragment {
    public static SpotsaAVisitedFragment newInstance() {
        Bundle args = new Bundle();
        SpotsaAVisitedFragment fragment = new SpotsaAVisitedFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected void initView(View view) {
        super.initView(view);
        mShareChoice=view.findViewById(R.id.spot_share_choice);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("到此一游");
        mPublishBtn.setOnClickListener(v->{
            // Unless the map centre has a non-empty addrOthers, the click does nothing and shows
            // no message. mCenterAddress is null until the first location fix.
            if (isSubmission()&&mCenterAddress!=null&&!TextUtils.isEmpty(mCenterAddress.getAddrOthers())) {
                if (Utils.isLogin()) {
                    addAVisited();
                }
            }
        });
    }

    /**
     * Precondition: mCenterAddress is non-null, which the click handler checks before calling.
     */
    private void addAVisited(){
        // Uses the same reset, addParam, post order as the notes page, but sends no id or file
        // fields, since this posts only to the add endpoint.
        MyOkHttp.reset();
        MyOkHttp.addParam("associatedSpotIds", MyConstant.SpotId);
        MyOkHttp.addParam("coordinateType", MyConstant.mapCode);
        MyOkHttp.addParam("longitude",mCenterAddress.getLongitude() );
        MyOkHttp.addParam("latitude",mCenterAddress.getLatitude() );
        MyOkHttp.addParam("addrL1",  mCenterAddress.getAddrL1());
        MyOkHttp.addParam("addrL2",  mCenterAddress.getAddrL2());
        MyOkHttp.addParam("addrL3",  mCenterAddress.getAddrL3());
        MyOkHttp.addParam("addrL4",  mCenterAddress.getAddrL4());
        MyOkHttp.addParam("addrL5",  mCenterAddress.getAddrL5());
        MyOkHttp.addParam("addrOthers",mCenterAddress.getAddrOthers() );
        MyOkHttp.addParam("adCode",mCenterAddress.getAdCode() );
        MyOkHttp.addParam("contents", mContents.getText().toString().trim());
        MyOkHttp.post("https://api.example/mhs/snr/addVisitedThisSpot.htm", new BaseHttpReturn() {
            @Override
            public void onSuccess(String returnString) {
                super.onSuccess(returnString);
                ToastUtils.showShortToast("到此一游发布成功!");
                // Unlike the notes page, every successful post closes this page.
                onClose();
            }

            @Override
            public void onError(String returnString) {
                super.onError(returnString);
                ToastUtils.showShortToast("发布失败请重试!");
            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        mapButler.onStart("SpotsAVisitedFragment");
    }

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_spot_visited_layout;
    }


}
