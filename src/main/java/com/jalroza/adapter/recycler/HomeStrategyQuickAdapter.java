/*
 * Binds strategy articles in two layouts chosen by item type 0 or 1, using the same bindings for
 * both. Each row gets a title, an author name, a month-day publish time, browse and like counts, a
 * rounded cover from the first comma-separated URL, a round avatar and a divider. The whole row is
 * registered as a click target.
 */
package com.jalroza.adapter.recycler;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.StrategiesBaseInfo;
import com.jalroza.tools.Utils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeStrategyQuickAdapter extends BaseMultiItemQuickAdapter<StrategiesBaseInfo.DataBean, BaseViewHolder> {
    /**
     * Both layouts must contain every view id that convert sets, since the two types share one
     * branch.
     */
    public HomeStrategyQuickAdapter(List<StrategiesBaseInfo.DataBean> data) {
        super(data);
        addItemType(0, R.layout.recycler_strategy2_layout);
        addItemType(1, R.layout.recycler_strategy1_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, StrategiesBaseInfo.DataBean item) {

        // The list stays empty when there is no cover, so the later size check falls back to an
        // empty URL; otherwise it holds the split URLs, so "u1,u2" gives u1 and u2.
        List<String> sourcesPics = new ArrayList<>();
        if (TextUtils.isEmpty(item.getCoverImgUri())) {
            helper.setGone(R.id.strategy_picture, false);
        } else {
            sourcesPics = Arrays.asList(item.getCoverImgUri().split(","));
            helper.setGone(R.id.strategy_picture, true);
        }

        // Types 0 and 1 fall through to the same bindings; any other type binds only the picture
        // visibility set above.
        switch (helper.getItemViewType()) {
            case 0:
            case 1:
                helper.addOnClickListener(R.id.strategy_layout);
                helper.setText(R.id.strategy_content, item.getTitle());
                helper.setText(R.id.strategy_publisher_name, item.getNickname());

                // On a format error the exception is printed and the day view keeps its previous
                // text.
                try {
                    helper.setText(R.id.strategy_publishtime_day, Utils.longToString(item.getPublishTime(), "MM-dd"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                helper.setText(R.id.strategy_browse_num, "" + item.getBrowseTimes());
                helper.setText(R.id.strategy_like_times, "" + item.getThumbUpTimes());
                // Uses the first URL with corner radius 10. An empty list passes "", and a string
                // such as ",u2" also gives an empty first entry.
                Utils.setRoundImg(sourcesPics.size() > 0 ? sourcesPics.get(0) : "", 10, helper.getView(R.id.strategy_picture));
                Utils.setCircleImg(item.getIconUri(), helper.getView(R.id.strategy_publisher));

                // The divider is made invisible on the last row only.
                helper.setVisible(R.id.strategy_line, helper.getLayoutPosition() != (mData.size() - 1));
                break;
        }
    }
}
