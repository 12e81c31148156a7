/*
 * Personal center page with a header and entry rows for messages, orders, medals, published,
 * collections, records, settings and profile editing. All row clicks go to one onClick switch,
 * which opens target pages by posting a JumpFragmentEvent on EventBus. Some targets first check
 * Utils.isLogin() or network state. The MyWindowType argument decides whether a back button is set
 * up. onSupportVisible redraws the logged-in or logged-out header from MyConstant each time the
 * page shows, so profile changes made elsewhere appear on return.
 */
package com.jalroza.fragment.single.personalcenter;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.base.BaseFragment;
import com.jalroza.eventbus.JumpFragmentEvent;
import com.jalroza.fragment.global.child.SpecialityListH5NormalFragment;
import com.jalroza.fragment.single.WebViewErrFragment;
import com.jalroza.fragment.single.personal.PersonalEditorFragment;
import com.jalroza.fragment.single.personal.SetUpFragment;
import com.jalroza.global.MyConstant;
import com.jalroza.global.MyWindowType;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人中心单页面
 */
public class PersonalCenterFragment extends BaseFragment implements View.OnClickListener {

    private ImageView back;
    private TextView title;
    private ImageView mPhoto;
    private ImageView mPhotoBg;
    private ImageView mDetail;
    private TextView mName;
    private TextView mMood;
    private TextView mEdit;
    private RelativeLayout mNews;
    private RelativeLayout mOrder;
    private RelativeLayout mMedal;
    private RelativeLayout mPublish;
    private RelativeLayout mCollection;
    private RelativeLayout mRecords;
    private RelativeLayout mSetting;
    private TextView mLogin;
    private ConstraintLayout mLoggedInfo;
    private ConstraintLayout mNoLogInfo;

    private static final String TYPE_KEY = "arg_enum";
    /**
     * Read in initData. Only the single value sets up the back button.
     */
    private MyWindowType mDataType;

    @Override
    protected int setLayoutResourceId() {
        return R.layout.fragment_personal_center_layout;
    }

