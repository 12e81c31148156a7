/*
 * Shows one hotel's details and its room types for a chosen stay, with a calendar dialog for
 * changing the dates. initData reads the hotel id, builds the calendar and date labels through
 * setTimeView, then sends two requests: postInfo fills the name, rating, score, description,
 * address, image banner and comments, and postRoom fills the room list. Dates are kept in two
 * sets: mStartDate, mEndDate and mDay feed the labels, while iStartDate and iEndDate are the
 * request parameters, copied from miStartDate and miEndDate only when setTimeText runs. Confirming
 * a new selection in the dialog reruns setTimeText and postRoom, so the rooms are fetched again
 * but the details are not.
 */
package com.jalroza.fragment.global.hotel;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.adapter.recycler.HotelDetailsRoomAdapter;
import com.jalroza.base.BaseHotelDetailsFragment;
import com.jalroza.entity.HotelDetailsBean;
import com.jalroza.entity.HotelDetailsRoomBean;
import com.jalroza.entity.HotelTimeBean;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.ServerModel;
import com.jalroza.http.callback.MyJsonCallback;
import com.jalroza.httputil.model.Response;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;
import com.jalroza.tools.bannerview.ImagePagerAdapter;
import com.jalroza.tools.calendarlist.CalendarList;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.ArrayList;
import java.util.List;

public class HotelDetailsFragment extends BaseHotelDetailsFragment {
    private RatingBar hotelDetailsRating;
    private RecyclerView hotelDetailsRoomRecycler;
    private TextView hotelDetailsTimeIn, hotelDetailsTimeLeave, hotelDetailsTimeNum;
    private TextView hotelDetailsName, hotelDetailsEvaluate, hotelDetailsContent, hotelDetailsAddress;

    private String hotelId;
    private DialogPlus dialogPlus;
    /**
     * Set when the calendar reports a completed selection and cleared once the confirm button
     * applies it, so confirming without picking new dates triggers no refresh.
     */
    private boolean isTime = false;
    private HotelDetailsRoomAdapter roomAdapter;
    private String mStartDate, mEndDate, mDay;
    private String iStartDate, iEndDate;
    /**
     * Request dates as last reported by the calendar; they reach iStartDate and iEndDate only
     * through setTimeText.
     */
    private String miStartDate, miEndDate;
    /**
     * Calendar dialog content, inflated once in setTimeView and handed to the dialog when it is
     * built on the first tap.
     */
    private View itemView;

    /**
     * The same list is given to roomAdapter through setNewData; postRoom clears it before each
     * request so that a date change replaces the rooms rather than adding to them.
     */
    private List<HotelDetailsBean.DataBean.RoomTypeInfoItemBean> roomInfo = new ArrayList<>();
    /**
     * Last hotel details received; it stays null until postInfo succeeds, which is why the
     * navigation and phone handlers check it before use.
     */
    private HotelDetailsBean.DataBean info;

