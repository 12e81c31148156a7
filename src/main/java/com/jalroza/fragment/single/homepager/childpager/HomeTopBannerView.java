/*
 * Top banner of the home page. It holds an MZBannerView carousel of VisualResBaseInfo items with
 * an error image that can take its place. It also shows the spot name, weather, a travel tip based
 * on temperature and PM2.5, the user's avatar, a photo-album entry and an optional back button.
 * Avatar and album clicks post ClickBottomEvent and JumpFragmentEvent on the default EventBus, and
 * callers can replace the avatar action through setHeadOnClick. setPager and setErrorView switch
 * between the carousel and the error image.
 */
package com.jalroza.fragment.single.homepager.childpager;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.banner.CustomHolder;
import com.jalroza.banner.MZBannerView;
import com.jalroza.banner.MZHolderCreator;
import com.jalroza.entity.VisualResBaseInfo;
import com.jalroza.eventbus.ClickBottomEvent;
import com.jalroza.eventbus.JumpFragmentEvent;
import com.jalroza.fragment.single.photoalbum.VideoAlbumFragment;
import com.jalroza.tools.Utils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeTopBannerView extends ConstraintLayout {
    private ImageView mUserHead;
    private TextView mPhoto;
    private TextView mSpotName;
    private TextView mTops;
    private TextView mWeather;
    private ImageView mHomeBack;
    private MZBannerView mViewPager;
    private ImageView mErrorImage;

    public HomeTopBannerView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root attaches the layout to this ConstraintLayout, so every
        // lookup below searches its own children and must finish before setOnClickEvent uses them.
        View view = View.inflate(context, R.layout.view_home_top_banner_layout, this);
        mPhoto = view.findViewById(R.id.home_photo_album);
        mViewPager = view.findViewById(R.id.home_top_banner);
        mUserHead = view.findViewById(R.id.home_user_head);
        mSpotName = view.findViewById(R.id.home_address_title);
        mHomeBack=view.findViewById(R.id.home_back);
        mTops = view.findViewById(R.id.home_top_tops);
        mWeather = view.findViewById(R.id.home_weather);
        mErrorImage=view.findViewById(R.id.banner_error);
        setOnClickEvent();
    }

    private void setOnClickEvent() {
       mUserHead.setOnClickListener((v)->{
           // The default avatar action posts ClickBottomEvent(4); setHeadOnClick replaces it.
           EventBus.getDefault().post(new ClickBottomEvent(4));
       });

        mPhoto.setOnClickListener((v)->{
            EventBus.getDefault().post(new JumpFragmentEvent(VideoAlbumFragment.newInstance()));
        });
    }

    /**
     * Both values are number strings such as "25.5" (temperature and PM2.5).
     * If either is empty, nothing changes.
     */
    public void setTops(String temperatureText, String pm25Text) {
        if (!TextUtils.isEmpty(temperatureText) && !TextUtils.isEmpty(pm25Text)) {
            // A string that is not a number makes parseDouble throw NumberFormatException.
            double temperature = Double.parseDouble(temperatureText);
            double pm25 = Double.parseDouble(pm25Text);
            String str;
            // Temperature from 0 to 35 inclusive with PM2.5 at most 75 counts as suitable.
            // "35"/"75" gives 适宜游玩, while "36"/"50" and "-1"/"50" give 不宜外出.
            if (temperature <= 35 && pm25 <= 75 && temperature >= 0) {
                str = "适宜游玩";
            } else {
                str = "不宜外出";
            }
            if (!TextUtils.isEmpty(str)) {
                mTops.setVisibility(VISIBLE);
            }
            if (mTops != null) {
                mTops.setText(str);
            }
        }
    }

    public void setWeather(String weatherName, String temperature) {
        // Both parts must be non-empty; for example, "Sunny" and "25" give "Sunny 25℃".
        if (!TextUtils.isEmpty(weatherName) && !TextUtils.isEmpty(temperature)) {

            if (!TextUtils.isEmpty(weatherName)) {
                mWeather.setVisibility(VISIBLE);
            }
            if (mWeather != null) {
                mWeather.setText(weatherName + " " + temperature + "℃");
            }
        }
    }

    public void setSpotName(CharSequence name) {
        if (mSpotName != null) {
            // Only the text is set; visibility stays as the layout defines it.
            mSpotName.setText(name);
        }
    }

    public void setUser(String headUrl) {
        if (mUserHead == null) {
            return;
        }
        // Loading the image and cropping it to a circle are left to Utils.setCircleImg.
        Utils.setCircleImg(headUrl, mUserHead);
    }

    public void setHeadOnClick(OnClickListener onClickListener) {
        if (mUserHead == null) {
            return;
        }
        mUserHead.setOnClickListener(onClickListener);
    }
    public void setBackOnClick(OnClickListener onClickListener) {
        // A null listener leaves the back button as the layout has it; a non-null one also makes
        // the button visible.
        if (mHomeBack == null || onClickListener==null) {
            return;
        }
        mHomeBack.setVisibility(VISIBLE);
        mHomeBack.setOnClickListener(onClickListener);
    }

    public View getBannerView() {
        return mViewPager;
    }

    public void setPager(List<VisualResBaseInfo.DataBean> mDatas) {
        // Shows the carousel and hides the error image, the reverse of setErrorView. Each page
        // gets its own CustomHolder from the creator below.
        mViewPager.setVisibility(VISIBLE);
        mErrorImage.setVisibility(GONE);
        mViewPager.setPages(mDatas, new MZHolderCreator<CustomHolder>() {
            @Override
            public CustomHolder createViewHolder() {
                return new CustomHolder();
            }
        });
    }

    public void setCanLoop(boolean canLoop) {
        // Passed straight to MZBannerView, which decides how looping affects paging.
        mViewPager.setCanLoop(canLoop);
    }

    public void setErrorView() {
        // Swaps the carousel for the error image; a later setPager swaps them back.
        mErrorImage.setVisibility(VISIBLE);
        mViewPager.setVisibility(GONE);

    }
}
