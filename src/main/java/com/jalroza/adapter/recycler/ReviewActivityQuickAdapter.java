/*
 * Binds review entries to cards: title, author nickname, read count, a publish date in Chinese
 * year-month-day form, a cover image and a round user avatar. Clicks on the card go out through
 * the adapter's child-click listener.
 */
package com.jalroza.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.GlobalExcityBaseInfo;
import com.jalroza.tools.Utils;

import java.text.ParseException;
import java.util.List;

public class ReviewActivityQuickAdapter extends BaseQuickAdapter<GlobalExcityBaseInfo.DataBean.ReviewsBean, BaseViewHolder> {

    public ReviewActivityQuickAdapter(List<GlobalExcityBaseInfo.DataBean.ReviewsBean> list) {
        super(R.layout.recycler_activity_review_layout, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, GlobalExcityBaseInfo.DataBean.ReviewsBean item) {
        helper.addOnClickListener(R.id.review_card);

        helper.setText(R.id.review_title, item.getTitle())
                .setText(R.id.review_name, item.getNickname())
                .setText(R.id.review_number, item.getReadTimes() + "");
        // A parse failure is only printed, and the date text keeps whatever the recycled holder
        // had before.
        try {
            helper.setText(R.id.review_time, Utils.longToString(item.getPublishTime(), "yyyy年MM月dd日"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Utils.setNormalImg(item.getIconUri(), helper.getView(R.id.review_img));
        Utils.setCircleImg(item.getUserIconUri(), helper.getView(R.id.review_header));
    }
}
