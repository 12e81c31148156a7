/*
 * Supplies a MagicIndicator CommonNavigator with one tag-like tab per string, built from the
 * restaurant_spots_text2 layout, and no indicator. getTitleView inflates the layout for one
 * position, sets its text and attaches a selection listener that the navigator calls as tabs gain
 * or lose selection. A tap sends the tab's position to the listener passed to
 * setOnSimpleTitleClickListener, so that listener must be set before the user can click.
 */
package com.jalroza.adapter.magicindicator;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.jalroza.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class RestaurantCommonNavigatorAdapter extends CommonNavigatorAdapter {
    private List<String> titles;

    public RestaurantCommonNavigatorAdapter(List<String> titles) {
        this.titles = titles;
    }

    private OnSimpleTitleClickListener _mOnSimpleTitleClickListener;

    public void setOnSimpleTitleClickListener(OnSimpleTitleClickListener mOnSimpleTitleClickListener) {
        _mOnSimpleTitleClickListener = mOnSimpleTitleClickListener;
    }

    public interface OnSimpleTitleClickListener {
        void onClick(int index);
    }

    @Override
    public int getCount() {
        // With a null list the count is 0 and no title view is built.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        CommonPagerTitleView simplePagerTitleView = new CommonPagerTitleView(context);
        simplePagerTitleView.setContentView(R.layout.restaurant_spots_text2);
        //read xml
        final TextView titleTV = simplePagerTitleView.findViewById(R.id.spots_textview);
        titleTV.setText(titles.get(index));

        simplePagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {//選中顯示
                titleTV.setTextColor(ContextCompat.getColor(context, R.color.spot_blue));
                titleTV.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_gray_search_tag_true));
            }

            @Override
            public void onDeselected(int index, int totalCount) {//未選中顯示
                // The unselected style, content_text on bg_gray_search_tag_false, is also what a
                // tab shows once the navigator marks it deselected.
                titleTV.setTextColor(ContextCompat.getColor(context, R.color.content_text));
                titleTV.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_gray_search_tag_false));
            }

            // Empty, so nothing changes partway through a swipe; styles switch only on selection.
            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }
        });

        // The lambda captures the outer index, the position this view represents.
        simplePagerTitleView.setOnClickListener(view -> _mOnSimpleTitleClickListener.onClick(index));
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // No indicator is drawn; each tab's own background marks the selection.
        return null;
    }

}
