/*
 * Hotel search landing screen: the user picks a stay type tab, an area and a check-in/check-out
 * range. The search button then opens HotelListFragment with those choices, and tapping a
 * recommended hotel in the list opens HotelDetailsFragment. Date choice happens in two stages: the
 * calendar callbacks fill the m-prefixed pending fields, and setTimeText copies them into
 * startDate, endDate, day, iStartDate and iEndDate, which both navigation paths pass on in a
 * HotelTimeBean. initData runs setTimeView before anything else uses dates, so the committed
 * values hold today and tomorrow from the start. The first layout pass supplies mHeight and
 * wHeight, which drive the title bar fade on scroll and the height of the calendar dialog.
 */
package com.jalroza.fragment.global.hotel;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.adapter.recycler.HotelStayAdapter;
import com.jalroza.base.BaseFragment;
import com.jalroza.entity.GlobalAreaListBaseInfo;
import com.jalroza.entity.HotelRecommendBean;
import com.jalroza.entity.HotelTimeBean;
import com.jalroza.global.MyConstant;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.ServerModel;
import com.jalroza.http.callback.MyJsonCallback;
import com.jalroza.httputil.model.Response;
import com.jalroza.tools.ObservableScrollView;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;
import com.jalroza.tools.calendarlist.CalendarList;
import com.orhanobut.dialogplus.DialogPlus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * @Description: 住店
 */
public class HotelStayFragment extends BaseFragment implements ObservableScrollView.OnObservableScrollViewListener, View.OnClickListener {
    /**
     * Tab labels; initData picks hotelTypes by this text, not by index, so renaming a label here
     * also needs the switch there changed.
     */
    private ArrayList<String> tagList = new ArrayList<>(Arrays.asList("酒店", "客栈", "民宿公寓"));
    private MagicIndicator hotelStayIndicator;
    private View hotelStayTopBg;
    private ObservableScrollView hotelStayObservable;
    private ConstraintLayout hotelStayTitleBg;
    private TextView hotelStayTitle;
    private ImageView hotelStayClose;
    /**
     * mHeight is the scroll distance over which the title bar fades (top background height minus
     * title bar height); wHeight is the screen height in pixels; both stay 0 until the first
     * layout pass.
     */
    private int mHeight, wHeight;

    private RecyclerView hotelStayRecycler;
    private HotelStayAdapter mAdapter;
    /**
     * A tapped recommendation position is looked up here, so this list must hold the same items in
     * the same order as the adapter.
     */
    private List<HotelRecommendBean.DataBean> recommendList = new ArrayList<>();

    /**
     * Area passed to HotelListFragment; it starts as the default area built from MyConstant and is
     * replaced by the area search result.
     */
    private GlobalAreaListBaseInfo.DataBean.SubAreasBean subAreasBean;

    // 位置选择
    private TextView hotelStayRegionName, hotelStayInTimeName, hotelStayLeaveTimeName;
    private TextView hotelStayTimeArrow;

    /**
     * hotelTypes is the type code sent with a search, and its default "1" matches the first tab;
     * the date strings are the committed values shown on screen and passed on, and only
     * setTimeText fills them.
     */
    private String hotelTypes = "1", startDate = "", endDate = "", day = "";
    private View itemView;
    /**
     * Pending calendar selection: mStartDate/mEndDate are the week-style labels, mDay is the night
     * count text and miStartDate/miEndDate are the plain date strings; iStartDate/iEndDate are the
     * committed copies of the latter.
     */
    private String mStartDate, mEndDate, mDay, miStartDate, miEndDate, iStartDate, iEndDate;
    /**
     * Becomes true when the calendar reports a full range; the dialog's confirm button commits the
     * pending values only while it is true.
     */
    private boolean isTime = false;

    /**
     * Built on the first tap of the date area and reused, so the single calendar inside itemView
     * keeps its selection between openings.
     */
    private DialogPlus dialogPlus = null;

