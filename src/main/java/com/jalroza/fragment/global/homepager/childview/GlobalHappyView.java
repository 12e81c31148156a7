/*
 * Shows travel routes grouped by tag: a row of tab titles above one route card and up to two spot
 * cards. Tapping a tab requests the first route of that tag from the server, and the response is
 * drawn by setData, which callers may also call directly with an item they already hold. Route,
 * spot and see-all taps post JumpFragmentEvents on the default EventBus, and spot taps first write
 * the chosen spot into shared MyConstant fields. setTitle is what reveals the content area.
 */
package com.jalroza.fragment.global.homepager.childview;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalroza.R;
import com.jalroza.custom.view.ScaleTransitionPagerTitleView;
import com.jalroza.entity.GlobalHomeBaseInfo;
import com.jalroza.entity.GlobalRouteItemBaseInfo;
import com.jalroza.eventbus.JumpFragmentEvent;
import com.jalroza.fragment.global.child.GlobalRoutesFragment;
import com.jalroza.fragment.global.map.GgListDetailsFragment;
import com.jalroza.fragment.single.homepager.SingleHomeFragment;
import com.jalroza.global.ItemType;
import com.jalroza.global.MyConstant;
import com.jalroza.global.MyWindowType;
import com.jalroza.http.BaseHttpReturn;
import com.jalroza.http.MyOkHttp;
import com.jalroza.http.MyResponse;
import com.jalroza.tools.ToastUtils;
import com.jalroza.tools.Utils;

import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;

