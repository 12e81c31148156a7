/*
 * Lays out published remark tags as a vertical timeline. Each row shows the tag name and like
 * count, connector lines above and below, and a date header with a dot that appears only where the
 * day changes from the previous row. Rows read their neighbours from mData by layout position, so
 * the list order decides where headers fall.
 */
package com.jalroza.adapter.recycler;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.PublishLabelBaseInfo;
import com.jalroza.tools.Utils;

import java.text.ParseException;
import java.util.List;

/**
 * 我发表的美自定义--自定义
 */
public class LabelQuickAdapter extends BaseQuickAdapter<PublishLabelBaseInfo.DataBean, BaseViewHolder> {


    public LabelQuickAdapter(List<PublishLabelBaseInfo.DataBean> data) {
        super(R.layout.recycler_publish_label_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PublishLabelBaseInfo.DataBean item) {
        helper.setText(R.id.label_name, item.getRemarkTagName());
        helper.setText(R.id.label_num, item.getThumbUpTimes() + "");
        // Both lines are reset to visible first because rows are reused. Then the first row hides
        // its top line and the last row hides its bottom line, and a single-item list hides both.
        // setVisible uses INVISIBLE, so the space is kept.
        helper.setVisible(R.id.travle_top_line, true);
        helper.setVisible(R.id.travle_bottom_line, true);
        if (helper.getLayoutPosition() == 0) {
            helper.setVisible(R.id.travle_top_line, false);
        }
        if (helper.getLayoutPosition() + 1 == mData.size()) {
            helper.setVisible(R.id.travle_bottom_line, false);
        }
        // Show the date header only when the day differs from the previous item
        if (helper.getLayoutPosition() != 0) {
            // The date text collapses with GONE, but the dot becomes INVISIBLE and keeps its
            // space. Row 0 always shows both.
            helper.setGone(R.id.travel_time, !Utils.isSameData(mData.get(helper.getLayoutPosition() - 1).getPublishTime(), item.getPublishTime()));
            helper.setVisible(R.id.travel_point, !Utils.isSameData(mData.get(helper.getLayoutPosition() - 1).getPublishTime(), item.getPublishTime()));
        } else {
            helper.setGone(R.id.travel_time, true);
            helper.setVisible(R.id.travel_point, true);
        }
        // The date text is set even when the view is hidden. If longToString throws, the exception
        // is only printed and the view keeps whatever text it had before.
        try {
            helper.setText(R.id.travel_time, Utils.longToString(item.getPublishTime(), "yyyy.MM.dd"));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

}
