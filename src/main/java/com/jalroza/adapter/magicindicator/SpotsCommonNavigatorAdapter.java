/*
 * Supplies a MagicIndicator CommonNavigator with one tab per string, inflated from the spots_text
 * layout, and no indicator. The navigator calls getCount, then getTitleView per position; each
 * call builds a fresh view, sets its text and registers a selection listener. The navigator drives
 * that listener so the selected tab turns white on one drawable and the others use content_text on
 * another. Clicks pass the tab's position to the listener set through
 * setOnSimpleTitleClickListener, which must be set before any click.
 */
package com.jalroza.adapter.magicindicator;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.jalroza.R;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class SpotsCommonNavigatorAdapter extends CommonNavigatorAdapter {
    private List<String> titles;

    public SpotsCommonNavigatorAdapter(List<String> titles) {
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
        // A null list produces zero tabs, so titles.get is never reached.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        CommonPagerTitleView simplePagerTitleView = new CommonPagerTitleView(context);
        simplePagerTitleView.setContentView(R.layout.spots_text);
        //read xml
        final TextView titleTV = simplePagerTitleView.findViewById(R.id.spots_textview);
        titleTV.setText(titles.get(index));

        simplePagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {//選中顯示
                titleTV.setTextColor(ContextCompat.getColor(context, R.color.white));
                titleTV.setBackground(ContextCompat.getDrawable(context, R.drawable.strategy_tabitem_selected));
            }

            @Override
            public void onDeselected(int index, int totalCount) {//未選中顯示
                // Unselected look is content_text on strategy_tabitem_noselected.
                titleTV.setTextColor(ContextCompat.getColor(context, R.color.content_text));
                titleTV.setBackground(ContextCompat.getDrawable(context, R.drawable.strategy_tabitem_noselected));
            }

            // These stay empty, so there is no gradual change while paging, only the switch on
            // selection.
            @Override
            public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

            }

            @Override
            public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

            }
        });

        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // index is the captured position of this tab, not the shadowed callback parameter.
                _mOnSimpleTitleClickListener.onClick(index);
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Null tells the navigator to draw no indicator line.
        return null;
    }

}