public class GlobalHappyView extends ConstraintLayout {
    private TextView mTitle, mDetails;
    private MagicIndicator mIndicator;
    /**
     * Links the MagicIndicator to selection changes; tab clicks report their index here so the
     * indicator highlights the tapped title.
     */
    private FragmentContainerHelper mFragmentContainerHelper = new FragmentContainerHelper();
    private CardView mRouteCard, mSpotCard1,mSpotCard2;
    private ImageView mRouteImg, mSpotImg1, mSpotImg2;
    private TextView mRouteTitle, mRouteWant, mRoutePrice,mSpotTitle1,mSpotLaber1,mSpotWant1,mSpotPrice1,mSpotTitle2,mSpotLaber2,mSpotWant2,mSpotPrice2;
    private ConstraintLayout mContent;
    public GlobalHappyView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_global_happy_layout, this);
        mTitle = view.findViewById(R.id.happy_title);
        mDetails = view.findViewById(R.id.happy_detail);
        mIndicator = view.findViewById(R.id.happy_tabs);

        mRouteCard = view.findViewById(R.id.route_card);
        mSpotCard1 = view.findViewById(R.id.spot_card1);
        mSpotCard2 = view.findViewById(R.id.spot_card2);

        mRouteImg = view.findViewById(R.id.route_img);
        mRouteTitle = view.findViewById(R.id.route_title);
        mRouteWant = view.findViewById(R.id.route_want);
        mRoutePrice = view.findViewById(R.id.route_price);

        mSpotImg1 = view.findViewById(R.id.spot_img1);
        mSpotTitle1 = view.findViewById(R.id.spot_title1);
        mSpotLaber1 = view.findViewById(R.id.spot_label1);
        mSpotWant1 = view.findViewById(R.id.spot_want1);
        mSpotPrice1 = view.findViewById(R.id.spot_price1);

        mSpotImg2 = view.findViewById(R.id.spot_img2);
        mSpotTitle2 = view.findViewById(R.id.spot_title2);
        mSpotLaber2 = view.findViewById(R.id.spot_label2);
        mSpotWant2 = view.findViewById(R.id.spot_want2);
        mSpotPrice2 = view.findViewById(R.id.spot_price2);

        mContent = view.findViewById(R.id.global_happy_content);
    }

    public void setTitle(String title){
        // Calling setTitle makes the whole block visible and also installs the see-all listener,
        // so a later setDetail call replaces that listener.
        mContent.setVisibility(VISIBLE);
        mTitle.setText(title);

        //设置查看全部跳转
        setDetail(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new JumpFragmentEvent(GlobalRoutesFragment.newInstance()));
            }
        });
    }

    public void setDetail(OnClickListener l){
        // Returns without effect if the details view was not found in the inflated layout.
        if(mDetails == null) return;
        mDetails.setVisibility(VISIBLE);
        mDetails.setOnClickListener(l);
    }

    public void setIndicatorData(final List<GlobalHomeBaseInfo.DataBean.TagFuncItems> tabs) {
        // A null or empty tag list leaves the indicator without a navigator, so no tabs are drawn
        // at all.
        if(tabs == null || tabs.isEmpty()) return;
        CommonNavigator commonNavigator = new CommonNavigator(Utils.getContext());
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabs == null? 0: tabs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each call builds a fresh title view for the given position; the captured index
                // is what its click listener later uses to pick the tag.
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);//普通放大效果的简单title
                simplePagerTitleView.setText(tabs.get(index).getTagName());
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(context,R.color.number_text));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context,R.color.content_text));
                simplePagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moves the indicator first, then loads that tag's route. Only the first
                        // route id of the tag is requested; a tag without routes hides the cards.
                        mFragmentContainerHelper.handlePageSelected(index);
                        List<Integer> ids = tabs.get(index).getTravelRouteIds();
                        if (ids == null || ids.isEmpty()) {
                            setData(null);
                        } else {
                            getData(ids.get(0));
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator shape is drawn under the tabs; only the title
                // view itself marks the selection.
                return null;
            }
        });
        mIndicator.setNavigator(commonNavigator);
        mFragmentContainerHelper.attachMagicIndicator(mIndicator);//设置联动
        // Selects the first tab without animation, but this only moves the highlight: no route is
        // requested for it, so the cards show whatever setData last drew until a tab is tapped.
        mFragmentContainerHelper.handlePageSelected(0,false);
    }

    private void getData(int routeId){
        // The MyOkHttp calls are static, so reset runs first to clear parameters left by any
        // earlier request before routeId is added and the post is sent.
        MyOkHttp.reset();
        MyOkHttp.addParam("routeId", routeId);
        MyOkHttp.post("http://shop.example/mhs/homepage/getRouteData.htm", new BaseHttpReturn(){
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // The response is parsed into GlobalRouteItemBaseInfo and its data handed to
                // setData, which redraws the cards; null data hides all of them.
                GlobalRouteItemBaseInfo routeInfo = MyResponse.getResult(response, GlobalRouteItemBaseInfo.class);
                setData(routeInfo.getData());
            }

            @Override
            public void onError(String response) {
                super.onError(response);
                // On failure the cards keep showing the previous route and only a short toast is
                // shown.
                ToastUtils.showShortToast("获取旅游路线失败");
            }

        });
    }

    public void setData(final GlobalHomeBaseInfo.DataBean.Item_WAH item){
        // A null item hides the route card and both spot cards; the tab listener relies on this
        // for tags without route ids.
        if(item == null){
            mRouteCard.setVisibility(GONE);
            mSpotCard1.setVisibility(GONE);
            mSpotCard2.setVisibility(GONE);
            return;
        }

        mRouteCard.setVisibility(VISIBLE);
        mSpotCard1.setVisibility(VISIBLE);
        mSpotCard2.setVisibility(VISIBLE);

        //设置旅游路线
        mRouteTitle.setText(item.getItemName());
        // A want-to-go count of zero makes the label INVISIBLE rather than GONE, so the card keeps
        // its layout space; a count of 15 shows 15 followed by the fixed suffix.
        mRouteWant.setText(item.getNumWantToGos() + "想去");
        mRouteWant.setVisibility(item.getNumWantToGos() == 0 ? View.INVISIBLE : View.VISIBLE);
        // A price of 0 shows a fixed text instead of a number; any other value, say 128, is shown
        // as ￥128.
        mRoutePrice.setText(item.getRoughPrice() == 0 ? "免费" : "￥" + item.getRoughPrice());
        Utils.setNormalImg(item.getCoverImgUri(), mRouteImg);
        mRouteCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The route id becomes a string by concatenation, so id 42 opens the details
                // fragment with "42".
                EventBus.getDefault().post(new JumpFragmentEvent(GgListDetailsFragment.newInstance(item.getRouteId()+"")));
            }
        });

        //判断grandchildItems是否为空
        if(item.getGrandchildItems() == null || item.getGrandchildItems().isEmpty()){
            mSpotCard1.setVisibility(GONE);
            mSpotCard2.setVisibility(GONE);
            return;
        }
        //设置景点
        final List<GlobalHomeBaseInfo.DataBean.Item_WAH.Item_JT> spot = item.getGrandchildItems();
        mSpotCard1.setVisibility(VISIBLE);
        mSpotTitle1.setText(spot.get(0).getNodeName());
        mSpotWant1.setText(spot.get(0).getWantToGoNum() + "想去");
        mSpotWant1.setVisibility(spot.get(0).getWantToGoNum()==0?INVISIBLE:VISIBLE);
        mSpotPrice1.setText(spot.get(0).getPrice()==0?"免费":"￥"+spot.get(0).getPrice());
        // The tag label is GONE when tags are null or empty, unlike the want-to-go label, which
        // only becomes INVISIBLE.
        boolean hasTags1 = spot.get(0).getTags() != null && !spot.get(0).getTags().isEmpty();
        mSpotLaber1.setText(spot.get(0).getTags());
        mSpotLaber1.setVisibility(hasTags1 ? VISIBLE : GONE);
        mSpotCard1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only nodes of type ItemType.Spot react to a tap; for them the spot id and name
                // are written to the shared MyConstant fields before the jump event is posted.
                if(spot.get(0).getNodeType() == ItemType.Spot){
                    MyConstant.SpotId = spot.get(0).getNodeRefId();
                    MyConstant.SpotName = spot.get(0).getNodeName();
                    EventBus.getDefault().post(new JumpFragmentEvent(SingleHomeFragment.newInstance(MyWindowType.global)));
                }
            }
        });
        Utils.setNormalImg(spot.get(0).getNodeIconUri(),mSpotImg1);

        // Only the first two spots are shown: with exactly one, the second card is hidden, and any
        // spots past index 1 are ignored.
        if(spot.size() < 2){
            mSpotCard2.setVisibility(GONE);
            return;
        }
        mSpotCard2.setVisibility(VISIBLE);

        mSpotTitle2.setText(spot.get(1).getNodeName());
        mSpotWant2.setText(spot.get(1).getWantToGoNum() + "想去");
        mSpotWant2.setVisibility(spot.get(1).getWantToGoNum()==0?INVISIBLE:VISIBLE);
        mSpotPrice2.setText(spot.get(1).getPrice()==0?"免费":"￥"+spot.get(1).getPrice());
        boolean hasTags2 = spot.get(1).getTags() != null && !spot.get(1).getTags().isEmpty();
        mSpotLaber2.setText(spot.get(1).getTags());
        mSpotLaber2.setVisibility(hasTags2 ? VISIBLE : GONE);
        Utils.setNormalImg(spot.get(1).getNodeIconUri(),mSpotImg2);
        mSpotCard2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the first card: nodes of any other type ignore the tap.
                if(spot.get(1).getNodeType() == ItemType.Spot){
                    MyConstant.SpotId = spot.get(1).getNodeRefId();
                    MyConstant.SpotName = spot.get(1).getNodeName();
                    EventBus.getDefault().post(new JumpFragmentEvent(SingleHomeFragment.newInstance(MyWindowType.global)));
                }
            }
        });
    }
}
