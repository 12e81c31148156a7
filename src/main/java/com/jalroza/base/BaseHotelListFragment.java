/*
 * Base fragment for a hotel list screen that ties a keyword box, an area picker popup and a
 * stay-date dialog to one reload hook, postList, which subclasses override to fetch results. Area
 * choices are fetched from the server on the first tap of the area button, kept in subAreas, and
 * the popup built from them is reused afterwards. Dates pass through two sets of fields: the
 * calendar writes the m-prefixed pending values, and setTimeText copies them into the committed
 * ones and reloads. The date dialog shows itemView, which only setTimeView creates.
 */
package com.jalroza.base;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.entity.GlobalAreaListBaseInfo;
import com.jalroza.entity.HotelTimeBean;
import com.jalroza.global.MyConstant;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.ServerModel;
import com.jalroza.http.callback.MyJsonCallback;
import com.jalroza.httputil.model.Response;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;
import com.jalroza.tools.calendarlist.CalendarList;
import com.jalroza.tools.map.MapButler;
import com.jalroza.tools.thread.ThreadFactory;
import com.orhanobut.dialogplus.DialogPlus;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @describe 酒店列表页基类
 */
public class BaseHotelListFragment extends BaseFragment implements View.OnClickListener {


    private ConstraintLayout hotelListSearchBg;
    private ConstraintLayout hotelListAppbar;

    private TextView hotelListScreen;
    protected ConstraintLayout hotelListTimeBg;
    private TextView hotelListTimeIn;
    private TextView hotelListTimeLeave;
    protected EditText hotelListSearch;
    protected RecyclerView hotelListRecycler;


    /**
     * Committed display dates and night count that postList implementations can read; empty until
     * setTimeText first runs.
     */
    protected String startDate="";
    protected String endDate="";
    protected String day="";
    protected String iStartDate;
    protected String iEndDate;
    /**
     * Pending values written by the defaults, the arguments and the calendar callback; they are
     * committed only by setTimeText.
     */
    protected String mStartDate;
    protected String mEndDate;
    protected String mDay;
    protected String miStartDate;
    protected String miEndDate;
    /**
     * Set when the user picks a range in the calendar, so the dialog's confirm button reloads only
     * after a new pick.
     */
    private boolean isTime = false;

    /**
     * Index 0 is always the "全部" entry added in initData, and server areas are appended after it,
     * so tag adapter positions index this list directly.
     */
    private List<GlobalAreaListBaseInfo.DataBean.SubAreasBean> subAreas = new ArrayList<>();
    /**
     * Starts as the default area from constants until the fragment arguments or a confirmed popup
     * choice replace it.
     */
    protected GlobalAreaListBaseInfo.DataBean.SubAreasBean subAreasBean = new GlobalAreaListBaseInfo.DataBean.SubAreasBean(
            MyConstant.hostId, MyConstant.hostName, MyConstant.defaultAreaLongitude, MyConstant.DefaultAreaLatitude);


    private TagFlowLayout tagFlowLayout;
    private TagAdapter tagScreenAdapter;

    private PopupWindow mPopWindow;
    /**
     * -1 means no tag is selected; the confirm button then shows a toast instead of applying an
     * area.
     */
    private int selectedAreaPosition = -1;
    /**
     * Screen height in pixels, used to size the area popup and the date dialog (for example 1920
     * gives a 1280 px dialog via wHeight / 1.5).
     */
    private int wHeight;
    private DialogPlus DateDialog;
    private View itemView;
    private MapButler mapButler;
    private InputMethodManager imm;
    /**
     * Extra popup height in dp, added on top of the space below the app bar; it is 0 unless a
     * subclass sets it.
     */
    protected float dialogHeight;
    /**
     * Gate for throttling keyword queries: false while a 500 ms window after a sent query is open.
     */
    protected boolean isEdit = true;

