/*
 * Shows guide entries in a list whose layout is picked by each item's own type. Type 0 shows a
 * distance, a title and an image, type 2 shows a video title and icon, and type 3 inflates its
 * layout without binding any data.
 */
package com.jalroza.adapter.recycler;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jalroza.R;
import com.jalroza.entity.GuideRectBean;
import com.jalroza.global.MyConstant;
import com.jalroza.tools.Utils;

import java.util.List;

public class GuideListRightAdapter extends BaseMultiItemQuickAdapter<GuideRectBean.DataBean.RowsBeanX.RowsBean, BaseViewHolder> {

    public GuideListRightAdapter(List<GuideRectBean.DataBean.RowsBeanX.RowsBean> data) {
        super(data);
        // Only types 0, 2 and 3 are registered to layouts here.
        addItemType(0, R.layout.item_guide_list_right);
        addItemType(2, R.layout.item_guide_list_video);
        addItemType(3, R.layout.item_guide_list_recommend);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuideRectBean.DataBean.RowsBeanX.RowsBean item) {
        switch (helper.getItemViewType()) {
            case 0:
                // Distance runs from the shared MyConstant.currentLL to the item's latitude and
                // longitude and is formatted by Utils.getStrDistance, so it reflects whatever
                // location was stored there when the row was bound.
                helper.setText(R.id.guide_list_right_distance, Utils.getStrDistance(MyConstant.currentLL, item.getLatitude(), item.getLongitude()));
                helper.setText(R.id.guide_list_right_name, item.getTitle());
                Utils.setImg(item.getImageUrl(), helper.getView(R.id.guide_list_right_img));
                break;
            case 2:
                helper.setText(R.id.guide_list_video_name, item.getTitle());
                helper.setText(R.id.guide_list_video_name, item.getTitle());
                Utils.setImg(item.getIconUri(), helper.getView(R.id.guide_list_video_img));
                break;
            case 3:
                break;
        }
    }

}
