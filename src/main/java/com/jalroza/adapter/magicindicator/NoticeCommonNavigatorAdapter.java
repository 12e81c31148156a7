/*
 * Supplies a MagicIndicator CommonNavigator with one tab per string, each built from the
 * notice_tabs_text layout, and no indicator line. For each position the navigator calls
 * getTitleView, which inflates the layout, fills its text view and registers a selection listener.
 * The navigator later fires onSelected or onDeselected on that listener to swap the text color and
 * background. Taps are forwarded by position to the listener given to
 * setOnSimpleTitleClickListener, which must be set before any tab is clicked.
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

public class NoticeCommonNavigatorAdapter extends CommonNavigatorAdapter {
    protected List<String> titles;

    public NoticeCommonNavigatorAdapter(List<String> titles) {
        this.titles = titles;
    }

    protected OnSimpleTitleClickListener _mOnSimpleTitleClickListener;

    public void setOnSimpleTitleClickListener(OnSimpleTitleClickListener mOnSimpleTitleClickListener) {
        _mOnSimpleTitleClickListener = mOnSimpleTitleClickListener;
    }

    public interface OnSimpleTitleClickListener {
        void onClick(int index);
    }

    @Override
    public int getCount() {
        // A null list gives zero tabs, so getTitleView is never asked for a position.
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        CommonPagerTitleView simplePagerTitleView = new CommonPagerTitleView(context);
        simplePagerTitleView.setContentView(R.layout.notice_tabs_text);
        //read xml
        TextView mNoticeText = simplePagerTitleView.findViewById(R.id.notice_textview);
        mNoticeText.setText(titles.get(index));

        simplePagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
            @Override
            public void onSelected(int index, int totalCount) {//選中顯示
                mNoticeText.setTextColor(ContextCompat.getColor(context, R.color.white));
                mNoticeText.setBackground(ContextCompat.getDrawable(context, R.drawable.notice_tabitem_selected));
            }

            @Override
            public void onDeselected(int index, int totalCount) {//未選中顯示
                mNoticeText.setTextColor(ContextCompat.getColor(context, R.color.number_text));
                mNoticeText.setBackground(ContextCompat.getDrawable(context, R.drawable.notice_tabitem_normal));
            }

            // onLeave and onEnter are left empty, so no blending happens while paging and the
            // style changes only when the selection does.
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
                // Uses the position captured when this view was built, not a value from the
                // selection callbacks.
                _mOnSimpleTitleClickListener.onClick(index);
            }
        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // Returning null means the navigator draws no indicator, so selection shows only through
        // each tab's background.
        return null;
    }

}