    /**
     * Packs the hotel id and the stay dates into the arguments; setTimeView reads the
     * HotelTimeBean back as the starting dates.
     */
    public static HotelDetailsFragment newInstance(String hotelId, HotelTimeBean hotelTimeBean) {
        Bundle bundle = new Bundle();
        bundle.putString("hotelId", hotelId);
        bundle.putSerializable("HotelTimeBean", hotelTimeBean);
        HotelDetailsFragment fragment = new HotelDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        hotelDetailsRating = view.findViewById(R.id.hotel_details_rating);
        hotelDetailsRoomRecycler = view.findViewById(R.id.hotel_details_room_recycler);

        hotelDetailsTimeIn = view.findViewById(R.id.hotel_details_time_in);
        hotelDetailsTimeLeave = view.findViewById(R.id.hotel_details_time_leave);
        hotelDetailsTimeNum = view.findViewById(R.id.hotel_details_time_num);

        hotelDetailsName = view.findViewById(R.id.hotel_details_name);
        hotelDetailsEvaluate = view.findViewById(R.id.hotel_details_evaluate);
        hotelDetailsContent = view.findViewById(R.id.hotel_details_content);
        hotelDetailsAddress = view.findViewById(R.id.hotel_details_address);
        hotelDetailsRating = view.findViewById(R.id.hotel_details_rating);

        view.findViewById(R.id.hotel_details_time_bg).setOnClickListener(this);
        view.findViewById(R.id.hotel_details_phone).setOnClickListener(this);
        view.findViewById(R.id.hotel_details_navigation).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        if (getArguments() != null) {
            hotelId = getArguments().getString("hotelId");
            // setTimeView must run first, because setTimeText builds roomAdapter and copies
            // iStartDate and iEndDate, which postInfo and postRoom then use.
            setTimeView();
            postInfo();
            postRoom();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.hotel_details_navigation:
                // A longitude of zero or below counts as no location known.
                if (this.info != null && this.info.getLongitude() > 0) {
                    navButler.witParkToNav(this.info.getLongitude(), this.info.getLatitude(), this.info.getName());
                } else {
                    ToastUtils.showShortToast("获取地址失败，请稍后重试");
                }
                break;
            case R.id.hotel_details_phone:
                if (this.info != null && !TextUtils.isEmpty(this.info.getPhone())) {
                    Utils.callPhone(_mActivity, "是否拨打电话？", this.info.getPhone());
                } else {
                    ToastUtils.showShortToast("获取电话号码，请稍后重试");
                }
                break;
            case R.id.hotel_details_time_bg:
                // The dialog is built once and reused, so the same calendar view and its selection
                // persist between openings.
                if (dialogPlus == null) {
                    // Dialog height is two thirds of wHeight, e.g. 1920 gives 1280.
                    dialogPlus = Utils.showHSTimeDialog(context, itemView, (int) (wHeight / 1.5), (dialog, dialogView) -> {
                        switch (dialogView.getId()) {
                            case R.id.item_calendar_btn:
                                // Only a new selection is applied: the labels and request dates
                                // update, the rooms are fetched again, and the flag resets so that
                                // a later confirm with no changes does nothing.
                                if (isTime) {
                                    setTimeText();
                                    postRoom();
                                    isTime = false;
                                }
                                dialog.dismiss();
                                break;
                            case R.id.item_calendar_close:
                                dialog.dismiss();
                                break;
                            default:
                                break;
                        }
                    });
                }
                dialogPlus.show();
                break;
        }
    }

    /**
     * 初始化日历
     */
    protected void setTimeView() {
        itemView = LayoutInflater.from(context).inflate(R.layout.dialog_hotel_stay_time, null);
        ((CalendarList) itemView.findViewById(R.id.calendarList)).setOnDateSelected(new CalendarList.OnDateSelected() {
            @Override
            public void selected(String startDate, String endDate, int nights) {
                isTime = true;
                mStartDate = startDate;
                mEndDate = endDate;
                mDay = "共" + nights + "晚";
            }

            @Override
            public void getDate(String startDate, String endDate) {
                miStartDate = startDate;
                miEndDate = endDate;
            }
        });
        // Argument dates are applied after the listener is attached, so they take precedence over
        // any values the calendar reports while it is being set up.
        if (getArguments() != null) {
            HotelTimeBean hotelTimeBean = (HotelTimeBean) getArguments().getSerializable("HotelTimeBean");
            if (hotelTimeBean != null) {
                mStartDate = hotelTimeBean.getStartDate();
                mEndDate = hotelTimeBean.getEndDate();
                miStartDate = hotelTimeBean.getiStartDate();
                miEndDate = hotelTimeBean.getiEndDate();
                mDay = hotelTimeBean.getDay();
            }
        }
        setTimeText();
    }

