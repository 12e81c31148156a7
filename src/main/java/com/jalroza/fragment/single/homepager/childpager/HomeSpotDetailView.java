/*
 * Builds the spot detail card on the home page from a ScenicInfoBaseInfo.DataBean. The card shows
 * the name, address, tags, open time, latest notice, want-to-go and has-been counts, and a
 * horizontal menu of function items. setData fills most parts only when their field is present. It
 * also stores the want and been flags in MyConstant, and the click handlers installed in init read
 * those flags to choose between a toast and opening SpotsLabelsFragment. Navigation happens by
 * posting JumpFragmentEvent or JumpAREvent on the default EventBus. The constructor width sets the
 * size of each menu cell.
 */
package com.jalroza.fragment.single.homepager.childpager;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.adapter.recycler.HomeMenuQuickAdapter;
import com.jalroza.entity.ScenicInfoBaseInfo;
import com.jalroza.eventbus.JumpAREvent;
import com.jalroza.eventbus.JumpFragmentEvent;
import com.jalroza.fragment.global.child.GlobalRoutesFragment;
import com.jalroza.fragment.global.hotel.HotelStayFragment;
import com.jalroza.fragment.single.childfragment.ExerciseRecyclerFragment;
import com.jalroza.fragment.single.childfragment.SingleNoticeFragment;
import com.jalroza.fragment.single.complaint.CallPoliceFragment;
import com.jalroza.fragment.single.complaint.LiveBroadcastFragment;
import com.jalroza.fragment.single.spotlabel.SpotsLabelsFragment;
import com.jalroza.global.MyConstant;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;

import org.greenrobot.eventbus.EventBus;

public class HomeSpotDetailView extends LinearLayout {
    /**
     * Function item ids matched against getFuncItemId() in the menu click handler. Id 6 has no
     * constant, so such an item falls to the default branch and does nothing.
     */
    private final static int VIRTUAL_EXPERIENCE = 1; //虚拟体验
    private final static int LIVE_BROADCAST = 2;//实时直播
    private final static int PLAY_ACTIVITIES = 3;//玩活动
    private final static int TOURIST_ROUTES = 4;//旅游路线
    private final static int CALL_HELP = 5;//呼叫求助
    private final static int HOTEL_RESERVATION = 7;//酒店预约

    private TextView mName;
    private TextView mAddress;
    private TextView mDetail;
    private TextView mTag1;
    private TextView mTag2;
    private TextView mBrief;
    private RecyclerView mRecycler;
    private TextView mOpenTime;
    private TextView mNotice;
    private TextView mNoticeNum;
    private TextView mGone;
    private TextView mWant;

    private LinearLayout mSpotDetailView;
    private LinearLayout mMenuLayout;
    private ConstraintLayout mNoticeContent;
    private HomeMenuQuickAdapter mAdapter;


    /**
     * The width is passed on to setAdapter, where it sets the width of each menu cell.
     */
    public HomeSpotDetailView(Context context, int width) {
        super(context);
        init(context,width);
    }

    private void init(Context context, int width) {
        // Inflating with this as root attaches the layout to this LinearLayout, so the
        // findViewById calls below search this view's own children.
        View view = View.inflate(context, R.layout.view_home_spot_detail_layout, this);
        mName = view.findViewById(R.id.scenic_name);
        mAddress = view.findViewById(R.id.scenic_address);
        mDetail = view.findViewById(R.id.scenic_detail_btn);
        mTag1 = view.findViewById(R.id.scenic_lab1);
        mTag2 = view.findViewById(R.id.scenic_lab2);
        mBrief = view.findViewById(R.id.scenic_brief);

        mRecycler = view.findViewById(R.id.home_menu_recycler);
        mOpenTime = view.findViewById(R.id.scenic_opentime);
        mNotice = view.findViewById(R.id.scenic_notices_text);
        mNoticeNum = view.findViewById(R.id.scenic_notices_number);
        mGone = view.findViewById(R.id.scenic_gone);
        mWant = view.findViewById(R.id.scenic_want);
        mNoticeContent = view.findViewById(R.id.scenic_notices);
        mMenuLayout = view.findViewById(R.id.home_menu_bar);

        mSpotDetailView = view.findViewById(R.id.home_spot_detail_view);

        // setAdapter and setOnClickEvent must run after the lookups above, because both use views
        // found there (mRecycler, mWant, mGone, mDetail, mNoticeContent).
        setAdapter(width);

        setOnClickEvent();
    }

