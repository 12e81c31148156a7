/*
 * Shows a themed block whose card holds a paging banner of items. initData hands the list to the
 * MZBannerView, which uses BannerViewHolder to build and fill each page. Tapping a page posts a
 * ThemeClickEvent carrying the item at that position on the default EventBus, so a subscriber
 * decides what happens.
 */
package com.jalroza.fragment.global.homepager.childview;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalroza.R;
import com.jalroza.banner.MZBannerView;
import com.jalroza.banner.MZHolderCreator;
import com.jalroza.banner.MZViewHolder;
import com.jalroza.custom.view.EmptyView;
import com.jalroza.custom.view.ErrorView;
import com.jalroza.entity.GlobalHomeBaseInfo;
import com.jalroza.eventbus.ThemeClickEvent;
import com.jalroza.tools.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GlobalThemeView extends ConstraintLayout {
    private CardView mCard;
    private TextView mTitle, mBref, mNumber;
    private MZBannerView mViewPager;
    /**
     * Holds the same list handed to the banner, so a click position maps straight to the item
     * shown on that page.
     */
    private List<GlobalHomeBaseInfo.DataBean.Item_WAH> mList;
    private ConstraintLayout mContent;

    //数据错误显示
    private ErrorView mError;
    //数据为空显示
    private EmptyView mEmpty;

    private final static int CREATE = 2000;
    private final static int ADD = 2001;
    public GlobalThemeView(Context context) {
        super(context);
        init(context);
        mError = new ErrorView(context);
        mEmpty = new EmptyView(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_global_theme_layout, this);
        mTitle = view.findViewById(R.id.theme_title);
        mBref = view.findViewById(R.id.theme_bref);
        mNumber = view.findViewById(R.id.theme_number);
        mCard = view.findViewById(R.id.theme_card);
        mViewPager = view.findViewById(R.id.theme_viewpager);
        mContent = view.findViewById(R.id.global_theme_content);

        mViewPager.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {
                // mList is only assigned in initData, so this lookup depends on initData having
                // run with the list the banner displays.
                GlobalHomeBaseInfo.DataBean.Item_WAH item = mList.get(position);
                EventBus.getDefault().post(new ThemeClickEvent(item));
            }
        });
    }

    public void initData(List<GlobalHomeBaseInfo.DataBean.Item_WAH> list){
        // A null list becomes an empty one, so both the size check and the banner receive a list.
        this.mList = list == null ? new ArrayList<>() : list;
        //若主题数据为空，则隐藏布局
        mCard.setVisibility(mList.size() == 0 ? GONE : VISIBLE);
        mViewPager.setPages(mList, new MZHolderCreator<BannerViewHolder>() {
            @Override
            public BannerViewHolder createViewHolder() {
                return new BannerViewHolder();
            }
        });
        mContent.setVisibility(VISIBLE);
    }

    public void setTitle(String title){
        mTitle.setText(title);
    }

    public void setBref(String content){
        mBref.setText(content);
    }

    private void setNumber(String content){
        mNumber.setText(content);
    }

    /**
     * createView stores the page's child views in the fields and onBind fills them, so a holder's
     * fields always refer to the last view it created.
     */
    public static class BannerViewHolder implements MZViewHolder<GlobalHomeBaseInfo.DataBean.Item_WAH> {
        private ImageView mImage;
        private TextView mTitle, mWant, mPrice;

        @Override
        public View createView(Context context, GlobalHomeBaseInfo.DataBean.Item_WAH item) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.banner_global_theme_layout, null);
            mImage = view.findViewById(R.id.theme_img);
            mTitle = view.findViewById(R.id.theme_title);
            mWant = view.findViewById(R.id.theme_want);
            mPrice = view.findViewById(R.id.theme_price);
            return view;
        }

        @Override
        public void onBind(Context context, int position, List<GlobalHomeBaseInfo.DataBean.Item_WAH> datas) {
            // 数据绑定
            GlobalHomeBaseInfo.DataBean.Item_WAH item = datas.get(position);
            mTitle.setText(item.getItemName());
            // Here a zero count removes the want-to-go label with GONE; a count of 7 shows 7 plus
            // the fixed suffix.
            mWant.setVisibility(item.getWantToGoNum() == 0 ? GONE : VISIBLE);
            mWant.setText(item.getWantToGoNum() + "想去");
            // A zero price shows a fixed text; any other, such as 99, shows ￥99.
            mPrice.setText(item.getPrice() == 0 ? "免费" : "￥" + item.getPrice());
            Utils.setNormalImg(item.getCoverImgUri(), mImage);
        }
    }

    public interface ItemOnClick{
        void onClick(BaseQuickAdapter adapter, View view, int position);
    }
}