    private void setTimeText() {
        String checkInText = mStartDate + "入住";
        String checkOutText = mEndDate + "离店";

        // Only here do the calendar's request dates become the ones that postInfo and postRoom
        // send.
        iStartDate = miStartDate;
        iEndDate = miEndDate;

        hotelDetailsTimeIn.setText(checkInText);
        hotelDetailsTimeLeave.setText(checkOutText);

        Utils.setTextChange(hotelDetailsTimeIn, 4);
        Utils.setTextChange(hotelDetailsTimeLeave, 4);

        hotelDetailsTimeNum.setText(mDay);

        // A fresh adapter with no data replaces the room list on every call, so postRoom, which
        // runs after this, fills the new adapter.
        roomAdapter = new HotelDetailsRoomAdapter(R.layout.item_hotel_details_room, null);
        Utils.setRecyclerAdapter(hotelDetailsRoomRecycler, roomAdapter, -1, (adapter, view, position) -> {
        });
    }

    private void postInfo() {
        // Parameters are added to MyOkHttp statically, so reset comes first to drop those left
        // over from an earlier request.
        MyOkHttp.reset();
        MyOkHttp.addParam("hotelId", hotelId);
        MyOkHttp.addParam("checkInDate", iStartDate);
        MyOkHttp.addParam("checkOutDate", iEndDate);
        MyOkHttp.postJson("http://api.example/mhs/hotel/getHotelDetailById.htm"
                , new MyJsonCallback<ServerModel<HotelDetailsBean>>(context, commentAdapter, hotelDetailsCommentRecycler, null) {
                    @Override
                    public void onSuccess(Response<ServerModel<HotelDetailsBean>> response) {
                        // A null data payload shows a toast and leaves the screen unchanged.
                        if (response.body().getData().getData() != null) {
                            info = response.body().getData().getData();

                            hotelDetailsName.setText(info.getName());
                            hotelDetailsRating.setRating((float) info.getStarLevel());
                            hotelDetailsEvaluate.setText(info.getGrade() + "分");
                            hotelDetailsContent.setText(info.getDesp());
                            // Address parts three to five and the remainder are joined with no
                            // separator.
                            hotelDetailsAddress.setText(info.getAddrL3() + info.getAddrL4() + info.getAddrL5() + info.getAddrOthers());

                            if (info.getImages() != null && info.getImages().size() > 0) {
                                viewflowindic.setVisibility(View.VISIBLE);
                                viewflow.setAdapter(new ImagePagerAdapter(getActivity(), info.getImages()).setInfiniteLoop(true));
                                viewflow.setmSideBuffer(info.getImages().size());
                                viewflow.setFlowIndicator(viewflowindic);
                                // Starts at a multiple of the image count far from zero, e.g. 5
                                // images selects position 5000, leaving room to swipe backward in
                                // the infinite loop.
                                viewflow.setSelection(info.getImages().size() * 1000);
                            }
                            if (info.getHotelComments() != null && info.getHotelComments().size() > 0) {
                                commentAdapter.setNewData(info.getHotelComments());
                            } else {
                                // When there are no comments, the empty view is shown instead.
                                Utils.setEmptyView(commentAdapter, hotelDetailsCommentRecycler);
                            }
                        } else {
                            ToastUtils.showShortToast("获取详情信息失败，请稍后重试");
                        }
                    }
                });
    }

    private void postRoom() {
        roomInfo.clear();
        MyOkHttp.reset();
        MyOkHttp.addParam("hotelId", hotelId);
        MyOkHttp.addParam("checkInDate", iStartDate);
        MyOkHttp.addParam("checkOutDate", iEndDate);
        MyOkHttp.postJson("http://api.example/mhs/hotel/getRoomTypeInfo.htm"
                , new MyJsonCallback<ServerModel<HotelDetailsRoomBean>>(null, roomAdapter, hotelDetailsRoomRecycler, null) {
                    @Override
                    public void onSuccess(Response<ServerModel<HotelDetailsRoomBean>> response) {
                        // Null or empty room data shows the empty view; roomInfo has already been
                        // cleared, so no rooms from an earlier stay remain.
                        if (response.body().getData().getData() != null && response.body().getData().getData().size() > 0) {
                            roomInfo.addAll(response.body().getData().getData());
                            roomAdapter.setNewData(roomInfo);
                        } else {
                            Utils.setEmptyView(roomAdapter, hotelDetailsRoomRecycler);
                        }
                    }
                });
    }
}
