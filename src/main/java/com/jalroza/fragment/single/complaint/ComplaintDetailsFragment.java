/*
 * Shows one complaint's details, looked up by its id. newInstance puts the id into the arguments,
 * and initView reads it back and binds the text views. initData then fetches the record and fills
 * in the text and a three-column grid of evidence images.
 */
package com.jalroza.fragment.single.complaint;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.adapter.recycler.MyComDetailsAdapter;
import com.jalroza.base.BaseBackFragment;
import com.jalroza.entity.MyComDetailsBean;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.ServerModel;
import com.jalroza.http.callback.MyJsonCallback;
import com.jalroza.httputil.model.Response;
import com.jalroza.tools.Utils;

public class ComplaintDetailsFragment extends BaseBackFragment {
    private TextView comDetailsName;
    private TextView comDetailsTime;
    private TextView comDetailsContent;
    private TextView comDetailsPhone;
    private TextView comDetailsAddress;
    private int id;
    private RecyclerView comDetailsVoucherRecycler;
    private MyComDetailsAdapter mComDetailsAdapter;

    public static ComplaintDetailsFragment newInstance(int id) {
        Bundle bundle=new Bundle();
        // The int is boxed to an Integer, which getInt in initView reads back as an int.
        bundle.putSerializable("id",id);
        ComplaintDetailsFragment detailsFragment = new ComplaintDetailsFragment();
        detailsFragment.setArguments(bundle);
        return detailsFragment;
    }

    @Override
    protected int setLayoutResourceId() {
        setTitle("投诉详情");
        return R.layout.fragment_complaint_details;
    }

    @Override
    protected void initView(View view) {
        // Without arguments, id stays 0 and 0 is the id sent.
        if (getArguments()!=null){
            id=getArguments().getInt("id");
        }
        comDetailsName = view.findViewById(R.id.com_details_name);
        comDetailsTime =  view.findViewById(R.id.com_details_time);
        comDetailsContent =  view.findViewById(R.id.com_details_content);
        comDetailsPhone =  view.findViewById(R.id.com_details_phone);
        comDetailsAddress =  view.findViewById(R.id.com_details_address);
        comDetailsVoucherRecycler =  view.findViewById(R.id.com_details_voucher_recycler);
    }

    @Override
    protected void initData() {
        getComplaintDetails();
    }

    private void getComplaintDetails() {
        MyOkHttp.reset();
        MyOkHttp.addParam("id", id);

        MyOkHttp.postJson("http://api.example/mhs/complaint/getComplaintById.htm", new MyJsonCallback<ServerModel<MyComDetailsBean>>(context) {
            @Override
            public void onSuccess(Response<ServerModel<MyComDetailsBean>> response) {
                MyComDetailsBean.DataBean data = response.body().getData().getData();
                // The evidence grid, three columns wide, gets an adapter only when there is at
                // least one evidence item. Otherwise the recycler stays without an adapter.
                if (data.getEvidences().size()>0){
                    mComDetailsAdapter=new MyComDetailsAdapter(R.layout.item_img,data.getEvidences());
                    Utils.setRecyclerGridAdapter(comDetailsVoucherRecycler,mComDetailsAdapter,3,null);
                }
                // The complained-about party, creation time, address, content and contact phone
                // are copied unchanged into their text views.
                comDetailsName.setText(data.getComplainedObjInfo());
                comDetailsTime.setText(data.getCreateTime());
                comDetailsAddress.setText(data.getAddrOthers());
                comDetailsContent.setText(data.getContents());
                comDetailsPhone.setText(data.getContactPhoneNo1());
            }
        });
    }
}