    public static PersonalCenterFragment newInstance(MyWindowType type) {
        Bundle args = new Bundle();
        PersonalCenterFragment fragment = new PersonalCenterFragment();
        args.putSerializable(TYPE_KEY, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {

        back = view.findViewById(R.id.img_back);
        title = view.findViewById(R.id.title);
        mPhoto = view.findViewById(R.id.personal_img);
        mPhotoBg = view.findViewById(R.id.personal_img_bg);
        mDetail = view.findViewById(R.id.personal_detail);
        mName = view.findViewById(R.id.personal_name);
        mMood = view.findViewById(R.id.personal_mood);
        mEdit = view.findViewById(R.id.personal_edit);
        mNews = view.findViewById(R.id.personal_news);
        mOrder = view.findViewById(R.id.personal_order);
        mMedal = view.findViewById(R.id.personal_medal);
        mPublish = view.findViewById(R.id.personal_publish);
        mCollection = view.findViewById(R.id.personal_collection);
        mRecords = view.findViewById(R.id.personal_records);
        mSetting = view.findViewById(R.id.personal_setting);
        mLoggedInfo = view.findViewById(R.id.personal_info_logged);
        mNoLogInfo = view.findViewById(R.id.personal_info_nolog);
        mLogin = view.findViewById(R.id.personal_login);

    }

    @Override
    protected void initData() {

        Bundle mBundle = getArguments();
        if (mBundle != null) {
            mDataType = (MyWindowType) mBundle.get(TYPE_KEY);
        }

        // There is a case only for single. Other window types skip setBackBtn, so no back handler
        // is attached.
        switch (mDataType) {
            case single:
                setBackBtn();
        }

        mNews.setOnClickListener(this);
        mOrder.setOnClickListener(this);
        mMedal.setOnClickListener(this);
        mPublish.setOnClickListener(this);
        mCollection.setOnClickListener(this);
        mRecords.setOnClickListener(this);
        mSetting.setOnClickListener(this);
        mEdit.setOnClickListener(this);
        mPhoto.setOnClickListener(this);
        setTitle("个人中心");
    }

    /**
     * Null names are ignored, so the text already shown stays.
     */
    protected void setName(String name) {
        if (mName != null && name != null) {
            mName.setText(name);
        }
    }

    /**
     * A non-null mood is shown and made visible; null leaves the view unchanged.
     */
    protected void setMood(String mood) {
        if (mMood != null && mood != null) {
            mMood.setText(mood);
            mMood.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The image is loaded through Utils.setCircleImg from the given url.
     */
    protected void setPhoto(String url) {
        if (mPhoto != null) {
            Utils.setCircleImg(url, mPhoto);
        }
    }

    protected void setTitle(String text) {
        if (title != null && text != null) {
            title.setText(text);
        }
    }

    protected void setBackBtn() {
        if (back != null) {
            back.setVisibility(View.VISIBLE);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    _mActivity.onBackPressed();
                }
            });
        } else {
            Logger.t(TAG).e("back is null ,please check out");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_news:
                // Opens the message center at tab index 1, the second tab.
                EventBus.getDefault().post(new JumpFragmentEvent(MessageCenterFragment.newInstance(1)));
                break;
            case R.id.personal_order:
                // Orders need a login and a network. Offline, an error page with a retry message
                // is shown instead of the order page.
                if (Utils.isLogin()) {
                    if (Utils.isNetworkAvailable()) {
                        // The order page URL takes a token from MyConstant as a query parameter.
                        String url = "https://shop.example/app/apiReg.jsp?token=" + MyConstant.H5Token + "&myOrder=1";
                        EventBus.getDefault().post(new JumpFragmentEvent(SpecialityListH5NormalFragment.newInstance("", url)));
                    } else {
                        EventBus.getDefault().post(new JumpFragmentEvent(WebViewErrFragment.newInstance("连接网络失败，请重试")));
                    }
                }
                break;
            // Medals and records only show a toast.
            case R.id.personal_medal:
                ToastUtils.showShortToast("正在开发,敬请期待!");
                break;
            case R.id.personal_publish:
                // Published and collections open the same DocumentCenterFragment, told apart by
                // the PUBLISH or COLLECT argument, and only when logged in.
                if (Utils.isLogin()) {
                    EventBus.getDefault().post(new JumpFragmentEvent(DocumentCenterFragment.newInstance(DocumentCenterFragment.PUBLISH)));
                }
                break;
            case R.id.personal_collection:
                if (Utils.isLogin()) {
                    EventBus.getDefault().post(new JumpFragmentEvent(DocumentCenterFragment.newInstance(DocumentCenterFragment.COLLECT)));
                }
                break;
            case R.id.personal_records:
                ToastUtils.showShortToast("正在开发,敬请期待!");
                break;
            case R.id.personal_setting:
                // Settings open with no login check.
                EventBus.getDefault().post(new JumpFragmentEvent(new SetUpFragment()));
                break;
            case R.id.personal_edit:
                if (Utils.isLogin()) {
                    EventBus.getDefault().post(new JumpFragmentEvent(new PersonalEditorFragment()));
                }
                break;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // The header is picked from the MyConstant login flag. The logged-in block shows nickname,
        // mood and avatar from MyConstant; the other block shows the login entry.
        if (MyConstant.isLogin) {
            if (mNoLogInfo != null) {
                mNoLogInfo.setVisibility(View.GONE);
            }
            if (mLoggedInfo != null) {
                mLoggedInfo.setVisibility(View.VISIBLE);
            }
            setName(MyConstant.nickname);
            setMood("");
            setPhoto(MyConstant.imgUrl);
        } else {
            if (mLoggedInfo != null) {
                mLoggedInfo.setVisibility(View.GONE);
            }
            if (mNoLogInfo != null) {
                mNoLogInfo.setVisibility(View.VISIBLE);
            }
            if (mLogin != null) {
                // The login entry's listener is set again on each visible pass while logged out,
                // and a tap calls Utils.isLogin().
                mLogin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Utils.isLogin();
                    }
                });
            }
        }

        // This page passes false to setLightStatusBar, while the message and document pages pass
        // true.
        Utils.setLightStatusBar(_mActivity, false);
    }

}
