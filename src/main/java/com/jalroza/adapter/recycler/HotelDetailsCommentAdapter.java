/*
 * Binds each hotel comment to a list row: publisher name, comment text, publish time, up to two
 * optional pictures and a star rating. The framework calls convert once per bind. Rows are
 * recycled, so every picture slot is set to either shown or gone on each call, never left as it
 * was. The rating takes the star level, or the grade when the star level is -1.
 */
package com.jalroza.adapter.recycler;

import android.text.TextUtils;
import android.widget.RatingBar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.HotelDetailsBean;
import com.jalroza.tools.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HotelDetailsCommentAdapter extends BaseQuickAdapter<HotelDetailsBean.DataBean.HotelCommentsBean, BaseViewHolder> {
    /**
     * One formatter serves every row. The pattern gives month-day and a 24-hour time, so a comment
     * posted at 2:05 pm on 7 March prints as "03-07 14:05" in the device's time zone.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    public HotelDetailsCommentAdapter(int layoutResId, List<HotelDetailsBean.DataBean.HotelCommentsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotelDetailsBean.DataBean.HotelCommentsBean item) {
        helper.setText(R.id.item_hd_comment_name, item.getPublisherName());
        helper.setText(R.id.item_hd_comment_content, item.getComment());
        // new Date(long) reads publishTime as milliseconds since the epoch.
        helper.setText(R.id.item_hd_comment_date, simpleDateFormat.format(new Date(item.getPublishTime())));
        // TextUtils.isEmpty treats null and "" alike, so a missing URI hides the slot. BRVAH's
        // setGone(id, true) makes the view VISIBLE and false makes it GONE.
        if (!TextUtils.isEmpty(item.getImgUri1())) {
            helper.setGone(R.id.item_hd_comment_img01, true);
            Utils.setNoImg(item.getImgUri1(), helper.getView(R.id.item_hd_comment_img01));
        } else {
            helper.setGone(R.id.item_hd_comment_img01, false);

        }
        if (!TextUtils.isEmpty(item.getImgUri2())) {
            helper.setGone(R.id.item_hd_comment_img02, true);
            Utils.setNoImg(item.getImgUri2(), helper.getView(R.id.item_hd_comment_img02));
        } else {
            helper.setGone(R.id.item_hd_comment_img02, false);
        }
        // Both branches set a rating, so a recycled row never keeps the previous comment's stars.
        RatingBar ratingBar = helper.getView(R.id.item_hd_comment_rating);
        // A star level of -1 means none was given; fall back to the grade
        if (item.getStarLevel() != -1) {
            ratingBar.setRating((float) item.getStarLevel());
        } else {
            ratingBar.setRating((float) item.getGrade());
        }
    }
}