    protected final String space = " ";
    /**
     * Marks the "全部" entry so its selection can be mapped to position 0.
     */
    private final int wholeID = 9999;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_hotel_list;
    }

    @Override
    protected void initView(final View view) {
        hotelListSearchBg=view.findViewById(R.id.hotel_list_search_bg);
        hotelListAppbar=view.findViewById(R.id.hotel_list_appbar);
        hotelListScreen=view.findViewById(R.id.hotel_list_screen);
        hotelListTimeIn=view.findViewById(R.id.hotel_list_time_in);
        hotelListTimeLeave=view.findViewById(R.id.hotel_list_time_leave);
        hotelListSearch=view.findViewById(R.id.hotel_list_search);
        hotelListRecycler=view.findViewById(R.id.hotel_list_recycler);
        hotelListTimeBg=view.findViewById(R.id.hotel_list_time_bg);

        view.findViewById(R.id.hotel_list_back).setOnClickListener(this);
        hotelListTimeBg.setOnClickListener(this);
        hotelListScreen.setOnClickListener(this);

        //初始化地图管家
        mapButler = new MapButler();
        // The map helper is started here under this fragment's tag and quit in onDestroy.
        mapButler.initializeButler(_mActivity, null, null);
        mapButler.onStart("BaseHotelListFragment");

        hotelListScreen.setText(subAreasBean.getName());

        imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

    }

    @Override
    protected void initData() {
        // Added before any server areas so that "全部" stays at index 0.
        GlobalAreaListBaseInfo.DataBean.SubAreasBean bean = new GlobalAreaListBaseInfo.DataBean.SubAreasBean(wholeID, "全部");
        subAreas.add(bean);

        Display defaultDisplay = _mActivity.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        wHeight = point.y;


        //输入监听
        hotelListSearch.addTextChangedListener(textWatcher);
        // Touching the search box closes the area popup; returning false lets the EditText still
        // handle the touch normally.
        hotelListSearch.setOnTouchListener((v, event) -> {
            hidePopWindow();
            return false;
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hotel_list_back:
                if (mPopWindow != null && mPopWindow.isShowing()) {
                    hidePopWindow();
                }
                hideSoftInput();
                pop();
                break;

            case R.id.hotel_list_screen:
                // Read before hideSoftInput, since hiding the keyboard would change the state
                // being checked.
                boolean isSoftShowing = imm.isActive(hotelListSearch);
                hideSoftInput();
                if (mPopWindow != null) {
                    if (!mPopWindow.isShowing()) {
                        // When the keyboard was up, the popup is shown 200 ms later so it appears
                        // after the keyboard has gone.
                        if (isSoftShowing){//若当前软件盘显示延时弹窗显示
                            new Handler().postDelayed(() -> {
                                mPopWindow.showAsDropDown(hotelListSearchBg);
                            },200);
                        }else{
                            mPopWindow.showAsDropDown(hotelListSearchBg);
                        }
                        setDraImg(R.mipmap.hotel_list_screen_up);
                    } else {
                        hidePopWindow();
                    }
                } else {
                    // No popup exists yet, so the areas are fetched first; postScreen builds and
                    // shows the popup on success.
                    postScreen();
                }
                break;

            case R.id.hotel_list_time_bg:
                hideSoftInput();
                hidePopWindow();
                // The dialog is built once and reused, showing itemView at two thirds of the
                // screen height.
                if (DateDialog == null) {
                    DateDialog = Utils.showHSTimeDialog(context, itemView, (int) (wHeight / 1.5)  , (plus, view) -> {
                        switch (view.getId()) {
                            case R.id.item_calendar_btn:
                                // Closing without confirming leaves isTime set and the pending
                                // m-values changed, so the next confirm still applies that earlier
                                // pick.
                                if (isTime) {
                                    setTimeText();
                                    isTime = false;
                                }
                                plus.dismiss();
                                break;
                            case R.id.item_calendar_close:
                                plus.dismiss();
                                break;
                        }
                    });
                }
                DateDialog.show();
                break;

            case R.id.popup_hotel_list_determine:
                if (selectedAreaPosition != -1) {
                    // The "全部" tag maps to position 0, so it restores the "全部" entry itself.
                    subAreasBean = subAreas.get(selectedAreaPosition);
                    hotelListScreen.setText(subAreasBean.getName());
                    // Reloads with an empty keyword after the area changes.
                    postList("");
                    hidePopWindow();
                } else {
                    ToastUtils.showShortToast("请选取地区");
                }
                break;

            case R.id.popup_hotel_list_empty:
                hidePopWindow();
                break;

        }
    }

    /**
     * 选区域
     */
    private void postScreen() {
        // Clears the shared request parameters so only the current area id is sent.
        MyOkHttp.reset();
        MyOkHttp.addParam("presentAreaId",  MyConstant.areaId);

        MyOkHttp.postJson("http://shop.example/mhs/homepage/getSubArea.htm", new MyJsonCallback<ServerModel<GlobalAreaListBaseInfo>>(context) {
            @Override
            public void onSuccess(Response<ServerModel<GlobalAreaListBaseInfo>> response) {
                // Only a non-empty area list builds the popup; otherwise mPopWindow stays null and
                // the next tap fetches again.
                if (response.body().getData().getData() != null && response.body().getData().getData().getSubAreas().size() > 0) {
                    subAreas.addAll(response.body().getData().getData().getSubAreas());
                    tagScreenAdapter = getTagAdapter(subAreas);
                    // Preselects the tag whose name equals the current area, the last match
                    // winning; with no match it falls back to 0, the "全部" entry.
                    int selectPosition = 0;
                    for (int i = 0; i < subAreas.size(); i++) {
                        if (subAreas.get(i).getName().equals(subAreasBean.getName())) {
                            selectPosition = i;
                        }
                    }
                    tagScreenAdapter.setSelectedList(selectPosition);
                    View view = LayoutInflater.from(context).inflate(R.layout.popup_hotel_list, null);
                    tagFlowLayout = view.findViewById(R.id.popup_hotel_list_tag);
                    tagFlowLayout.setAdapter(tagScreenAdapter);

                    view.findViewById(R.id.popup_hotel_list_empty).setOnClickListener(BaseHotelListFragment.this);
                    view.findViewById(R.id.popup_hotel_list_determine).setOnClickListener(BaseHotelListFragment.this);
                    // Height is the screen height minus the app bar plus dialogHeight, e.g. 1920 -
                    // 168 + dp2px(0) = 1752 px.
                    mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, (wHeight - hotelListAppbar.getHeight()) + Utils.dp2px(dialogHeight));
                    // A transparent background drawable gives the popup no visible background of
                    // its own.
                    mPopWindow.setBackgroundDrawable(new ColorDrawable(0));
                    hidePopWindow();
                    mPopWindow.showAsDropDown(hotelListSearchBg);
                    // Non-focusable keeps input focus with the search box; the popup is closed by
                    // its buttons, the area button, back, a search-box touch or onPause.
                    mPopWindow.setOutsideTouchable(false);
                    mPopWindow.setFocusable(false);
                    setDraImg(R.mipmap.hotel_list_screen_up);


                }else {
                    ToastUtils.showShortToast( "暂无其他可选区域");
                }

            }
        });
    }

    /**
     * 隐藏popWindow
     */
    private void hidePopWindow() {
        // Before the first successful fetch there is no popup; each dismissal also resets the area
        // button's arrow icon to the closed state.
        if (mPopWindow != null) {
            mPopWindow.dismiss();
            setDraImg(R.mipmap.hotel_list_screen);
        }
    }

    /**
     * 设置drawableImg
     *
     * @param id
     */
    private void setDraImg(int id) {
        Drawable drawable = context.getDrawable(id);
        if (drawable != null) {
            // setCompoundDrawables draws with the bounds already on the drawable, so they are set
            // to its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            hotelListScreen.setCompoundDrawables(null, null, drawable, null);
            hotelListScreen.setCompoundDrawablePadding(Utils.dp2px(4.0F));
        }
    }


    /**
     * 设置日历view
     */
    protected void setTimeView() {
        // Must run before the date dialog is opened, since the dialog is built around this
        // itemView.
        itemView = LayoutInflater.from(context).inflate(R.layout.dialog_hotel_stay_time, null);
        CalendarList calendarList = itemView.findViewById(R.id.calendarList);


        // A pick only fills the pending fields; for example a three-night range gives mDay "共3晚".
        calendarList.setOnDateSelected(new CalendarList.OnDateSelected() {
            @Override
            public void selected(String startDate, String endDate, int day) {
                isTime = true;
                mStartDate = startDate;
                mEndDate = endDate;
                mDay = "共" + day + "晚";
            }

            @Override
            public void getDate(String iStartDate, String iEndDate) {
                miStartDate = iStartDate;
                miEndDate = iEndDate;
            }
        });

        // 默认今天入住、明天离店
        Date today = new Date(), tomorrow = new Date(today.getTime() + 24 * 60 * 60 * 1000);
        mStartDate = calendarList.getStrTimeWeek(today);
        mEndDate = calendarList.getStrTimeWeek(tomorrow);
        miStartDate = calendarList.getStrTime(today);
        miEndDate = calendarList.getStrTime(tomorrow);
        mDay = "共1晚";
        // Fragment arguments may override both the area and the stay dates set above.
        if (getArguments() != null) {
            HotelTimeBean hotelTimeBean = (HotelTimeBean) getArguments().getSerializable("HotelTimeBean");
            // An absent key keeps the default area.
            GlobalAreaListBaseInfo.DataBean.SubAreasBean bean = (GlobalAreaListBaseInfo.DataBean.SubAreasBean) getArguments().getSerializable("SubAreasBean");

            if (bean != null) {
                subAreasBean = bean;
                hotelListScreen.setText(subAreasBean.getName());
            }

            if (hotelTimeBean != null) {
                mStartDate = hotelTimeBean.getStartDate();
                mEndDate = hotelTimeBean.getEndDate();
                miStartDate = hotelTimeBean.getiStartDate();
                miEndDate = hotelTimeBean.getiEndDate();
                mDay = hotelTimeBean.getDay();
            }
        }
        // Commits the initial dates right away, which also triggers the first postList call.
        setTimeText();
    }

    private void setTimeText() {
            startDate=mStartDate;
            endDate=mEndDate;
            day=mDay;
            iStartDate=miStartDate;
            iEndDate=miEndDate;
            // The last three characters of each week-formatted date are dropped for display, so
            // each string needs at least three characters.
            hotelListTimeIn.setText(startDate.substring(0, startDate.length() - 3));
            hotelListTimeLeave.setText(endDate.substring(0, endDate.length() - 3));
            // Every commit of dates reloads the list with an empty keyword.
            postList("");

    }



    @Override
    public boolean onBackPressedSupport() {
        // Back first closes an open popup and consumes the event; only a second back reaches the
        // base handling.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            hidePopWindow();
            return true;
        }

        return super.onBackPressedSupport();
    }

    //输入文字监听
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Strips every space by splitting and rejoining, e.g. typing a space into "ab" at
            // index 2 sets "abc" back with the cursor at 2; setText fires this watcher again with
            // space-free text.
            if (s.toString().contains(space)) { //匹配空格
                String[] split = s.toString().split(space);
                StringBuilder sb = new StringBuilder();
                for (String temp : split) {
                    sb.append(temp);
                }
                hotelListSearch.setText(sb.toString());
                hotelListSearch.setSelection(start);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Text still holding a space is skipped here, because the space-free text set by
            // onTextChanged gets its own pass.
            if (s.toString().length() > 0 && !s.toString().contains(space)) {
                // The first change sends a query at once; text typed within the next 500 ms is sent
                // when they pass.
                if (isEdit) {
                    // Example: "a" is sent at once; "ab" typed at 200 ms is held; at 500 ms the
                    // gate reopens, "ab" differs from "a", and this method reruns to send it.
                    isEdit = false;
                    String sent = s.toString();
                    postList(sent);
                    ThreadFactory.getScheduledPool().executeDelay(() -> {
                        isEdit = true;
                        // post runs the comparison on the search box's UI thread, where its text
                        // can be read and a new query started.
                        hotelListSearch.post(() -> {
                            String now = hotelListSearch.getText().toString();
                            if (now.length() > 0 && !now.equals(sent)) afterTextChanged(hotelListSearch.getText());
                        });
                    }, 500);
                }
            } else if (s.toString().length() == 0) {
                // Clearing the box reloads at once with an empty keyword, outside the 500 ms
                // throttle.
                postList("");
            }

        }
    };

    /**
     * 接口
     *
     * @param keyword
     */
    protected void postList(String keyword) {

    }

    /**
     * 设置tag数据
     *
     * @param subAreas
     * @return
     */
    private TagAdapter getTagAdapter(List<GlobalAreaListBaseInfo.DataBean.SubAreasBean> subAreas) {
        // Each tag's selected state comes from the bean's check flag, which onSelected and
        // unSelected keep in step with taps.
        return new TagAdapter<GlobalAreaListBaseInfo.DataBean.SubAreasBean>(subAreas) {
            @Override
            public View getView(FlowLayout parent, int position, GlobalAreaListBaseInfo.DataBean.SubAreasBean s) {
                TextView tv = (TextView) LayoutInflater.from(_mActivity).inflate(R.layout.item_search_tag, null);
                tv.setText(s.getName());
                return tv;
            }

            @Override
            public void onSelected(int position, View view) {
                subAreas.get(position).setCheck(true);
                // The "全部" entry maps to 0, which equals its own index, so either branch yields
                // the same list position.
                if (subAreas.get(position).getId() == wholeID) {
                    selectedAreaPosition = 0;
                } else {
                    selectedAreaPosition = position;
                }
            }

            @Override
            public void unSelected(int position, View view) {
                // Any deselection clears the position, so confirming after it shows the "请选取地区"
                // toast.
                selectedAreaPosition = -1;
                subAreas.get(position).setCheck(false);
            }

            @Override
            public boolean setSelected(int position, GlobalAreaListBaseInfo.DataBean.SubAreasBean bean) {
                return bean.isCheck();
            }

        };
    }

    @Override
    public void onPause() {
        super.onPause();
        // The popup is closed whenever the fragment pauses, so it never stays over another screen.
        hidePopWindow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapButler != null) {
            // The map helper may be null if initView never ran.
            mapButler.quit();
        }
    }


}