    /**
     * 页面类
     */
    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_hotel_stay;
    }

    /**
     * 初始化
     */
    @Override
    protected void initView(View view) {
        hotelStayIndicator = view.findViewById(R.id.hotel_stay_indicator);
        hotelStayTopBg = view.findViewById(R.id.hotel_stay_top_bg);
        hotelStayObservable = view.findViewById(R.id.hotel_stay_Observable);
        hotelStayTitleBg = view.findViewById(R.id.hotel_stay_title_bg);
        hotelStayRecycler = view.findViewById(R.id.hotel_stay_recycler);
        hotelStayTitle = view.findViewById(R.id.hotel_stay_title);

        hotelStayClose = view.findViewById(R.id.hotel_stay_close);
        hotelStayInTimeName = view.findViewById(R.id.hotel_stay_in_time_name);
        hotelStayLeaveTimeName = view.findViewById(R.id.hotel_stay_leave_time_name);
        hotelStayTimeArrow = view.findViewById(R.id.hotel_stay_time_arrow);
        hotelStayRegionName = view.findViewById(R.id.hotel_stay_region_name);

        hotelStayClose.setOnClickListener(this);
        view.findViewById(R.id.hotel_stay_time_bg).setOnClickListener(this);
        view.findViewById(R.id.hotel_stay_btn).setOnClickListener(this);
        view.findViewById(R.id.hotel_stay_region_bg).setOnClickListener(this);
        view.findViewById(R.id.hotel_stay_nearby_bg).setOnClickListener(this);
    }

    /**
     * 数据操作
     */
    @Override
    protected void initData() {
        // Default area from MyConstant values; afterwards it changes only through
        // onFragmentResult.
        subAreasBean = new GlobalAreaListBaseInfo.DataBean.SubAreasBean(MyConstant.hostId, MyConstant.hostName, MyConstant.defaultAreaLongitude, MyConstant.DefaultAreaLatitude);
        hotelStayRegionName.setText(subAreasBean.getName());

        // Must come before any click: it inflates itemView for the dialog and commits today to
        // tomorrow as the default stay.
        setTimeView();

        // The switch matches label text; the second tab maps to "3" and the third to "2", so the
        // codes do not follow tab order.
        Utils.setOrangeTab(context, hotelStayIndicator, tagList, index -> {
            switch (tagList.get(index)) {
                case "酒店":
                    hotelTypes = "1";
                    break;
                case "客栈":
                    hotelTypes = "3";
                    break;
                case "民宿公寓":
                    hotelTypes = "2";
                    break;
                default:
                    break;
            }
        });

        hotelStayTopBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the heights are measured only on the first layout pass.
                hotelStayTopBg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mHeight = hotelStayTopBg.getHeight() - hotelStayTitleBg.getHeight();
                // The scroll listener is attached only here, after mHeight is set, so the fade
                // math never runs before the height is known.
                hotelStayObservable.setOnObservableScrollViewListener(HotelStayFragment.this);
                //获取当前屏幕宽高
                Display display = _mActivity.getWindowManager().getDefaultDisplay();
                Point point = new Point();
                display.getSize(point);
                wHeight = point.y;
            }
        });

        // Starts with no data; the list fills when postRecommendList succeeds.
        mAdapter = new HotelStayAdapter(R.layout.item_hotel_stay, null);
        Utils.setRecyclerAdapter(hotelStayRecycler, mAdapter, -1, (adapter, view, position) -> {
            // Hands the committed dates, not the pending ones, to the details screen.
            start(HotelDetailsFragment.newInstance("" + recommendList.get(position).getHotelId(), new HotelTimeBean(startDate, endDate, iStartDate, iEndDate, day)));
        });
        postRecommendList();
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.hotel_stay_close:
                pop();
                break;
            case R.id.hotel_stay_time_bg:
                if (dialogPlus == null) {
                    // The dialog is two thirds of the screen height, e.g. 1920 px gives 1280 px;
                    // wHeight comes from the layout pass in initData.
                    dialogPlus = Utils.showHSTimeDialog(context, itemView, (int) (wHeight / 1.5), (plus, dialogView) -> {
                        switch (dialogView.getId()) {
                            case R.id.item_calendar_close:
                                // Closing leaves the pending values and isTime as they are.
                                plus.dismiss();
                                break;
                            case R.id.item_calendar_btn:
                                if (isTime) {
                                    setTimeText();
                                }
                                // Reset after confirm, so a later confirm without a newly reported
                                // range leaves the committed dates alone.
                                isTime = false;
                                plus.dismiss();
                                break;
                        }
                    });
                }
                dialogPlus.show();
                break;
            case R.id.hotel_stay_region_bg:
                // Request code 10000; the chosen area comes back through onFragmentResult.
                startForResult(HotelAreaSearchFragment.newInstance(), 10000);
                break;
            case R.id.hotel_stay_nearby_bg:
                ToastUtils.showShortToast("暂未开放，敬请期待");
                break;
            case R.id.hotel_stay_btn:
                // Sends the committed dates, the current area and the type code of the selected
                // tab.
                start(HotelListFragment.newInstance(new HotelTimeBean(startDate, endDate, iStartDate, iEndDate, day), subAreasBean, hotelTypes));
                break;
        }
    }

    private void postRecommendList() {
        // Cleared first so a repeated call does not append a second copy of the results.
        recommendList.clear();
        MyOkHttp.reset();
        // Asks the server for three hot hotels.
        MyOkHttp.addParam("hotNumber", 3);
        MyOkHttp.postJson("http://api.example/app/hotel/getHotHotels.htm", new MyJsonCallback<ServerModel<HotelRecommendBean>>(null, mAdapter, hotelStayRecycler, null) {
            @Override
            public void onSuccess(Response<ServerModel<HotelRecommendBean>> response) {
                // A null or empty list shows the adapter's empty view instead of items.
                if (response.body().getData().getData() != null && response.body().getData().getData().size() > 0) {
                    recommendList.addAll(response.body().getData().getData());
                    mAdapter.setNewData(recommendList);
                } else {
                    Utils.setEmptyView(mAdapter, hotelStayRecycler);
                }
            }
        });
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Only resultCode 10001 with extras is handled, and requestCode is not checked; the
        // "SubAreasBean" key must match what the area search screen puts in the Bundle.
        if (resultCode == 10001 && data != null) {
            subAreasBean = (GlobalAreaListBaseInfo.DataBean.SubAreasBean) data.getSerializable("SubAreasBean");
            // The region label changes only when a non-null area came back.
            if (subAreasBean != null) {
                hotelStayRegionName.setText(subAreasBean.getName());
            }
        }
    }

    private void setTimeView() {
        // Inflated once with no parent; this view becomes the dialog content on the first open.
        itemView = LayoutInflater.from(context).inflate(R.layout.dialog_hotel_stay_time, null);
        CalendarList list = itemView.findViewById(R.id.calendarList);
        list.setOnDateSelected(new CalendarList.OnDateSelected() {
            @Override
            public void selected(String start, String end, int day) {
                // Only this callback sets isTime, so confirm ignores picks until a full range is
                // reported; e.g. day 3 gives the label "共3晚".
                isTime = true;
                mStartDate = start;
                mEndDate = end;
                mDay = "共" + day + "晚";
            }

            @Override
            public void getDate(String startDate, String endDate) {
                // Updates the plain-format dates without touching isTime.
                miStartDate = startDate;
                miEndDate = endDate;
            }
        });

        Date today = new Date(System.currentTimeMillis());
        // 24*60*60*1000 = 86,400,000 ms, one day, well inside int range; tomorrow is exactly 24
        // hours after now.
        Date tomorrow = new Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
        mStartDate = list.getStrTimeWeek(today);
        mEndDate = list.getStrTimeWeek(tomorrow);
        // Matches the one-night default from today to tomorrow.
        mDay = "共1晚";
        miStartDate = list.getStrTime(today);
        miEndDate = list.getStrTime(tomorrow);
        // Commits the defaults at once so the screen and both navigation paths have dates before
        // the dialog is ever opened.
        setTimeText();
    }

    private void setTimeText() {
        // Copies the pending values into the committed fields; no other method writes startDate,
        // endDate, day, iStartDate or iEndDate.
        startDate = mStartDate;
        endDate = mEndDate;
        day = mDay;
        iStartDate = miStartDate;
        iEndDate = miEndDate;
        hotelStayInTimeName.setText(startDate);
        hotelStayLeaveTimeName.setText(endDate);
        Utils.setTextChange(hotelStayInTimeName, 2);
        Utils.setTextChange(hotelStayLeaveTimeName, 2);
        hotelStayTimeArrow.setText(day);
    }

    @Override
    public void onObservableScrollViewListener(int l, int t, int oldl, int oldt) {
        // At or above the top: transparent title bar, white title and the light back icon.
        if (t <= 0) {
            hotelStayClose.setImageResource(R.mipmap.live_bro_return);
            hotelStayTitleBg.setBackgroundColor(Color.argb(0, 255, 255, 255));
            hotelStayTitle.setTextColor(Color.argb(255, 255, 255, 255));
        } else if (t < mHeight) {
            // Example: with mHeight 400 and t 200, scale is 0.5, so the bar alpha is 127 and the
            // title grey is 127; the bar fades in while the text darkens from white toward black.
            float scale = (float) t / mHeight;//算出滑动距离比例
            float alpha = (255 * scale);
            float alpha2 = 255 * (1 - scale);
            // The icon turns dark once alpha passes 100, i.e. beyond about 39% of mHeight (t above
            // 156 when mHeight is 400).
            if (alpha > 100) {
                hotelStayClose.setImageResource(R.mipmap.live_bro_return_black);
            } else {
                hotelStayClose.setImageResource(R.mipmap.live_bro_return);
            }
            hotelStayTitleBg.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
            hotelStayTitle.setTextColor(Color.argb(255, (int) alpha2, (int) alpha2, (int) alpha2));
        } else {
            // Past mHeight: opaque white bar and black title.
            hotelStayClose.setImageResource(R.mipmap.live_bro_return_black);
            hotelStayTitleBg.setBackgroundColor(Color.argb(255, 255, 255, 255));
            hotelStayTitle.setTextColor(Color.argb(255, 0, 0, 0));
        }
    }
}