    private void setOnClickEvent() {
        // The flags read here are static state written by setData, so the toast-or-jump choice
        // follows the last spot that setData loaded.
        mWant.setOnClickListener(v -> {
            if (MyConstant.isWantTo) {
                ToastUtils.showShortToast("已经想去");
            } else {
                EventBus.getDefault().post(new JumpFragmentEvent(SpotsLabelsFragment.newInstance(1)));
            }
        });
        mGone.setOnClickListener(v -> {
            if (MyConstant.isHasBeen) {
                ToastUtils.showShortToast("已经去过");
            } else {
                EventBus.getDefault().post(new JumpFragmentEvent(SpotsLabelsFragment.newInstance(2)));
            }
        });
        mDetail.setOnClickListener(v -> {
            // setDetail replaces this listener, because a view keeps only one click listener.
            Utils.JumDetail(6, MyConstant.SpotId, " ");
        });
        mNoticeContent.setOnClickListener(v -> EventBus.getDefault().post(new JumpFragmentEvent(SingleNoticeFragment.newInstance())));
    }

    private void setAdapter(int width) {
        // The cell width is (width - 24dp) / 5 with integer division. For example, with width 1080
        // and dp2px(24) returning 72, (1080 - 72) / 5 gives 201.
        mAdapter = new HomeMenuQuickAdapter(null, (width - Utils.dp2px(24)) / 5);
        Utils.setAdapterH(mRecycler, mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The adapter only receives FuncItemsBean lists from setData, so this cast matches
            // every item it holds.
            ScenicInfoBaseInfo.DataBean.FuncItemsBean data = (ScenicInfoBaseInfo.DataBean.FuncItemsBean) adapter.getItem(position);
            switch (data.getFuncItemId()) {
                case VIRTUAL_EXPERIENCE://虚拟体验
                    EventBus.getDefault().post(new JumpAREvent("com.cnhsqk.meihuashan"));
                    break;
                case LIVE_BROADCAST://实时直播
                    EventBus.getDefault().post(new JumpFragmentEvent(LiveBroadcastFragment.newInstance(MyConstant.SpotId+"")));
                    break;
                case PLAY_ACTIVITIES://玩活动
                    EventBus.getDefault().post(new JumpFragmentEvent(ExerciseRecyclerFragment.newInstance()));
                    break;
                case TOURIST_ROUTES://旅游路线
                    EventBus.getDefault().post(new JumpFragmentEvent(GlobalRoutesFragment.newInstance()));
                    break;
                case CALL_HELP://呼叫求助
                    EventBus.getDefault().post(new JumpFragmentEvent(new CallPoliceFragment()));
                    break;
                case HOTEL_RESERVATION://酒店预约
                    EventBus.getDefault().post(new JumpFragmentEvent(new HotelStayFragment()));
                    break;
                default:

                    break;
            }

        });
    }

    public void setData(ScenicInfoBaseInfo.DataBean data) {
        if (data == null) {
            return;
        }
        // The flags go into MyConstant so the want and gone click handlers see the latest spot's
        // state. A count above zero, such as 1, also marks the button selected.
        MyConstant.isWantTo = data.getIsWantToGoNum()>0;
        MyConstant.isHasBeen = data.getIsHasBeenNum()>0;
        setWant(data.getWantToGoNum(), MyConstant.isWantTo);
        setGone(data.getHasBeenNum(), MyConstant.isHasBeen);
        // Each field below is applied only when present, and nothing hides its view again. A later
        // setData with a missing field therefore leaves the earlier value on screen.
        if (data.getSpotName() != null && !data.getSpotName().isEmpty()) {
            setName(data.getSpotName());
        }
        // Nothing is shown unless getAddress() is non-null. The parts are joined with no separator
        // in the order addrl3, addrl4, addrl5, address, so parts "A", null, "C", "D" give "ACD".
        if (data.getAddress() != null ) {
            String address = "";
            if (data.getAddrl3() != null ) {
                address += data.getAddrl3();
            }
            if (data.getAddrl4() != null ) {
                address += data.getAddrl4();
            }
            if (data.getAddrl5() != null ) {
                address += data.getAddrl5();
            }
            if (data.getAddress() != null ) {
                address += data.getAddress();
            }
            if (address != null ) {
                setAddress(address);
            }
        }
        if (data.getGrade() != null && !data.getGrade().isEmpty()) {
            setTag1(data.getGrade());
        }
        // Only the first remark tag is shown. Its name must be non-null, because isEmpty() is
        // called on it.
        if (data.getSpotRemarkTag() != null && !data.getSpotRemarkTag().isEmpty() && !data.getSpotRemarkTag().get(0).getRemarkTagName().isEmpty()) {
            setTag2(data.getSpotRemarkTag().get(0).getRemarkTagName());
        }

        if (data.getOpenTimes() != null && data.getPlaytimelength() != null && !data.getOpenTimes().isEmpty() && !data.getPlaytimelength().isEmpty()) {
            setOpenTime(data.getOpenTimes(), data.getPlaytimelength());
        }
        if (data.getNewNotices() != null) {
            setNotice(data.getNewNotices().getTitle());
        }
        // A count of 0 leaves the badge as it was. A non-zero count is shown only while
        // MyConstant.isLogin is true and is hidden otherwise.
        if (data.getNumNoticeCount() != 0) {
            if(MyConstant.isLogin){
                setNumber(data.getNumNoticeCount());
            }else {
                mNoticeNum.setVisibility(GONE);
            }
        }
        if (data.getIntroInPureText() != null && !data.getIntroInPureText().isEmpty()) {
            setBrief(data.getIntroInPureText());
        }
        // Replacing the adapter data refreshes the menu, and the bar is hidden when the new list
        // gives no items.
        mAdapter.setNewData(data.getFuncItems());
        if (mAdapter.getItemCount() > 0) {
            mMenuLayout.setVisibility(VISIBLE);
        } else {
            mMenuLayout.setVisibility(GONE);
        }
        // The whole card is made visible last, which undoes setErrorView.
        mSpotDetailView.setVisibility(VISIBLE);

    }

    /**
     * The setters below share one pattern: they skip if the view was not found in the layout;
     * otherwise they make it visible and set its text.
     */
    private void setName(CharSequence name) {
        if (mName == null) {
            return;
        }
        mName.setVisibility(VISIBLE);
        mName.setText(name);
    }

    private void setAddress(CharSequence name) {
        if (mAddress == null) {
            return;
        }
        mAddress.setVisibility(VISIBLE);
        mAddress.setText(name);
    }

    private void setTag1(CharSequence name) {
        if (mTag1 == null) {
            return;
        }
        mTag1.setVisibility(VISIBLE);
        mTag1.setText(name);
    }

    private void setTag2(CharSequence name) {
        if (mTag2 == null) {
            return;
        }
        mTag2.setVisibility(VISIBLE);
        mTag2.setText(name);
    }

    private void setBrief(CharSequence name) {
        if (mBrief == null) {
            return;
        }
        mBrief.setVisibility(VISIBLE);
        mBrief.setText(name);
    }

    private void setOpenTime(CharSequence time, CharSequence playLength) {
        if (mOpenTime == null) {
            return;
        }
        mOpenTime.setVisibility(VISIBLE);
        // Both parts are joined after a fixed label, so "08:00-18:00" and "3h" give "开放时间:
        // 08:00-18:00 3h".
        mOpenTime.setText("开放时间: " + time + " " + playLength);
    }

    private void setNotice(CharSequence title) {
        if (mNotice == null) {
            return;
        }
        // Visibility is set on the whole notice row (mNoticeContent), while the text goes to
        // mNotice inside it.
        mNoticeContent.setVisibility(VISIBLE);
        mNotice.setText(title);
    }

    private void setNumber(int number) {
        if (mNoticeNum == null) {
            return;
        }
        // Zero hides the badge. Any other number, such as 3, shows it with the text "3".
        if (number == 0) {
            mNoticeNum.setVisibility(GONE);
        } else {
            mNoticeNum.setVisibility(VISIBLE);
        }
        mNoticeNum.setText("" + number);
    }

    /**
     * Replaces the default detail action set in setOnClickEvent.
     */
    public void setDetail(OnClickListener onClickListener) {
        if (mDetail == null) {
            return;
        }
        mDetail.setOnClickListener(onClickListener);
    }

    private void setGone(int number, boolean isGone) {
        if (mGone == null) {
            return;
        }
        mGone.setVisibility(VISIBLE);
        // For example, 4 and true give "去过 4" with the button in its selected state.
        mGone.setText("去过 " + number);
        mGone.setSelected(isGone);

    }

    private void setWant(int number, boolean isWant) {
        if (mWant == null) {
            return;
        }
        mWant.setVisibility(VISIBLE);
        mWant.setText("想去 " + number);
        mWant.setSelected(isWant);
    }

    /**
     * This method and setGoneOnClick replace the default listeners from setOnClickEvent, which
     * toast or open SpotsLabelsFragment based on the MyConstant flags.
     */
    public void setWantOnClick(OnClickListener onClickListener) {
        if (mWant == null) {
            return;
        }
        mWant.setOnClickListener(onClickListener);
    }

    public void setGoneOnClick(OnClickListener onClickListener) {
        if (mGone == null) {
            return;
        }
        mGone.setOnClickListener(onClickListener);
    }

    /**
     * Hides the card that setData shows; the message itself is not displayed by this view.
     */
    public void setErrorView(String errorMessage) {
        mSpotDetailView.setVisibility(GONE);
    }
}
